/*
 * Tells whether an EditText's text overflows its box so it can scroll vertically.
 */
package com.renrevel.utils;

import android.widget.EditText;

public class EditTextUtils {

    /**
     * 输入框内容超出可见高度、能在竖直方向滚动
     */
    public static boolean canScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        // Text height minus visible content height: a 500 px layout in a 300 px view with 20 px
        // top and bottom padding gives 240.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange <= 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
