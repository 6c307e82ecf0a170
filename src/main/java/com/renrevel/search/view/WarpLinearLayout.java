package com.renrevel.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 自动换行的横向布局: label views added in a row move to the next line when the row is full.
 */
public class WarpLinearLayout extends FlexboxLayout {

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }
}
