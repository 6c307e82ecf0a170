/*
 * Full-screen dialog for paying the balance of a presale order. When its view is created it asks
 * CartRequestManager for a settlement tagged with its own request id. The matching
 * SettlementResponse fills prices, deadlines and the 番瓜子 deduction line, and stores payment,
 * useRedPackage and repeatPay. Toggling the switch requests the settlement again, with or without
 * the deduction amount. Pressing pay either goes straight to OrderPayActivity when repeatPay is 1,
 * or first creates the presale order and navigates once PackagePreSaleOrderResp succeeds. The
 * order parameters have to be set through Builder before the dialog is shown.
 */
package com.renrevel.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrevel.R;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.order.entities.PackagePreSaleOrderResp;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.view.confirmdialog.ConfirmDialog;
import com.renrevel.order.view.SwitchButton;
import com.renrevel.product.entities.OrderCreateActivityInfo;
import com.renrevel.product.entities.SettlementResponse;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvanceSalePayDialog extends DialogFragment {
    private TextView totalPriceView;
    private TextView balancePaymentView;
    private TextView depositPriceView;
    private TextView depositEndTimeView;
    private TextView balancePaymentLabel;
    private TextView balancePaymentEndTimeView;
    private TextView melonPriceView;
    private TextView taxCostView;
    private TextView melonCostView;
    private TextView moneyPayView;
    private ImageView closeButton;

    private TextView melonView; //瓜子

    /**
     * orderCode, orderType and goodsId are written by Builder.setParams, restored from the
     * arguments in onCreate, and are read by both the settlement and the order-creation requests.
     */
    private String orderCode;
    private int orderType;
    private long goodsId;
    private View melonLayout;
    private Button payButton;
    private SwitchButton redPackageSwitch;
    /**
     * Null until the first matching settlement response arrives, then overwritten by every later
     * one.
     */
    private BigDecimal payment; //需支付的金额
    private BigDecimal useRedPackage; //使用的瓜子数量
    /**
     * Latest settlement; requestAdvancePay reads its red package amount when the switch is
     * checked.
     */
    private SettlementResponse.SettlementData settlementData;
    //为1时直接支付，不可使用瓜子
    private int repeatPay;
    /**
     * Set from a successful creation response and only checked for null before navigating.
     */
    PackagePreSaleOrderResp.PackagePreSaleOrder packageOrder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must come before super, because a window feature can only be requested before content is
        // attached; Android throws if it is requested afterwards.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background and match-parent size, the inflated layout draws the whole
        // visible dialog itself.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderCode = args.getString("orderCode");
            goodsId = args.getLong("goodsId");
            orderType = args.getInt("orderType");
        }
        // Registered here and unregistered in onDestroy, so responses to the requests started by
        // the view are received for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.fragment_advance_sale_pay_layout, container, false);
        closeButton = (ImageView) rootView.findViewById(R.id.ivClose);
        totalPriceView = (TextView) rootView.findViewById(R.id.totolPrice);
        balancePaymentView = (TextView) rootView.findViewById(R.id.balancePayment);
        depositPriceView = (TextView) rootView.findViewById(R.id.depositPriceTv);
        depositEndTimeView = (TextView) rootView.findViewById(R.id.depositEndTimeTv);
        balancePaymentLabel = (TextView) rootView.findViewById(R.id.balancePaymentTv);
        balancePaymentEndTimeView = (TextView) rootView.findViewById(R.id.balancePaymentEndTimeTv);
        melonPriceView = (TextView) rootView.findViewById(R.id.tv_melon);
        redPackageSwitch = (SwitchButton) rootView.findViewById(R.id.switchButton);
        taxCostView = (TextView) rootView.findViewById(R.id.taxCost);
        melonCostView = (TextView) rootView.findViewById(R.id.fanguaziCost);
        moneyPayView = (TextView) rootView.findViewById(R.id.moneyPay);
        payButton = (Button) rootView.findViewById(R.id.toPay);
        melonView = (TextView) rootView.findViewById(R.id.melon);
        melonLayout = rootView.findViewById(R.id.rl_melon);

        melonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMelonRules();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When repeatPay is 1 the order-creation step is skipped. Otherwise the order is
                // created with the 番瓜子 count from the last settlement and pay type "2".
                if (repeatPay == 1) {
                    goToPayActivity();
                } else {
                    requestPayment(useRedPackage, "2");
                }
            }
        });
        redPackageSwitch.setOnCheckedChangeListener(new SwitchButton.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(SwitchButton pView, boolean pIsChecked) {
                // With repeatPay 1 the switch is disabled and a toggle requests nothing; otherwise
                // every toggle fetches a fresh settlement.
                if (repeatPay != 1) {
                    requestAdvancePay();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // First settlement request, made using the switch's current state.
        requestAdvancePay();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void requestPayment(BigDecimal amount, String payType) {
        // The result arrives as PackagePreSaleOrderResp in the onEvent overload below.
        new OrderApi().createPackagePreSaleOrder(getActivity(), orderCode, amount, 1, payType);
    }

    private void requestAdvancePay() {
        // The amount stays null unless the switch is checked and an earlier settlement exists. So
        // the very first request, and any request with the switch off, carries no deduction, while
        // a checked switch passes the red package amount offered by the previous settlement.
        BigDecimal amount = null;
        if (redPackageSwitch.isChecked() && settlementData != null) {
            amount = settlementData.getRedPackageAmount();
        }
        // The tag comes back as the response's reqId and is compared in onEvent, so settlement
        // responses meant for other screens on the shared bus are ignored.
        new CartRequestManager().settleOrder(getActivity(), goodsId, orderType, 7, orderCode, amount, "AdvanceSalePayDialog");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementResponse response) {
        if (!TextUtils.equals(response.getReqId(), "AdvanceSalePayDialog")) {
            return;
        }
        settlementData = response.getData();
        if (settlementData != null) {
            // Refreshed from every response: 1 disables the switch here and hides the deduction
            // row below.
            repeatPay = settlementData.getRepeatPay();
            if (repeatPay == 1) {
                redPackageSwitch.setEnabled(false);
            } else {
                redPackageSwitch.setEnabled(true);
            }
            OrderCreateActivityInfo info = settlementData.getActivityInfo();
            if (info != null) {
                totalPriceView.setText("\u00A5 " + info.getPreSalePrice());
                balancePaymentView.setText("\u00A5 " + info.getBalancePayment());
                depositPriceView.setText("预支付定金" + " \u00A5 " + info.getSecurityDeposit());
                depositEndTimeView.setText("截止日期: " + info.getSecurityDepositEndTime() + " (已支付)");
                balancePaymentLabel.setText("支付尾款" + " \u00A5 " + info.getBalancePayment());
                balancePaymentEndTimeView.setText("截止日期: " + info.getBalancePaymentEndTime() + " (待支付)");
                taxCostView.setText("\u00A5 " + info.getTransportFee());
            }
            if (repeatPay == 1) {
                melonLayout.setVisibility(View.GONE);
            } else {
                melonLayout.setVisibility(View.VISIBLE);
                BigDecimal coin;
                BigDecimal melon;
                // Checked shows the amount and money actually used (prefix "已"); unchecked shows
                // what could be used (prefix "可").
                if (redPackageSwitch.isChecked()) {
                    coin = settlementData.getUseRedPackageMoney();
                    melon = settlementData.getUseRedPackage();
                } else {
                    coin = settlementData.getRedPackageMoney();
                    melon = settlementData.getRedPackageAmount();
                }
                if (coin == null) {
                    coin = BigDecimal.ZERO;
                }
                String action = redPackageSwitch.isChecked() ? "已" : "可";
                SpannableString melonCoinAvailble = new SpannableString(action + "使用" + melon + "番瓜子抵扣" + " \u00A5 " + coin);
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#9A68DD"));
                // The span starts at length minus the coin text length minus 2, so it colours the
                // yen sign, the space and the amount. For coin "1.50", the last six characters "¥
                // 1.50" are coloured.
                melonCoinAvailble.setSpan(color, melonCoinAvailble.length() - 1 - coin.toString().length() - 1, melonCoinAvailble.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                melonPriceView.setText(melonCoinAvailble);
            }
            // Overwritten on every settlement, so the pay button always sends the values from the
            // response to the latest switch state.
            payment = settlementData.getPayment();
            useRedPackage = settlementData.getUseRedPackage();
            moneyPayView.setText("" + payment);
            // A null used amount is shown as ¥ 0.
            if (settlementData.getUseRedPackageMoney() != null) {
                melonCostView.setText("\u00A5 " + settlementData.getUseRedPackageMoney());
            } else {
                melonCostView.setText("\u00A5 0");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackagePreSaleOrderResp response) {
        // Only status 200 with non-null data moves on to payment; other statuses show the message,
        // and a 200 with null data does nothing.
        if (response.getStatus() == 200) {
            packageOrder = response.getData();
            if (packageOrder != null) {
                goToPayActivity();
            }
        } else {
            String msg = response.getMessage();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void goToPayActivity() {
        Intent intent = new Intent(getActivity(), OrderPayActivity.class);
        intent.putExtra("orderCode", orderCode);
        // The amount is passed as text built from the last settlement's payment.
        intent.putExtra("paymoney", payment + "");
        getActivity().startActivity(intent);
        // Dismissed right after starting the pay screen, so the dialog is gone when the user comes
        // back.
        dismiss();
    }

    private void showMelonRules() {
        // Shows static usage rules; the confirm button has no callback and only closes the dialog.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle("番瓜子使用规则");
        dialog.setContent("1、100番瓜子抵扣1人民币，每单最多用番瓜子抵扣实付金额的50%;\n2、番瓜子单次使用上限为10000个;\n3、部分活动商品不参与瓜子抵扣;");
        dialog.setPositiveButton("我知道了", null);
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Writes fields onto the new fragment and into its arguments Bundle; setParams
     * must be called before show2.
     */
    public static class Builder {
        private AdvanceSalePayDialog fragment;

        public Builder() {
            fragment = new AdvanceSalePayDialog();
        }

        public Builder setParams(String orderCode, long spuId, int type) {
            fragment.orderCode = orderCode;
            fragment.goodsId = spuId;
            fragment.orderType = type;
            Bundle args = new Bundle();
            args.putString("orderCode", orderCode);
            args.putLong("goodsId", spuId);
            args.putInt("orderType", type);
            fragment.setArguments(args);
            return this;
        }

        public void show2(FragmentManager fm, String tag) {
            fragment.show(fm, tag);
        }
    }
}
