/*
 * Base screen that inflates a subclass layout, binds views with ButterKnife and keeps a
 * non-cancelable loading dialog that the back key can still close; subclass view setup runs after
 * all of it.
 */
package com.renrevel.community.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renrevel.base.view.LoadingProgress;

public abstract class BaseActivity extends AppCompatActivity {
    public LoadingProgress loadingProgress;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ButterKnife.bind, which finds views in this content.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loadingProgress = LoadingProgress.showLoading(this);
        loadingProgress.setCancelable(false);
        // The dialog is not cancelable, so back is handled here: it dismisses on the key-down
        // press and returns false to leave the event unconsumed.
        loadingProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadingProgress.dismiss();
                }
                return false;
            }
        });
        initViews();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity.
        if (loadingProgress != null) {
            loadingProgress.dismiss();
        }
        super.onDestroy();
    }
}
