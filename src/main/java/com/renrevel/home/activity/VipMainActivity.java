/*
 * Shows the VIP main layout edge to edge: the window background is cleared and the status bar made
 * transparent before the content is set.
 */
package com.renrevel.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.utils.StatusBarUtils;

public class VipMainActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the background to null
        getWindow().getDecorView().setBackground(null);

        StatusBarUtils.setTransparentStatusBar(this);

        // From API 23 the status bar gets dark icons and the layout extends under it; older
        // versions keep only the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_main_vip);
    }
}
