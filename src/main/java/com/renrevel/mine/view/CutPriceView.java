/*
 * A compound view that shows one bargain's progress and its next action. bindDetail stores a
 * CutPriceDetail and sizes the progress bar by the share of the original price already cut. It
 * then picks the visible buttons and the payment countdown from the payment value and from whether
 * an order batch exists. onClick acts on which button was tapped and, for the invite button, on
 * the text bindDetail gave it: it opens a WeChat mini program page, shares one, or starts
 * OrderPayActivity. setApi supplies the WeChat API those calls use, and the single timer is
 * cancelled on each rebind and on detach.
 */
package com.renrevel.mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrevel.R;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.CutPriceDetail;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.WxMiniProgramUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.math.BigDecimal;

public class CutPriceView extends FrameLayout implements View.OnClickListener {

    TextView priceText;
    View bgView;
    View lineView;
    View progressView;
    private TextView inviteButton;

    private TextView leftButton;
    private TextView rightButton;
    private LinearLayout payDownLayout;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView cancelTimeText;

    private Drawable progressDrawable;

    private Context context;
    private CutPriceDetail detail;
    private IWXAPI wxApi;

    public CutPriceView(@NonNull Context context) {
        this(context, null);
    }

    public CutPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutPriceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with this as the root attaches the layout's children directly inside this
        // FrameLayout, and the returned view is this view itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_cut_price_detail, this);
        priceText = contentView.findViewById(R.id.tv_price);
        bgView = contentView.findViewById(R.id.view_bg);
        lineView = contentView.findViewById(R.id.view_line);
        progressView = contentView.findViewById(R.id.view_progress);

        inviteButton = contentView.findViewById(R.id.tv_invite);

        leftButton = contentView.findViewById(R.id.tv_left);
        rightButton = contentView.findViewById(R.id.tv_right);

        payDownLayout = contentView.findViewById(R.id.ll_pay_down);
        hourText = contentView.findViewById(R.id.time1);
        minuteText = contentView.findViewById(R.id.time2);
        secondText = contentView.findViewById(R.id.time3);
        cancelTimeText = contentView.findViewById(R.id.tv_cancel_time);

        progressDrawable =
                DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#EE7838"),
                        Color.parseColor("#F2A54A"),
                        ScreenUtils.dip2px(context, 4));

        Drawable bgDrawable =
                DrawableUtils.createRoundRectDrawable(Color.parseColor("#F7EDD8"), ScreenUtils.dip2px(context, 4));
        bgView.setBackground(bgDrawable);

        progressView.setBackground(progressDrawable);

        // The invite and right buttons share this one drawable instance.
        Drawable drawable =
                DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#ED6F3D"),
                        Color.parseColor("#E34B56"),
                        ScreenUtils.dip2px(context, 20));
        Drawable leftDrawable = DrawableUtils.createRoundRectDrawable(Color.parseColor("#F7EDD8"), ScreenUtils.dip2px(context, 20));
        inviteButton.setBackground(drawable);
        leftButton.setBackground(leftDrawable);
        rightButton.setBackground(drawable);


        inviteButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    public void setApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }


    /**
     * Holds at most one running timer; bindDetail and onDetachedFromWindow cancel it and set it
     * back to null.
     */
    private CountDownTimer countDownTimer;

    /**
     * Reads detail, so it runs only after bindDetail has stored it. The surplus time is in seconds
     * and is scaled to milliseconds, so 90 s becomes 90,000 ms. The three fields are filled before
     * start so they show the full time at once. When the timer finishes, the detail is requested
     * again for the same originator id.
     */
    private void startCountDown() {
        long countHms = detail.getDetail().getOrderSurplusTime() * 1000L;
        String[] parts = DateTimeUtils.toHmsParts(countHms);
        hourText.setText(parts[0]);
        minuteText.setText(parts[1]);
        secondText.setText(parts[2]);
        countDownTimer = new CountDownTimer(countHms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String[] parts = DateTimeUtils.toHmsParts(millisUntilFinished);
                hourText.setText(parts[0]);
                minuteText.setText(parts[1]);
                secondText.setText(parts[2]);
            }

            @Override
            public void onFinish() {
                new AppUserEditor().bargainGoodsDetail(context, detail.getDetail().getOriginatorId());
            }
        };
        countDownTimer.start();
    }

    public void bindDetail(CutPriceDetail detail) {
        this.detail = detail;
        // Cancelling first keeps a rebind from leaving an older timer writing into the same hour,
        // minute and second fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        BigDecimal bargainPrice = detail.getDetail().getBargainAmount();
        BigDecimal orgPrice = detail.getDetail().getOriginalActivityPrice();
        Double ratio = bargainPrice.doubleValue() / orgPrice.doubleValue();

        // Both sizes come from bgView's current width, which is 0 until it has been laid out. With
        // a width of 600 px the line gets a 400 px left margin, (600 / 3) * 2. With 30 cut from an
        // original 100, the bar is 600 * 0.3 = 180 px wide.
        MarginLayoutParams params = (ConstraintLayout.LayoutParams) lineView.getLayoutParams();
        params.setMargins((bgView.getWidth() / 3) * 2, 0, 0, 0);
        lineView.setLayoutParams(params);

        MarginLayoutParams progressParams = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
        progressParams.width = (int) (bgView.getWidth() * ratio);
        progressView.setLayoutParams(progressParams);

        priceText.setText(bargainPrice + "");

        // Payment 1 is the one-yuan state and -1 is the inviting state. Any other amount offers a
        // paid purchase and the one-yuan invite side by side. In the 1 state and the other-amount
        // state, a non-empty order batch switches to the pay button with a countdown.
        if (detail.getDetail().getPayment().doubleValue() == 1f) {
            //1元购状态
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(detail.getDetail().getOrderBatch())) {
                inviteButton.setText("1元拿走");
                payDownLayout.setVisibility(View.GONE);
                cancelTimeText.setVisibility(View.GONE);
            } else {
                payDownLayout.setVisibility(View.VISIBLE);
                cancelTimeText.setVisibility(View.VISIBLE);

                inviteButton.setText("去支付");
                startCountDown();
            }

        } else if (detail.getDetail().getPayment().doubleValue() == -1f) {
            inviteButton.setText("邀好友帮砍，多邀多减");
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.VISIBLE);
            payDownLayout.setVisibility(View.GONE);
            cancelTimeText.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            inviteButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(detail.getDetail().getOrderBatch())) {
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(View.GONE);
                payDownLayout.setVisibility(View.GONE);
                cancelTimeText.setVisibility(View.GONE);

                // The size span stops 4 characters before the end, so the trailing 3折购买 keeps the
                // default size. With payment 29.9 the text has 12 characters and indices 0 through
                // 7 are set to 17 dp.
                SpannableStringBuilder spannableString = new SpannableStringBuilder("¥ " + detail.getDetail().getPayment() + "元 3折购买");
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, spannableString.length() - 4
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                leftButton.setText(spannableString);
                // Same rule here: the text has 10 characters, so indices 0 through 5 (¥ 1元购 and
                // the space) get 17 dp and the final 邀请好友 does not.
                SpannableStringBuilder spannableString1 = new SpannableStringBuilder("¥ 1元购 邀请好友");
                spannableString1.setSpan(new AbsoluteSizeSpan(17, true), 0, spannableString1.length() - 4
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                rightButton.setText(spannableString1);
            } else {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                inviteButton.setVisibility(View.VISIBLE);
                payDownLayout.setVisibility(View.VISIBLE);
                cancelTimeText.setVisibility(View.VISIBLE);

                inviteButton.setText("去支付");
                startCountDown();
            }
        }
    }

    /**
     * The invite button's action follows its current text, so any change to the labels set in
     * bindDetail must be matched here. A label other than the two compared falls through to
     * sharing the invite page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite:
                if (inviteButton.getText().equals("1元拿走")){
                    WxMiniProgramUtils.launchMiniProgram(wxApi, context,
                            "/subparts/order/pages/create-order/create-order?source=bargain&originatorId=" + detail.getDetail().getOriginatorId());
                }else if (inviteButton.getText().equals("去支付")){
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    // The orderCode extra carries the order batch and the order extra carries the
                    // order code. The payment is passed as a string.
                    intent.putExtra("orderCode", detail.getDetail().getOrderBatch());
                    intent.putExtra("order", detail.getDetail().getOrderCode());
                    intent.putExtra("paymoney", "" + detail.getDetail().getPayment());
                    context.startActivity(intent);
                }else {
                    //inviatefriend
                    WxMiniProgramUtils.shareMiniProgram(wxApi, context,
                            "/subparts/kanjia/kan/kan?originatorid=" + detail.getDetail().getOriginatorId(), detail.getDetail().getGoodsName(), 5);
                }
                break;
            case R.id.tv_left:
                WxMiniProgramUtils.launchMiniProgram(wxApi, context,
                        "/subparts/order/pages/create-order/create-order?source=bargain&originatorId=" + detail.getDetail().getOriginatorId());
                break;
            case R.id.tv_right:
                //inviatefriend
                WxMiniProgramUtils.shareMiniProgram(wxApi, context,
                        "/subparts/kanjia/kan/kan?originatorid=" + detail.getDetail().getOriginatorId(), detail.getDetail().getGoodsName(), 5);
                break;
        }
    }

    /**
     * Stops the payment countdown when the view leaves the window, so it no longer updates these
     * fields or requests the detail.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
