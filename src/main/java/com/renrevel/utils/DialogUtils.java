/*
 * Builds simple confirm dialogs with fixed OK and Cancel labels.
 */
package com.renrevel.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 确认对话框：确定执行回调，取消关闭
 */
public class DialogUtils {

    public static AlertDialog buildConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        // A null cancel listener still closes the dialog, since AlertDialog buttons dismiss on
        // click by default.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * 取消关注前的确认，点确定时回调listener
     */
    public static void showCancelFocusDialog(Context context, String message, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // The button exists only after show(), so the listener is attached afterwards; replacing
        // it drops the automatic dismiss, hence the explicit dismiss before calling back with the
        // button view.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
