/*
 * Reads the status bar height from the system dimension resource and applies it to a placeholder
 * view, optionally with a color, once the window draws a transparent bar.
 */
package com.renrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏，以及布局顶部占位View（高度=状态栏高度）的设置
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension; an id of 0 means not found and the
        // height falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared; the call needs API 21 or higher.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 占位View的高度设为状态栏高度
     */
    public static void setStatusBarHeight(View statusBarView, Activity activity) {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        statusBarView.setLayoutParams(params);
    }

    /**
     * 占位View设为状态栏高度并填上颜色（View还没绑定时不处理）
     */
    public static void setStatusBarColor(View statusBarView, Activity activity, int color) {
        if (statusBarView == null) {
            return;
        }
        setStatusBarHeight(statusBarView, activity);
        statusBarView.setBackgroundColor(color);
    }
}
