/*
 * Builds the xUtils request parameters sent with each call: device and app fields, the push
 * registration ID, the stored user token, and an MD5 signature made from the stored secret, a
 * seconds timestamp and the optional param string.
 */
package com.renrevel.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import org.xutils.http.RequestParams;

public class RequestUtils {


    private static final String APP_NAME = "番瓜";


    public static RequestParams buildParams(Context context, String url, String param) {
        RequestParams rp = new RequestParams(url);
        rp.addBodyParameter("osType", "android");

        rp.addBodyParameter("osVersion", Build.VERSION.RELEASE);
        // Both adId and idfv take the push registration ID; any exception is ignored, so these two
        // fields may be missing while the rest are still built.
        try {
            rp.addBodyParameter("adId", JPushInterface.getRegistrationID(context));
            rp.addBodyParameter("idfv", JPushInterface.getRegistrationID(context));
        } catch (Exception e) {
        }
        rp.addBodyParameter("appVersion", AppUtil.getVersionName(context)+"");
        rp.addBodyParameter("bundleId", "com.renrevel");
        rp.addBodyParameter("softVersion", AppUtil.getVersionName(context));
        rp.addBodyParameter("softName", APP_NAME);
        String token = UserPrefs.getToken(context);

        // Seconds, not milliseconds, and this same string is used both in the sign and as the
        // timestamp field, so the two always match.
        long seconds = System.currentTimeMillis() / 1000;
        String timeStamp = String.valueOf(seconds);
        String secret = UserPrefs.getSecret(context);

        rp.addBodyParameter("token", token);
        // Example: secret "s", timestamp "123" and param "p" give sign md5("s123p"); with an empty
        // or null param the sign is md5("s123") and no param field is sent.
        if (!TextUtils.isEmpty(param)) {
            rp.addBodyParameter("param", param);
            rp.addBodyParameter("sign", CryptoUtils.md5(secret + timeStamp + param));
        } else {
            rp.addBodyParameter("sign", CryptoUtils.md5(secret + timeStamp));
        }
        rp.addBodyParameter("timestamp", timeStamp);


        LogUtils.e("RequestUtil", url + ">>>>" + timeStamp + ">>>>" + CryptoUtils.md5(secret + timeStamp + param)+ ">>>>" + param);

        return rp;
    }


}
