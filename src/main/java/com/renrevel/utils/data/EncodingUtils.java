/*
 * Wraps Android's Base64 encoder to turn bytes into a string.
 */
package com.renrevel.utils.data;

import android.util.Base64;

public final class EncodingUtils {

    public static String encodeToString(byte[] byteArray) {
        return Base64.encodeToString(byteArray,0x0a);
    }
}
