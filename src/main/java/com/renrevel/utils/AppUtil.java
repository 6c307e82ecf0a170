/*
 * Reads this app's own version name and code from the package manager, turning a lookup failure
 * into an empty name or -1.
 */
package com.renrevel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * 版本名（请求里的appVersion/softVersion，设置页显示的当前版本）
     */
    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本号，取不到时返回-1（检查更新时和服务端的softVersion比较）
     */
    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Looks up the running package by its own name with no extra flags, since only the basic
        // version fields are read.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
