/*
 * Caps an EditText's text at a weighted length where each char up to 255 counts one and any other
 * char counts two, and shows a toast when the cap is hit. filter first weighs the whole current
 * text and rejects all new input if that already exceeds the cap, then weighs the incoming chars
 * and keeps only the prefix that fits.
 */
package com.renrevel.community.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.renrevel.utils.ToastUtils;

/**
 * 过滤评论EditText输入超出长度
 */
public class ByteLengthFilter implements InputFilter {
    Context context;

    public ByteLengthFilter(int byteLength, Context context) {
        super();
        this.MAX_EN = byteLength;
        this.context = context;
    }

    /**
     * 最大输入长度，中文占两个字符，英文占一个字符
     */
    int MAX_EN = 0;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // 原内容的字节长度
        int destCount = 0;

        int i;
        for (i = 0; destCount <= MAX_EN && i < dest.length(); i++) {
            // GBK中是双字节编码
            char c = dest.charAt(i);

            if (c <= 255) {
                destCount++; // 英文或英文标点占一个
            } else {
                destCount += 2;// 中文或中文标点占两个
            }

        }

        // 原内容已超限制，此时不能输入
        if (destCount > MAX_EN) {
            ToastUtils.showToast(context, "超出字数限制");
            return "";
        }

        int n;
        for (n = 0; destCount <= MAX_EN && n < source.length(); n++) {
            // GBK中是双字节编码
            char c = source.charAt(n);

            if (c <= 255) {
                destCount++; // 英文或英文标点占一个
            } else {
                destCount += 2;// 中文或中文标点占两个
            }

        }

        if (destCount > MAX_EN) {

            ToastUtils.showToast(context, "超出字数限制");
            // Example with MAX_EN 5, dest "abcd" and source "xy": "x" brings the count to 5 and
            // "y" to 6, so the loop exits with n at 2 and "x" is returned as the replacement.
            return source.subSequence(0, n - 1);
        }

        // 返回null代表不过滤输入值
        return null;
    }
}
