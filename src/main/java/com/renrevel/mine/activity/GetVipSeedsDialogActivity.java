/*
 * Dialog-styled screen that takes a claim code and submits it through
 * AppUserEditor.exchangeRedpackageAmount. The result comes back as a GetVipSeedsResponse event on
 * the main thread: on success it shows a toast and closes, and otherwise it shows the server
 * message and stays open. The screen registers with EventBus in onCreate and unregisters in
 * onDestroy, so it only receives responses while it exists.
 */
package com.renrevel.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.GetVipSeedsResponse;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetVipSeedsDialogActivity extends BaseActivity {

    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;
    private AppUserEditor mineRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_fragment_get_vip_seeds);
        // Touching outside the dialog window closes it without submitting.
        setFinishOnTouchOutside(true);
        ButterKnife.bind(this);
        mineRequest = new AppUserEditor();

        // Rounded and stroked backgrounds are built in code, with dp values converted to pixels
        // for the current screen density.
        ll_bg.setBackground(DrawableUtils.createStrokedRoundRectDrawable(Color.parseColor("#3E3A39"), DensityUtils.dp2px(this, 10.0F), DensityUtils.dp2px(this, 2.0F), Color.parseColor("#FFEDB2")));
        etCode.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(this, R.color.white), DensityUtils.dp2px(this, 10.0F)));
        tvCommit.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#FFEDB2"), DensityUtils.dp2px(this, 10.0F)));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetVipSeedsResponse event) {
        if (event.getStatus() == 200) {
            ToastUtils.showToast(this,"领取成功");
            finish();
        } else {
            ToastUtils.showToast(this,event.getMessage());
        }
    }


    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Ignores a second tap that comes right after the first, so one code is not sent twice.
        if (DoubleUtils.isFastDoubleClick()) return;
        // Trimmed so that input made only of spaces counts as empty and never reaches the request.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this,"请输入领取码");
            return;
        }
        mineRequest.exchangeRedpackageAmount(this, code);
    }

}
