/*
 * Gathers static helpers used across screens: login checks built on the saved token, small
 * Activity and network guards, and Intent launchers. The login checks return true when a token
 * exists; otherwise they start a login screen and return false, so callers go on only on true. The
 * launchers just build an Intent from a class and an optional extra or bundle and start it from
 * the given context; none of them checks login itself.
 */
package com.renrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renrevel.cart.activity.CartActivity;
import com.renrevel.home.activity.MemberWebViewActivity;
import com.renrevel.login.activity.FastLoginActivity;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.mine.activity.MyIncomeActivity;

/**
 * 登录判断和常用的页面跳转
 */
public class ActivityUtils {

    /**
     * 直播间页面（live包）
     */
    private static final String LIVE_ROOM_ACTIVITY = "com.renrevel.live.activity.LiveRoomActivity";

    /**
     * 已登录：保存了token
     */
    public static boolean isLogin(Context context) {
        // Only presence is checked: a null or empty token means logged out.
        return !TextUtils.isEmpty(UserPrefs.getToken(context));
    }

    /**
     * 未登录时打开登录页并返回false
     */
    public static boolean checkLogin(Context context) {
        return checkLogin(context, false);
    }

    /**
     * @param isNewTask 从非Activity的context打开登录页时为true
     */
    public static boolean checkLogin(Context context, boolean isNewTask) {
        if (isLogin(context)) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context without this flag makes Android throw
        // instead of opening the page.
        if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /**
     * 未登录时打开快捷登录弹窗并返回false
     */
    public static boolean checkLoginOrFastLogin(Context context) {
        if (isLogin(context)) {
            return true;
        }
        // No new-task flag here, so the context should be an Activity.
        context.startActivity(new Intent(context, FastLoginActivity.class));
        return false;
    }

    /**
     * False for null or a finishing activity; check it before touching UI from an async callback.
     */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void bindFinishOnClick(final Activity activity, ImageView backView) {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 进入直播间
     *
     * @param status 直播状态（live/livestatus返回的status）
     * @param roomId 直播间ID
     */
    public static void openLiveRoom(Context context, int status, long roomId) {
        Intent intent = new Intent();
        // Targets the live room by a class-name string, so a rename there breaks this only at run
        // time, not at compile time.
        intent.setClassName(context, LIVE_ROOM_ACTIVITY);
        intent.putExtra("status", status);
        // roomId is narrowed to int, so the receiver must read an int extra; an id above
        // Integer.MAX_VALUE wraps, e.g. 2147483648 becomes -2147483648.
        intent.putExtra("roomId", (int) roomId);
        context.startActivity(intent);
    }

    /**
     * 会员中心（H5）
     */
    public static void startVipCenter(Context context) {
        startActivity(context, MemberWebViewActivity.class);
    }

    /**
     * 领取红包后查看番瓜子
     */
    public static void openRedPacketPage(Activity activity) {
        startActivity(activity, MyIncomeActivity.class);
    }

    public static void startCartActivity(Activity activity) {
        startActivity(activity, CartActivity.class);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String key, long value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * An int argument passed to startActivity would widen to the long overload and arrive as a
     * long extra, so int values need this method to arrive as int.
     */
    public static void startActivityWithInt(Context context, Class<?> cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 回到栈里已有的页面，关闭其上的页面
     */
    public static void startActivityClearTop(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TOP alone would recreate the target; adding SINGLE_TOP keeps the existing instance
        // and hands it the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
