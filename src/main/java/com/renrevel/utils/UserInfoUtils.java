/*
 * Reads the avatar and user id from the "user" preferences, giving "" or 0 when absent.
 */
package com.renrevel.utils;

import android.content.Context;

/**
 * 当前用户资料：MainActivity取到用户信息后存进"user"偏好文件的头像和用户ID
 */
public class UserInfoUtils {

    public static String getAvatar(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userAvatar", "");
    }

    public static int getUserId(Context context) {
        // The stored long is narrowed to int, keeping only its low 32 bits.
        return (int) context.getSharedPreferences("user", Context.MODE_PRIVATE).getLong("userId", 0);
    }
}
