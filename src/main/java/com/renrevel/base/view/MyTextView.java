/*
 * A container holding one TextView (a price or label); callers set the text through
 * getTextView() and show or hide the whole view.
 */
package com.renrevel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MyTextView extends FrameLayout {

    private TextView textView;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public TextView getTextView() {
        return textView;
    }
}
