/*
 * Same layout, binding and loading-dialog setup as BaseActivity, plus helpers that wrap a JSON
 * string as an OkHttp request body and start another activity with an optional string under the
 * readyGo extra.
 */
package com.renrevel.community.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renrevel.base.view.LoadingProgress;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class CommonBaseActivity extends AppCompatActivity {
    public LoadingProgress loadingProgress;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @NonNull
    protected RequestBody createJsonBody(String jsonParams) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loadingProgress = LoadingProgress.showLoading(this);
        loadingProgress.setCancelable(false);
        // Back on key down dismisses the dialog even though it is not cancelable; returning false
        // leaves the event unconsumed.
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
        super.onDestroy();
    }

    /**
     * 打开另一个activity
     *
     * @param activity 目标activity
     */
    protected void openPage(Class<?> activity) {
        // Passes null, so the target reads a null readyGo extra.
        openPageWithParam(activity, null);
    }

    /**
     * @param activity 目标activity
     * @param params   通过 readyGo 传递的参数，可以为空
     */
    protected <T extends Serializable> void openPageWithParam(Class<?> activity, String params) {
        Intent intent = new Intent(this, activity);
        // Always written, even when params is null; getStringExtra("readyGo") then returns null in
        // the target.
        intent.putExtra("readyGo", params);
        startActivity(intent);
    }
}
