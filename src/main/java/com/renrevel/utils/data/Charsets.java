/*
 * Holds a shared UTF-8 Charset constant for byte and string conversions.
 */
package com.renrevel.utils.data;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
