/*
 * Keyboard helpers: one hides the soft keyboard for an activity's window, one shows it for a given
 * view, and one watches layout changes on the decor view to report when the keyboard appears or
 * disappears, with its estimated height.
 */
package com.renrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface SoftKeyBoardListener2 {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The decor view's window token stands for the whole activity window, so this works
            // whatever view currently has focus.
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Registers a global layout listener whose fields persist across callbacks, so each layout
     * pass compares against the first measurement and against the previously reported visibility.
     */
    public static void addKeyboardListener(Activity activity, SoftKeyBoardListener2 listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean lastVisible = false;
            private boolean heightCaptured = false;
            private int baseHeight = 0;

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int recentlyHeight = r.bottom - r.top;
                int mRawHeight = decorView.getHeight();


                // 首次布局时记录未弹出键盘时的高度差
                if (heightCaptured == false) {
                    // The first layout is assumed to have the keyboard hidden, so any gap seen
                    // then (such as system bars) becomes the baseline subtracted later.
                    baseHeight = mRawHeight - recentlyHeight;
                    heightCaptured = true;
                }

                // Example: raw height 2000 and first visible height 1900 give baseHeight 100; if
                // visible height later drops to 1100, the keyboard height is 2000 - 1100 - 100 =
                // 800.
                int softKeyboardHeight = mRawHeight - recentlyHeight - baseHeight;

                // Visibility is a ratio test rather than a height test: with raw height 2000, any
                // visible height below 1600 counts as keyboard shown.
                boolean onScreen = (double) recentlyHeight / mRawHeight < 0.8;
                // The listener fires only when visibility flips, so repeated layout passes with
                // the keyboard still open do not report again.
                if (lastVisible != onScreen) {
                    Log.d("SoftKeyboardUtil", ">>>>软键盘是否可见visible=" + onScreen);
                    lastVisible = onScreen;
                    listener.onSoftKeyBoardChange(softKeyboardHeight, onScreen);
                }

            }
        });
    }

    public static void showKeyboard(View editText) {
        //调用软键盘的方法
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 1);
    }
}
