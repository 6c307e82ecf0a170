/*
 * Scans a string code point by code point for characters in a few fixed emoji-related ranges.
 */
package com.renrevel.utils;

public class EmojiChecker {

    /**
     * 含有emoji表情（表情符号区、杂项符号与装饰符号、变体选择符等）
     */
    public static boolean hasEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            // Stepping by charCount keeps a surrogate pair such as U+1F600 together as one code
            // point instead of two unmatched halves.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
