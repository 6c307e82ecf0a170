/*
 * Small string helpers for emptiness checks, UTF-8 encoding and membership in an array.
 */
package com.renrevel.utils.data;

public final class StringUtils {

    // Guava的{@link com.google.common.base.Strings#isNullOrEmpty(java.lang.String)行为相同}
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static byte[] toUtf8Bytes(String str) {
        // A null str throws NullPointerException here; isEmpty tolerates null.
        return str.getBytes(Charsets.UTF_8);
    }

    public static boolean contains(String str, String[] candidates) {
        for (String candidate : candidates) {
            // Comparing from the candidate side means a null str simply matches nothing.
            if (candidate.equals(str)) {
                return true;
            }
        }
        return false;
    }
}
