/*
 * Exposes only the (Context, AttributeSet) constructor, so instances come from layout inflation.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核的WebView（布局里直接使用）
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
