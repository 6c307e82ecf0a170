/*
 * Void callback with no arguments, run by TipDialog after a button tap has dismissed the dialog.
 */
package com.renrevel.order.view.tipdialog;

/**
 * 提示对话框按钮回调
 */
public interface TipDialogListener {
    void setListener();
}
