package com.renrevel.utils.data;

public final class EncodingUtils {

    public static String encodeToString(byte[] byteArray) {
        return Base64Encoder.encodeToString(byteArray,0x0a);
    }
}
