/*
 * Single void callback with no arguments; the implementer supplies the button's action in
 * setListener.
 */
package com.renrevel.order.view.confirmdialog;

/**
 * 确认对话框按钮回调
 */
public interface ConfirmDialogListener {
    void setListener();
}
