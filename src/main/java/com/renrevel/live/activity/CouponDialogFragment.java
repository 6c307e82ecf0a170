/*
 * Shows a live-stream coupon popup built from the CouponMsg passed in the fragment arguments.
 * newInstance stores the message, onCreate reads it back with its batch code and registers for
 * EventBus events, and onCreateView inflates, styles and fills the views and then starts the
 * countdown. Tapping the claim button sends the batch code to CouponManager. The outcome comes
 * back as a ReceiveCouponsResp event on the main thread, and onEvent restyles the button according
 * to the response code. The dialog dismisses itself when the countdown finishes or the close icon
 * is tapped, and onDestroy unregisters from the bus.
 */
package com.renrevel.live.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrevel.R;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.live.entities.RtmChannelMessage;
import com.renrevel.live.view.CouponCountDownTimer;
import com.renrevel.utils.DrawableUtils;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播优惠券弹窗
 */
public class CouponDialogFragment extends DialogFragment {
    TextView tv_coupon;
    TextView tv_price;
    TextView tv_condition;
    TextView tv_get;
    CouponCountDownTimer countDownTimer;
    LinearLayout ll_container;
    private RtmChannelMessage.CouponMsg mCouponMsg;
    private Typeface mTypeface;
    ImageView icon_close;
    private String code;

    // dp 转 px
    public static int dip2px(Context context, float value) {
        float v = context.getResources().getDisplayMetrics().density;
        return (int) (value * v + 0.5f);
    }

    private void initListener() {
        tv_get.setOnClickListener(v -> {
            // code is filled in onCreate, which runs before onCreateView wires this listener, so
            // the batch code is already set when the button is tapped.
            receiveCoupons(code);
        });
        countDownTimer.setOnFinishListener(new CouponCountDownTimer.onFinishListener() {
            @Override
            public void onFinish() {
                // Any exception from dismiss is swallowed, so the timer callback cannot crash the
                // screen.
                try {
                    dismiss();
                } catch (Exception e) {

                }
            }
        });
        icon_close.setOnClickListener(v -> {
            try {
                // Back presses and outside taps are disabled in onActivityCreated, so this icon
                // and the countdown finish are the only ways the dialog closes.
                dismiss();
                countDownTimer.stop();
            } catch (Exception e) {

            }
        });
    }

    private void initView(View view) {
        tv_coupon = view.findViewById(R.id.tv_coupon);
        tv_price = view.findViewById(R.id.tv_price);
        tv_condition = view.findViewById(R.id.tv_condition);
        tv_get = view.findViewById(R.id.tv_get);
        countDownTimer = view.findViewById(R.id.countDownTimer);
        ll_container = view.findViewById(R.id.ll_container);
        icon_close = view.findViewById(R.id.icon_close);
        // Container and button backgrounds are drawn in code with corner radii of 10dp and 5dp;
        // onEvent later replaces both.
        ll_container.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#FFE73151"), dip2px(getContext(), 10)));
        tv_get.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#ffffff"), dip2px(getContext(), 5)));
    }


    /**
     * 获取CouponDialogFragment
     */
    public static CouponDialogFragment newInstance(RtmChannelMessage.CouponMsg couponMsg) {
        CouponDialogFragment fragment = new CouponDialogFragment();
        Bundle bundle = new Bundle();
        // The key "couponMsg" must match the one read in onCreate.
        bundle.putSerializable("couponMsg", couponMsg);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 领取优惠券
     */
    private void receiveCoupons(String batchCode) {
        // Builds a body with a single property, e.g. {"batchCode":"X1"}; the batch code is also
        // passed on separately.
        JsonObject object = new JsonObject();
        object.addProperty("batchCode", batchCode);
        // Nothing is returned here; the result reaches onEvent through EventBus.
        CouponManager.getInstance().withContext(getActivity()).acquirePlatformDiscount(object.toString(), batchCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription covers the whole fragment
        // lifetime and not just the view's.
        EventBus.getDefault().register(this);
        // getArguments is non-null only when the fragment was built through newInstance; created
        // any other way, this line throws.
        mCouponMsg = (RtmChannelMessage.CouponMsg) getArguments().getSerializable("couponMsg");
        code = mCouponMsg.getBatchCode();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every ReceiveCouponsResp posted on the default bus reaches every registered instance, not
     * only the one that sent the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveCouponsResp receiveCouponsResp) {
        // Status 200 shows the server message and then branches on code: 0 or 2 shows success, 1
        // or 5 shows the sold-out state, and any other code leaves the button unchanged. Any other
        // status shows a generic failure toast.
        if (receiveCouponsResp.getStatus() == 200) {
            Toast.makeText(getActivity(), receiveCouponsResp.getMessage(), Toast.LENGTH_SHORT).show();
            switch (receiveCouponsResp.getCode()) {
                case 0:
                case 2:
                    // Removing the white background lets the white text sit directly on the red
                    // container.
                    tv_get.setBackground(null);
                    tv_get.setText("领取成功");
                    tv_get.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 1:
                case 5:
                    //已抢光
                    tv_get.setBackground(null);
                    // The container turns grey to mark the coupon as gone.
                    ll_container.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#A7A7A7"), dip2px(getContext(), 10)));
                    tv_get.setText("手慢了，已被抢光...");
                    tv_get.setTextColor(Color.parseColor("#ffffff"));
                    break;
            }
        } else {
            Toast.makeText(getActivity(), "优惠券领取失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_coupon_bg, container, false);
        initView(view);
        initListener();
        // The font is loaded from assets each time the view is created and is applied only to the
        // price.
        mTypeface = Typeface.createFromAsset(getResources().getAssets(), "IMPACT.TTF");
        tv_price.setTypeface(mTypeface);
        // This must follow initView, because refreshUi writes to the views and starts the timer it
        // finds there.
        refreshUi();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which sets the dialog's
        // content; calling it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Transparent background, zero dim and MATCH_PARENT size let the layout alone define the
        // look while the stream behind stays undimmed.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attributes);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void refreshUi() {
        if (mCouponMsg != null) {
            // Concatenating with "" turns the amount into text.
            tv_price.setText(mCouponMsg.getDiscountAmount() + "");
            tv_coupon.setText(mCouponMsg.getDiscountName());
            // If mCouponMsg is null the texts stay as inflated, but the countdown below still
            // starts.
            setForegroundSize(tv_condition, mCouponMsg.getDiscountInfo());
        }
        countDownTimer.start();
    }

    //设置指定文字的大小
    private void setForegroundSize(TextView tv, String content) {
        // Null or empty content is passed through unchanged.
        if (TextUtils.isEmpty(content)) {
            tv.setText(content);
            return;
        }
        int start = -1;
        int end = -1;
        // Records the first digit as start and one past the last digit as end, so the span also
        // covers any non-digits between them; e.g. "满100减20" gives start 1 and end 8, sizing
        // "100减20".
        for (int i = 0; i < content.length(); i++) {
            String s = content.substring(i, i + 1);
            if (isNumeric(s)) {
                if (start != -1) {
                    end = i + 1;
                } else {
                    start = i;
                    end = start + 1;
                }
            }
        }
        if (start != -1 && end != -1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // true makes the size 10dp rather than 10px.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
            // EXCLUSIVE_INCLUSIVE means text inserted at the span's end would take the same size.
            builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setText(builder);
        } else {
            tv.setText(content);
        }
    }

    /**
     * Puts a newline after each character except inside a run of digits and after the last
     * character; e.g. "ab12c" becomes "a\nb\n12\nc".
     */
    public String dealStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            String s = str.substring(i, i + 1);
            if (isNumeric(s)) {
                if (i + 1 < str.length()) {
                    String s1 = str.substring(i + 1, i + 2);
                    if (!isNumeric(s1)) {
                        sb.append("\n");
                    }
                }
            } else {
                if (i < str.length() - 1) {
                    sb.append("\n");

                }
            }
        }
        return sb.toString();
    }


    public boolean isNumeric(String content) {
        // matches() with "[0-9]*" also accepts the empty string; with the single characters passed
        // here it is true only for ASCII 0–9. The pattern is recompiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(content);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
