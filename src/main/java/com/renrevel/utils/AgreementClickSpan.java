/*
 * Builds a clickable text span for agreement links: tapping it opens the in-app browser screen
 * with the span's title and index, and the span's text is drawn in the app's purple color.
 */
package com.renrevel.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renrevel.R;
import com.renrevel.home.activity.BrowserActivity;

/**
 * The context must be able to start an activity, because onClick calls startActivity on it
 * directly.
 */
public class AgreementClickSpan extends ClickableSpan {

    String title;
    Context context;
    int index;

    public AgreementClickSpan(String title, Context context,int index) {
        this.title = title;
        this.context = context;
        this.index = index;
    }
    //设置点击的响应事件
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("isFormTotal", true);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
    //跟新画笔效果
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link styling such as the underline is
        // not applied and only the color changes.
        ds.setColor(context.getResources().getColor(R.color.base_color_purple)); //设置文字颜色
    }
}
