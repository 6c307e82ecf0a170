/*
 * Shows the WeChat service binding screen; it inflates its layout and sets up the title bar
 * through the base class, and does nothing else.
 */
package com.renrevel.person.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;

public class BindingWXServiceActivity  extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_wx_service_layout);
        initTitleBar();
    }

}
