/*
 * Dialog-style screen where the user enters a coupon code and sees the exchange result. Confirm
 * sends the trimmed code through CouponManager, and the answer comes back as a CouponsExchangeResp
 * event that switches between the input panel and the result panel and keeps a successful response
 * in exchangeResult. The result confirm button then uses that stored response to route to the
 * coupon's template or its goods list and closes the dialog. EventBus registration spans onCreate
 * to onDestroy.
 */
package com.renrevel.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.coupon.entities.CouponsExchangeResp;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.TemplateRouter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsDialogActivity extends BaseActivity {

    @Bind(R.id.code_et)
    EditText codeEt;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    @Bind(R.id.exchange_error_tv)
    TextView exchangeErrorTv;
    @Bind(R.id.exchange_ll)
    LinearLayout exchangeLl;
    @Bind(R.id.message_tv)
    TextView messageTv;
    @Bind(R.id.result_confirm_tv)
    TextView resultConfirmTv;
    @Bind(R.id.result_ll)
    LinearLayout resultLl;

    //兑换结果数据实体
    private CouponsExchangeResp exchangeResult;

    /**
     * Starts on the input panel with the error text and the result panel hidden.
     */
    private void initView() {
        exchangeLl.setVisibility(View.VISIBLE);
        exchangeErrorTv.setVisibility(View.GONE);
        resultLl.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes it, the same as cancel.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_coupons_dialog);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsExchangeResp couponsExchangeResp) {
        // Success hides the input panel and shows the server message on the result panel; any
        // other status toasts the message, clears exchangeResult and shows a fixed error under the
        // input so the user can try again.
        if (couponsExchangeResp.getStatus() == 200) {
            exchangeResult = couponsExchangeResp;
            //页面切换到成功兑换显示
            exchangeLl.setVisibility(View.GONE);
            resultLl.setVisibility(View.VISIBLE);
            messageTv.setText(couponsExchangeResp.getMessage());
            exchangeErrorTv.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(this, couponsExchangeResp.getMessage());
            exchangeResult = null;
            //页面切换到兑换页面,显示错误信息
            exchangeLl.setVisibility(View.VISIBLE);
            resultLl.setVisibility(View.GONE);
            exchangeErrorTv.setVisibility(View.VISIBLE);
            exchangeErrorTv.setText("兑换码错误");
        }
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv, R.id.result_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.confirm_tv:
                // Whitespace is trimmed first, so a code made only of spaces is rejected like an
                // empty one.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入兑换码");
                } else {
                    JsonObject jsonObject = new JsonObject();
                    // The body is {"couponCode": code}; the dialog stays open until onEvent
                    // handles the reply.
                    jsonObject.addProperty("couponCode", code);
                    CouponManager.getInstance().withContext(context).exchangeCoupon(jsonObject.toString());
                }
                break;
            case R.id.result_confirm_tv:
                // Repeat taps return without finishing, so only one navigation starts.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // With data, an actionMap on the exchanged coupon wins; otherwise the goods list
                // opens for its batch code. The dialog finishes in every case.
                if (exchangeResult.getData() != null) {
                    BaseType actionMap = exchangeResult.getData().getDiscountInfo().getActionMap();
                    if (actionMap != null) {
                        TemplateRouter.openTemplate(this, actionMap);
                    } else {
                        startActivity(new Intent(this, CouponsGoodsListActivity.class).putExtra("batchCode", exchangeResult.getData().getDiscountInfo().getBatchCode()));
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }
}
