/*
 * Shows short toasts, preferring a response's server message and falling back to a fixed
 * network-error text.
 */
package com.renrevel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrevel.base.entities.BaseResponse;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求失败：有服务端返回的message时显示它，否则显示"网络异常"
     */
    public static void showError(Context context, BaseResponse response) {
        // A null response and an empty message both fall back to the generic text.
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            showToast(context, response.getMessage());
        } else {
            showError(context);
        }
    }

    public static void showError(Context context) {
        showToast(context, "网络异常");
    }
}
