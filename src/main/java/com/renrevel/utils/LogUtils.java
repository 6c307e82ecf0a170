/*
 * Writes error-level log lines; String.valueOf turns a null message into "null".
 */
package com.renrevel.utils;

import android.util.Log;

public class LogUtils {

    /**
     * @param tag 标签，传入对象时用其类名
     */
    public static void e(Object tag, String msg) {
        Log.e(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
    }
}
