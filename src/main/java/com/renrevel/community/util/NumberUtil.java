/*
 * Stateless static helper for cleaning number text.
 */
package com.renrevel.community.util;

/**
 * 数字文本处理
 */
public class NumberUtil {

    /**
     * 去掉数字中的千分位分隔符和空白，如 "1,000" → "1000"
     */
    public static String removeSeparators(String number) {
        // Null gives an empty string; full-width commas are stripped as well.
        return number == null ? "" : number.replace(",", "").replace("，", "").replaceAll("\\s", "");
    }
}
