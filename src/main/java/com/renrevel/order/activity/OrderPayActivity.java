/*
 * Lets the user pay for one order with Alipay or WeChat Pay, then leaves for the next screen.
 * onCreate reads the order code, amount and source flags from the Intent, registers with EventBus
 * and WxPayHelper, and asks OrderApi for the available payment methods. The answers arrive as
 * EventBus events handled on the main thread. The pay-way event decides which rows show and which
 * radio button is checked. The commit button requests pay parameters for the chosen method, and
 * the parameter event either opens a URI or hands the data to WxPayHelper. Success from either
 * path ends in navigateAfterPay, while leaving early goes through a confirmation dialog.
 */
package com.renrevel.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.request.OrderApi;
import com.renrevel.mine.activity.FightGroupActivity;
import com.renrevel.order.entities.AppPayParamResponse;
import com.renrevel.order.entities.OrderPayOnLine;
import com.renrevel.order.entities.OrderPayWay;
import com.renrevel.order.entities.OrderPayWayResponse;
import com.renrevel.order.entities.OrderRemainTimeResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.wxapi.PayResultEvent;
import com.renrevel.wxapi.WxPayHelper;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:订单支付页面
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the URI launched from onEvent(AppPayParamResponse); onActivityResult
     * matches on it.
     */
    private int alipayRequestCode = 0x6B;
    private RadioButton alipayRadioButton;
    private RadioButton weixinRadioButton;
    private Button commitButton;
    private String orderCode;
    private boolean fromOneself;
    private String payMoney;
    /**
     * Null until the pay-way response arrives. Every pay-parameter request checks it first, so
     * taps made before then do nothing.
     */
    private OrderPayWay payWay;
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    /**
     * Created lazily by getPayRequester; go through that getter rather than reading this field.
     */
    private OrderApi payRequester;
    /**
     * Read from the activityType extra, defaulting to 0. The value 6 sends navigateAfterPay to
     * FightGroupActivity instead of the success page.
     */
    private int activityType;
    private CountDownTimer countDownTimer;
    private boolean fromOnline;//是否是 线上待付款跳转过来的

    /**
     * Requests Alipay parameters only and is reached once every requested runtime permission is
     * granted. It passes payWay's Alipay value as the method argument.
     */
    private void getOrderAlipayParam() {
        if (payWay != null) {
            getPayRequester().requestPayParams(this, orderCode, payWay.getAlipay());
        }
    }

    private void initView() {
        alipayRadioButton = (RadioButton) findViewById(R.id.alipay);
        weixinRadioButton = (RadioButton) findViewById(R.id.weixinpay);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        weixinLayout = (LinearLayout) findViewById(R.id.ll_weixin);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that follows another too quickly, so one press cannot send two
                // pay-parameter requests.
                if (DoubleUtils.isFastDoubleClick3()) {
                    return;
                }

                // Any state other than Alipay checked counts as WeChat, so with neither button
                // checked the request goes out with payWay.getWxpay().
                if (alipayRadioButton.isChecked()) {
                    if (payWay != null) {
                        getPayRequester().requestPayParams(OrderPayActivity.this, orderCode, payWay.getAlipay());
                    }

                } else {
                    if (payWay != null) {
                        getPayRequester().requestPayParams(OrderPayActivity.this, orderCode, payWay.getWxpay());
                    }
                }
            }
        });

        // mPageback and mTvTitle are inherited fields. The title back button shares the exit
        // confirmation with the system back key.
        this.mPageback = (Button) this.findViewById(R.id.back);
        this.mTvTitle = (TextView) this.findViewById(R.id.title);
        this.mPageback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        this.mTvTitle.setText("选择支付方式");
    }

    private OrderApi getPayRequester() {
        if (payRequester == null) {
            payRequester = new OrderApi();
        }
        return payRequester;
    }

    /**
     * 支付之后,页面跳转
     */
    private void navigateAfterPay(boolean isAlipay) {
        // When activityType is 6, this screen finishes first, then isRestartPending is set on the
        // application and FightGroupActivity is brought up with clear-top, and the success page is
        // not shown.
        if (activityType == 6) {
            finish();
            MyApplication.getInstance().isRestartPending = true;
            ActivityUtils.startActivityClearTop(this, FightGroupActivity.class);
        } else {
            // Posts code 1 to subscribers so they know this payment started from the online
            // pending list, before the success page starts.
            if (fromOnline) {
                EventBus.getDefault().post(new OrderPayOnLine(1)); // 1代表 从线上待付款 跳转过来
            }
            Intent it = new Intent(this, OrderPaySuccessActivity.class);
            it.putExtra("orderCode", orderCode);
            it.putExtra("isFromOneself", fromOneself);
            it.putExtra("isFromOnline", fromOnline);// 是否从线上进入支付
            it.putExtra("isAlipay", isAlipay);
            startActivity(it);

            // RESULT_OK with pay set to 1 tells a caller that started this screen for a result
            // that the order was paid.
            Intent intent = new Intent();
            intent.putExtra("pay", 1);
            setResult(RESULT_OK, intent);//支付成功
            finish();
        }
    }

    /**
     * Sets both clickable and enabled so the button neither reacts nor looks active while off. The
     * failure branches below call it with true so the user can retry.
     */
    private void setCommitEnabled(boolean enable) {
        commitButton.setClickable(enable);
        commitButton.setEnabled(enable);
    }


    public OrderPayActivity() {
        /**
         * 支付结果消息处理
         */
        new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.parse();
                        String resultInfo = payResult.getResultStatus();

                        if (TextUtils.equals(resultInfo, "9000")) {
                            navigateAfterPay(false);
                        } else {
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }

                        setCommitEnabled(true);
                    }
                    break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Both back paths end here. finish runs only from the dialog's click listener, so closing the
     * dialog any other way keeps the page open.
     */
    private void confirmExit() {
        DialogUtils.buildConfirmDialog(this, "温馨提醒", "订单未支付，离开后请重新下单!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is matched, and resultCode and data do not change the outcome. Any
        // return from the launched Alipay view therefore leads to navigateAfterPay(true).
        if (requestCode == alipayRequestCode) {
            navigateAfterPay(true);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        // Makes the two rows act as one radio group: tapping a row checks its own button and
        // unchecks the other.
        switch (v.getId()) {
            case R.id.ll_alipay:
                alipayRadioButton.setChecked(true);
                weixinRadioButton.setChecked(false);
                break;
            case R.id.ll_weixin:
                weixinRadioButton.setChecked(true);
                alipayRadioButton.setChecked(false);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_layout);

        // Registered before the pay-way request at the end of onCreate so its response event has a
        // subscriber. EventBus is unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        WxPayHelper.getInstance().register(this);

        // Runs before the extras are read because the amount is written onto commitButton, which
        // initView looks up.
        initView();
        orderCode = getIntent().getStringExtra("orderCode");
        payMoney = getIntent().getStringExtra("paymoney");
        activityType = getIntent().getIntExtra("activityType", 0);
        fromOnline = getIntent().getBooleanExtra("isFromOnline", false);
        // With paymoney "9.90" the button shows the confirm label, the money symbol and 9.90. With
        // no amount, the layout's own label stays.
        if (!TextUtils.isEmpty(payMoney)) {
            commitButton.setText("确认支付 " + getResources().getString(R.string.money_symbol) + payMoney);
        }
        fromOneself = getIntent().getBooleanExtra("isFromOneself", false);
        // Starts the flow; the result comes back as the OrderPayWayResponse event handled below.
        getPayRequester().choosePayWay(this, orderCode);
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery and cancels any countdown so no callback reaches the finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRemainTimeResponse response) {
        if (response.getStatus() == 200) {
            response.getData();
        } else if (response.getStatus() == 500) {
            ToastUtils.showToast(this, response.getMessage());
            finish();
        } else {
            ToastUtils.showToast(this, "网络异常");
        }
    }

    private static final int REQUEST_CODE_PERMISSION = 1002;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Every requested permission must be granted. An empty result array, as when the request
        // is interrupted, or any single denial shows the settings hint and returns without
        // requesting pay parameters.
        if (requestCode == REQUEST_CODE_PERMISSION){
            if (grantResults.length == 0) {
                ToastUtils.showToast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return ;
            }
            for (int p : grantResults) {
                if (p == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast(this, "无法获取支付宝 SDK 所需的权限, 请到系统设置开启.");
                    return;
                }
            }
            getOrderAlipayParam();
        }
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onShowPayMessageEvent(PayResultEvent event) {
        // Code 0 is success and goes to the next screen with isAlipay false. Code -2 shows a
        // cancel toast, and any other code does nothing.
        int code = event.getCode();
        switch (code) {
            case 0:
                navigateAfterPay(false);
                break;

            case -2:
                ToastUtils.showToast(this, "取消支付");
                break;

        }
    }

    //获取订单的所有支付方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderPayWayResponse response) {
        if (response.getStatus() == 200) {
            payWay = response.getData();
            if (payWay != null) {
                // A non-zero value marks a method as available. When both are non-zero, the WeChat
                // block runs last and wins: with alipay 1 and wxpay 2, both rows show and WeChat
                // ends up checked.
                if (payWay.getAlipay() != 0) {
                    alipayLayout.setVisibility(View.VISIBLE);
                    alipayRadioButton.setChecked(true);
                    weixinRadioButton.setChecked(false);
                }
                if (payWay.getWxpay() != 0) {
                    weixinLayout.setVisibility(View.VISIBLE);
                    alipayRadioButton.setChecked(false);
                    weixinRadioButton.setChecked(true);
                }
            }
        } else if (response.getStatus() == 500) {
            ToastUtils.showToast(this, response.getMessage());
        } else {
            ToastUtils.showToast(this, "获取支付方式失败");
        }
    }

    //支付参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppPayParamResponse response) {
        if (response.getStatus() == 200) {
            // One parameter object serves both methods. A non-empty payParam is opened as a URI,
            // and an empty one is handed to WxPayHelper as WeChat data.
            final String payInfo = response.getData().getPayParam();

            if (!TextUtils.isEmpty(payInfo)) {
                // The launched view returns to onActivityResult under alipayRequestCode.
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo)), alipayRequestCode);

            } else {
                // Without WeChat installed, only a toast shows and the commit button is left as it
                // was.
                if (WxPayHelper.getInstance().isWxInstalled()) {
                    WxPayHelper.getInstance().sendPayRequest(response.getData());
                } else {
                    ToastUtils.showToast(this, "请先安装微信");
                }
            }
        } else if (response.getStatus() == 500) {
            // On a failed request the commit button is re-enabled so the user can try again.
            setCommitEnabled(true);
            Toast.makeText(OrderPayActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            setCommitEnabled(true);
            ToastUtils.showToast(this, "网络异常");
        }
    }
}
