/*
 * Reads token and secret from the same "user" preferences file; each returns an empty string when
 * nothing is stored.
 */
package com.renrevel.utils;

import android.content.Context;

/**
 * 登录状态：保存在"user"偏好文件里的token和secret（登录时写入，退出时清空）
 */
public class UserPrefs {

    public static String getToken(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    public static String getSecret(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("secret", "");
    }
}
