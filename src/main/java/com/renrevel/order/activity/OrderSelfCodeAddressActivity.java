/*
 * Shows two address strings taken from the launching intent in a full-screen window without a
 * title bar, where the back button closes the screen. The views are filled by ButterKnife.bind
 * through the generated binder, and the texts are set only after that.
 */
package com.renrevel.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;

// 内容：自提码地址界面
public class OrderSelfCodeAddressActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.addressAbord)
    TextView addressAbord;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or the call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.order_self_code_address_layout);
        // Binding looks the views up in the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String address1 = intent.getStringExtra("address1");
        String address2 = intent.getStringExtra("address2");
        // A missing extra gives null, which the TextView shows as empty.
        address.setText(address1);
        addressAbord.setText(address2);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
