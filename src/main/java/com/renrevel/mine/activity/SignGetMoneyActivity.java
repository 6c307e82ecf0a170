/*
 * Shows a daily sign-in page with a balance, a streak count, a streak badge, an optional banner
 * image and a sign button. onCreate registers with EventBus before loadSignInfo sends the list
 * request, and both AppUserEditor calls report back only through the two onEvent handlers on the
 * main thread. A tap sends the sign request, and its reply shows a toast and always triggers a
 * fresh list request, whose reply finally decides the button text and whether it can be clicked.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.MyTextView;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.ListAppUserSignResponse;
import com.renrevel.mine.entities.UpdateAppUserSignResponse;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignGetMoneyActivity extends BaseActivity {
    private TextView guaziValueText, signDayText;
    private TextView signButton;
    private LinearLayout guaziAboutLayout;
    private MyTextView guaziAmountView;
    private ImageView signImageView;
    private ImageView signDayImage;
    /**
     * Holds the value from DensityUtils.getScreenWidth despite its name, and serves as the base
     * width for sizing the banner image.
     */
    private int screenHeight;
    private TextView descriptionText;
    private RelativeLayout requestLayout;

    private void initView() {
        guaziValueText = (TextView) findViewById(R.id.guazi_value);
        guaziAmountView = (MyTextView) findViewById(R.id.guazi_amount);
        signDayText = (TextView) findViewById(R.id.sign_day);
        signButton = (TextView) findViewById(R.id.sign_btn);
        // Stays unclickable until the first list reply reports that today has not been signed, so
        // no sign request can go out before that state is known.
        signButton.setClickable(false);
        signImageView = (ImageView) findViewById(R.id.signImage);

        guaziAboutLayout = (LinearLayout) findViewById(R.id.guazi_about);
        descriptionText = (TextView) findViewById(R.id.description);
        requestLayout = (RelativeLayout) findViewById(R.id.request_layout);
        signDayImage = (ImageView) findViewById(R.id.sign_day_img);


        guaziAboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignGetMoneyActivity.this, BrowserActivity.class);
                intent.putExtra("title", "番瓜子规则");
                intent.putExtra("isFromGuaZi", true);
                startActivity(intent);
            }
        });

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send duplicate sign
                // requests; only the sign reply or a later list reply turns it back on.
                signButton.setClickable(false);
                doSign();
            }
        });

        requestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignGetMoneyActivity.this, BrowserActivity.class);
                intent.putExtra("title", "番瓜子规则");
                intent.putExtra("isFromGuaZi", true);
                startActivity(intent);
            }
        });
    }

    /**
     * The result arrives asynchronously as an UpdateAppUserSignResponse event rather than as a
     * return value.
     */
    private void doSign() {
        AppUserEditor editor = new AppUserEditor();
        editor.updateAppUserSign(this);
    }

    /**
     * The reply arrives as a ListAppUserSignResponse event; this is also called after every sign
     * reply to refresh the page.
     */
    private void loadSignInfo() {
        AppUserEditor editor = new AppUserEditor();
        editor.listAppUserSign(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadSignInfo so the list reply cannot arrive while no subscriber
        // exists; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.sign_get_money_layout);

        screenHeight = DensityUtils.getScreenWidth(this);

        initTitleBar();
        initView();
        loadSignInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppUserSignResponse response) {
        // Status 200 means success; otherwise code 1 is treated as already signed and the button
        // stays disabled, while any other failure re-enables it so the user can retry.
        if (response.getStatus() == 200) {
            signButton.setText("今日已签到");
        } else {
            if (response.getCode() == 1) {
                signButton.setText("今日已签到");
            } else {
                signButton.setClickable(true);
            }
        }
        ToastUtils.showToast(this, response.getMessage());
        // The reload reapplies isTodaySignFlag, so the button state set above only lasts until the
        // list reply comes in.
        loadSignInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListAppUserSignResponse response) {
        if (response.getStatus() == 200) {
            ListAppUserSignResponse.ListAppUserSign data = response.getData();
            guaziValueText.setText("当前番瓜子:价值 " + data.getTotalAcount() + "元");
            guaziAmountView.getTextView().setText(data.getTotalSeeds() + "");
            int signCount = data.getSignCount();
            signDayText.setText(signCount + "");
            descriptionText.setText(data.getAcquireDescription());
            // The cast assumes signImageView sits directly inside a RelativeLayout; any other
            // parent type would throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signImageView.getLayoutParams();
            ListAppUserSignResponse.SignImage signImage = data.getSignImage();

            if (signImage != null) {
                int signImgHeight = signImage.getHeight();

                int signImgWidth = signImage.getWidth();
                // Keeps the image's aspect ratio across the width less 8dp. For example, a width
                // value of 1080, a dp2px(8) of 24 and a 750x300 image give (1080-24)*300/750 = 422
                // after integer division. Multiplying before dividing keeps that precision, and a
                // zero or negative size falls back to a height equal to the stored width value.
                if (signImgHeight > 0 && signImgWidth > 0) {
                    params.height = (screenHeight - dp2px(8)) * signImgHeight / signImgWidth;
                } else {
                    params.height = screenHeight;
                }
                signImageView.setLayoutParams(params);

                ImageLoader.loadImage(signImageView, data.getSignImage().getImageUrl());
                signImageView.setVisibility(View.VISIBLE);
            } else {
                signImageView.setVisibility(View.GONE);
            }

            // The server's today flag overrides any earlier button state, including the one set by
            // the sign reply.
            if (data.isTodaySignFlag()) {
                signButton.setText("今日已签到");
                signButton.setClickable(false);
            } else {
                signButton.setText("签到");
                signButton.setClickable(true);
            }
            // Counts 0 to 7 each have their own badge; any other value, larger or negative, uses
            // sign_day_more.
            switch (signCount) {
                case 0:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_0);
                    break;
                case 1:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_1);
                    break;
                case 2:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_2);
                    break;
                case 3:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_3);
                    break;
                case 4:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_4);
                    break;
                case 5:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_5);
                    break;
                case 6:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_6);
                    break;
                case 7:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_7);
                    break;
                default:
                    signDayImage.setBackgroundResource(R.drawable.sign_day_more);
                    break;
            }
        } else {
            // A failed list reply only shows a toast and leaves the views as they were, so on the
            // first load the button stays unclickable.
            ToastUtils.showToast(this, response.getMessage());
        }
    }
}
