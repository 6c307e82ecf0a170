/*
 * Builds a full-screen loading dialog through showLoading, which keeps the latest instance in a
 * static field cleared when that dialog detaches.
 */
package com.renrevel.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renrevel.R;

public class LoadingProgress extends Dialog {

    private static LoadingProgress instance;

    /**
     * Each call replaces the static reference with a new dialog and returns it without showing it,
     * so the caller must call show(). The window matches the parent with no decor padding so the
     * dialog covers the screen.
     */
    public static LoadingProgress showLoading(Context context) {
        instance = new LoadingProgress(context, R.style.MyCustomProgressDialog);
        instance.setContentView(R.layout.widget_loadingprogress);
        Window window = instance.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        return instance;
    }

    public LoadingProgress(Context context) {
        super(context);
        RelativeLayout rlProgressbar = findViewById(R.id.rv_loadingprogress);
        ProgressBar loadPb = findViewById(R.id.pb_loadingprogress);
    }

    public LoadingProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only if this is still the current dialog, so an older one detaching
        // keeps a newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        RelativeLayout rlProgressbar = findViewById(R.id.rv_loadingprogress);
        ProgressBar loadPb = findViewById(R.id.pb_loadingprogress);
    }
}
