/*
 * Shows one order's details and its actions. onCreate reads the "state" and "orderCode" extras,
 * finds the views, and asks OrderApi to load the order. The reply comes back through EventBus as
 * an OrderGoodsDetailResponse on the main thread. It is stored in orderDetail and drawn by
 * bindData, which calls bindGoods for the item rows and updateButtons for the action bar. Click
 * handlers read the stored orderDetail to build requests and intents. Confirm, cancel and delete
 * replies close the screen on status 200. EventBus registration in onCreate and unregistration in
 * onDestroy limit delivery to this activity's lifetime.
 */
package com.renrevel.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.entities.OrderActivityInfo;
import com.renrevel.order.entities.OrderCancelResponse;
import com.renrevel.order.entities.OrderConfirmReceiptResponse;
import com.renrevel.order.entities.OrderDeleteResponse;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.order.entities.OrderGoodsDetailData;
import com.renrevel.order.entities.OrderGoodsDetailResponse;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.view.AfterSalesDialog;
import com.renrevel.order.view.OrderGoodsGiftAdapter;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that one onClick method can route every action button and the
 * gift row by view id.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView marketImage;
    private TextView marketNameView;
    private TextView orderStateView;
    private LinearLayout goodsListLayout;
    private TextView totalCostView;
    private TextView totalPayView;
    private TextView taxCostView;
    private TextView transportFeeView;
    private TextView redPackageView;
    private TextView saveMoneyView;
    private TextView discountView;
    private TextView orderIdView;
    private TextView payTypeView;
    private TextView payIdView;
    private TextView addressPeopleView;
    private TextView phoneNumView;
    private TextView addressView;
    private Button confirmButton;

    //涉及到我的订单入参
    private String orderStateExtra;
    //订单的编号
    private String orderCode;
    /**
     * Stays null until a successful detail response with data arrives. It is replaced on every
     * later successful response, and the click handlers read the latest value.
     */
    private OrderGoodsDetailData orderDetail;
    private TextView logisticsView;
    private TextView orderStateTopView;
    private TextView createTimeView;
    private TextView logisticsTimeView;
    private RelativeLayout logisticsLayout;
    private ImageView logisticsArrow;
    private Button cancelButton;
    private Button payButton;
    private Button fastButton;
    private Button logisticsButton;
    private Button deleteButton;
    /**
     * Read once in onCreate from a string resource, before any data is bound. It prefixes every
     * amount shown.
     */
    private String moneySymbol;
    private LinearLayout giftLayout;
    private TextView giftNameView;
    private TextView giftAmountView;
    /**
     * Gift items picked out of the goods list by bindGoods. The summary row and the popup both
     * read this list, so it must be rebuilt before either is shown.
     */
    private List<OrderGoods> giftGoods;
    private Button refundButton;
    //预售订单界面
    private TextView depositPriceView;//订单预付金金额价格
    private TextView depositEndTimeView;//订单预付金截止时间
    private TextView balancePaymentView;//订单尾款金额价格
    private TextView balanceEndTimeView;//订单尾款截止时间
    private TextView advanceSaleStatusView;//预售订单交易状态
    private TextView orderCreateTimeView; // 订单创建时间
    private TextView depositPayTimeView;//预付金支付时间
    private TextView balancePayTimeView;//尾款支付时间
    /**
     * Made visible only for orders whose activity type is 7, together with the two advance-sale
     * layouts.
     */
    private View payTimeLayout;//预付金和尾款支付时间的布局，预售订单时展示
    private TextView payMoneyView;
    private View advanceSaleLayout;
    private View advanceSaleStepLayout;
    private TextView payStepText1;
    private TextView payStepText2;
    private TextView payStepText3;
    private ImageView payStepImage1;
    private ImageView payStepImage2;
    private ImageView payStepImage3;
    private ImageView payStepLineView1;
    private ImageView payStepLineView2;
    /**
     * Replaces normalPayLayout only while the deposit is paid and the order status is 10. At other
     * times the normal buttons are shown instead.
     */
    private View balancePayLayout;//支付尾款界面的布局
    private View normalPayLayout;
    private TextView balancePayTipView;
    private Button balancePayButton;





    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * order_detail_layout. Any id missing from that layout yields null and fails at the first
     * setOnClickListener or later setText.
     */
    private void initView() {
        marketImage = (ImageView) findViewById(R.id.marketImageUrl);
        marketNameView = (TextView) findViewById(R.id.marketName);
        orderStateView = (TextView) findViewById(R.id.orderState);
        goodsListLayout = (LinearLayout) findViewById(R.id.goods_list);
        totalCostView = (TextView) findViewById(R.id.totalCost);
        totalPayView = (TextView) findViewById(R.id.totalpay);
        taxCostView = (TextView) findViewById(R.id.taxCost);
        transportFeeView = (TextView) findViewById(R.id.transportFee);
        redPackageView = (TextView) findViewById(R.id.redPackage);
        saveMoneyView = (TextView) findViewById(R.id.act_save_money);
        discountView = (TextView) findViewById(R.id.discount);
        orderIdView = (TextView) findViewById(R.id.orderId);
        payTypeView = (TextView) findViewById(R.id.payType);
        payIdView = (TextView) findViewById(R.id.payId);
        addressPeopleView = (TextView) findViewById(R.id.address_people);
        phoneNumView = (TextView) findViewById(R.id.phone_num);
        addressView = (TextView) findViewById(R.id.address);
        confirmButton = (Button) findViewById(R.id.order_confirm);
        orderStateTopView = (TextView) findViewById(R.id.orderStateTop);
        logisticsView = (TextView) findViewById(R.id.orderLogistics);
        logisticsTimeView = (TextView) findViewById(R.id.orderLogisticsTime);
        LinearLayout logisticsInfoLayout = (LinearLayout) findViewById(R.id.orderLogisticsInfo);
        logisticsLayout = (RelativeLayout) findViewById(R.id.logistics_layout);
        logisticsArrow = (ImageView) findViewById(R.id.logistics_arrow);
        refundButton = (Button) findViewById(R.id.order_apply_refund);

        // The arrow opens tracking using the orderCode field from the intent, so it works before
        // any detail data has arrived. The logistics button uses the code stored in orderDetail
        // instead.
        logisticsArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent logistisIntent = new Intent(OrderDetailActivity.this, OrderExpressActivity.class);
                logistisIntent.putExtra("orderCode", orderCode);
                startActivity(logistisIntent);
            }
        });

        createTimeView = (TextView) findViewById(R.id.createTime);



        cancelButton = (Button) findViewById(R.id.order_cancel);
        payButton = (Button) findViewById(R.id.order_pay);
        fastButton = (Button) findViewById(R.id.order_fast);
        logisticsButton = (Button) findViewById(R.id.order_logistics);
        deleteButton = (Button) findViewById(R.id.order_delete);

        // All buttons share this activity as listener, so onClick must have a case for each id
        // registered here.
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        fastButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
        // The whole gift row is clickable and opens the popup that lists every gift, not only the
        // first one shown in the row.
        giftLayout.setOnClickListener(this);
        giftNameView= (TextView) findViewById(R.id.gift_name);
        giftAmountView= (TextView) findViewById(R.id.gift_amount);
        //初始化预售订单界面
        depositPriceView=(TextView)findViewById(R.id.depositPriceTv);
        depositEndTimeView=(TextView)findViewById(R.id.depositEndTimeTv);
        balancePaymentView=(TextView)findViewById(R.id.balancePaymentTv);
        balanceEndTimeView=(TextView)findViewById(R.id.balancePaymentEndTimeTv);
        advanceSaleLayout=findViewById(R.id.advance_sale_layout);
        advanceSaleStepLayout=findViewById(R.id.advance_sale_step_layout);
        payMoneyView=(TextView) findViewById(R.id.payMenoy);
        advanceSaleStatusView=(TextView) findViewById(R.id.advance_sale_pay_status);
        payStepText1=(TextView) findViewById(R.id.payStepTv1);
        payStepText2=(TextView) findViewById(R.id.payStepTv2);
        payStepText3=(TextView) findViewById(R.id.payStepTv3);
        payStepImage1=(ImageView)findViewById(R.id.payStep1);
        payStepImage2=(ImageView)findViewById(R.id.payStep2);
        payStepImage3=(ImageView)findViewById(R.id.payStep3);
        payStepLineView1=(ImageView)findViewById(R.id.payStepLine1);
        payStepLineView2=(ImageView)findViewById(R.id.payStepLine2);


        balancePayLayout=findViewById(R.id.balancePayLayout);
        normalPayLayout=findViewById(R.id.nomalPayLayout);
        balancePayTipView=(TextView)findViewById(R.id.balancePayTip);

        balancePayButton=(Button)findViewById(R.id.orderBalancePayBtn);
        // The balance button is registered here only, not in updateButtons, because it belongs to
        // the separate balance-pay layout.
        balancePayButton.setOnClickListener(this);


        orderCreateTimeView=(TextView)findViewById(R.id.orderCteateTime);
        depositPayTimeView=(TextView)findViewById(R.id.depositPayTime);
        balancePayTimeView=(TextView)findViewById(R.id.balancePayTime);
        payTimeLayout=findViewById(R.id.payTimeLayout);

    }

    /**
     * Fire-and-forget: the result does not come back here but arrives later in
     * onEvent(OrderGoodsDetailResponse). A new OrderApi is made for each call.
     */
    private void requestOrderDetail(){
        OrderApi orderApi = new OrderApi();
        orderApi.loadOrderDetail(this, orderCode, orderStateExtra);
    }


    /**
     * Fills every section from one response. The advance-sale block is decided first, then the
     * bottom bar, then goods, amounts, address, logistics and times. Nullable Float fields are
     * checked one by one; a view whose value is null keeps whatever text it already had.
     */
    private void bindData(OrderGoodsDetailData data){

        OrderActivityInfo activityInfo=data.getActivityInfo();


        // Activity type 7 selects the advance-sale layout. A null activityInfo, or any other type,
        // falls to the else branch, which hides those layouts and sets the label to "实付".
        if (activityInfo != null  && activityInfo.getActivityType()==7){
            payTimeLayout.setVisibility(View.VISIBLE);
            advanceSaleLayout.setVisibility(View.VISIBLE);
            advanceSaleStepLayout.setVisibility(View.VISIBLE);


            // Both pay-status flags count as paid only when they equal "Y". Null, "N" or any other
            // value counts as unpaid, because "Y".equals never throws on null.
            String securityDepositPayStatus=activityInfo.getSecurityDepositPayStatus();
            String balancePaymentPayStatus=activityInfo.getBalancePaymentPayStatus();

            if ("Y".equals(securityDepositPayStatus)){
                depositPriceView.setText("预支付定金 ¥ "+activityInfo.getSecurityDeposit()+" (已支付)");
                depositPriceView.setTextColor(getResources().getColor(R.color.black));
                if ("Y".equals(balancePaymentPayStatus)){
                    advanceSaleStatusView.setText("交易成功，等待收货");
                    payMoneyView.setText("实付");
                    balancePaymentView.setText("支付尾款 ¥ "+activityInfo.getBalancePayment()+" (已支付)");
                    balancePaymentView.setTextColor(getResources().getColor(R.color.black));

                    payStepText1.setTextColor(getResources().getColor(R.color.black));
                    payStepText2.setTextColor(getResources().getColor(R.color.black));
                    payStepText3.setTextColor(getResources().getColor(R.color.black));

                    payStepImage1.setBackgroundResource(R.drawable.advance_sale_pay_step_on);
                    payStepImage2.setBackgroundResource(R.drawable.advance_sale_pay_step_on);
                    payStepImage3.setBackgroundResource(R.drawable.advance_sale_pay_step_on);

                    payStepLineView1.setBackgroundResource(R.drawable.advance_sale_pay_line_on);
                    payStepLineView2.setBackgroundResource(R.drawable.advance_sale_pay_line_on);

                }else {
                    advanceSaleStatusView.setText("您的订单已提交，等待支付尾款");
                    payMoneyView.setText("实付尾款");
                    balancePaymentView.setText("支付尾款 ¥ "+activityInfo.getBalancePayment()+" (待支付)");
                    // Inside the balance-unpaid branch, status 50 (closed, per updateButtons)
                    // greys the balance line. Any other status keeps it in the purple highlight
                    // colour.
                    if (data.getStatus() == 50){
                        balancePaymentView.setTextColor(getResources().getColor(R.color.app_gray9));
                    }else {
                        balancePaymentView.setTextColor(getResources().getColor(R.color.base_color_purple));
                    }


                    payStepText1.setTextColor(getResources().getColor(R.color.black));
                    payStepText2.setTextColor(getResources().getColor(R.color.black));
                    payStepText3.setTextColor(getResources().getColor(R.color.app_gray9));

                    payStepImage1.setBackgroundResource(R.drawable.advance_sale_pay_step_on);
                    payStepImage2.setBackgroundResource(R.drawable.advance_sale_pay_step_on);
                    payStepImage3.setBackgroundResource(R.drawable.advance_sale_pay_step_off);

                    payStepLineView1.setBackgroundResource(R.drawable.advance_sale_pay_line_on);
                    payStepLineView2.setBackgroundResource(R.drawable.advance_sale_pay_line_off);

                }
            }else {
                advanceSaleStatusView.setText("您的订单已提交，超时未支付时订单自动取消");
                payMoneyView.setText("实付定金");
                depositPriceView.setText("预支付定金 ¥ "+activityInfo.getSecurityDeposit()+" (待支付)");
                depositPriceView.setTextColor(getResources().getColor(R.color.base_color_purple));
                balancePaymentView.setText("支付尾款 ¥ "+activityInfo.getBalancePayment()+" (待支付)");
                balancePaymentView.setTextColor(getResources().getColor(R.color.black));

                payStepText1.setTextColor(getResources().getColor(R.color.black));
                payStepText2.setTextColor(getResources().getColor(R.color.app_gray9));
                payStepText3.setTextColor(getResources().getColor(R.color.app_gray9));

                payStepImage1.setBackgroundResource(R.drawable.advance_sale_pay_step_on);
                payStepImage2.setBackgroundResource(R.drawable.advance_sale_pay_step_off);
                payStepImage3.setBackgroundResource(R.drawable.advance_sale_pay_step_off);

                payStepLineView1.setBackgroundResource(R.drawable.advance_sale_pay_line_off);
                payStepLineView2.setBackgroundResource(R.drawable.advance_sale_pay_line_off);

            }

            // The end times are shown as the raw strings from the server, without DateTimeUtils
            // formatting. A null value shows as the text "null".
            depositEndTimeView.setText("截止日期: "+activityInfo.getSecurityDepositEndTime());
            balanceEndTimeView.setText("截止日期: "+activityInfo.getBalancePaymentEndTime());

            String scheckDepositPayTime=activityInfo.getSecurityDepositPayStatusTime();
            String scheckBalanceTime=activityInfo.getBalancePaymentPayStatusTime();

            // Pay times are set only when present. A null time leaves the previous text in place
            // rather than clearing it.
            if (scheckDepositPayTime != null){
                depositPayTimeView.setText(scheckDepositPayTime);
            }
            if (scheckBalanceTime != null){
                balancePayTimeView.setText(scheckBalanceTime);
            }

        }else {
            payTimeLayout.setVisibility(View.GONE);
            payMoneyView.setText("实付");
            advanceSaleLayout.setVisibility(View.GONE);
            advanceSaleStepLayout.setVisibility(View.GONE);
        }


        /* 专柜名称和图片*/
        String marketName = data.getCounterName();
        marketNameView.setText(marketName);
        String imageUrl = data.getCounterImageUrl();
        // A null image URL falls back to the round default drawable. An empty string still goes to
        // ImageLoader.
        if (imageUrl != null) {
            ImageLoader.loadCircleImage(marketImage, imageUrl,true);
        } else {
            marketImage.setImageResource(R.drawable.default_circular_img);
        }


        // The balance-pay bar replaces the normal buttons only when all of these hold: type 7,
        // deposit flag "Y", and status 10. For example, a presale order with status 20 and deposit
        // "Y" takes the else branch and gets the usual status buttons.
        if (activityInfo != null &&  activityInfo.getActivityType()==7 && "Y".equals(activityInfo.getSecurityDepositPayStatus()) && data.getStatus() == 10){
            balancePayTipView.setText("尾款支付时间:\n"+activityInfo.getBalancePaymentTime());
            balancePayLayout.setVisibility(View.VISIBLE);
            normalPayLayout.setVisibility(View.GONE);
            // The button is clickable only when passPay equals "Y". Otherwise it is disabled and
            // given the off background, so onClick never sees orderBalancePayBtn for that order.
            if ("Y".equals(activityInfo.getPassPay())){
                balancePayButton.setBackgroundResource(R.drawable.shape_balance_on_order);
                balancePayButton.setEnabled(true);
            }else {
                balancePayButton.setBackgroundResource(R.drawable.shape_balance_off_order);
                balancePayButton.setEnabled(false);
            }

        }else {
            balancePayLayout.setVisibility(View.GONE);
            // updateButtons is called only in this branch. While the balance bar is shown, the
            // normal buttons keep whatever visibility they had before.
            normalPayLayout.setVisibility(View.VISIBLE);
            /* 状态和按钮*/
            updateButtons(data);

        }


        /* 商品*/
        List<OrderGoods> goodsList = data.getOrderGoods();
        bindGoods(goodsList);


        /* 总价*/
        float totalCost = data.getTotalCost();
        // A float is formatted by Java's default conversion, so a total of 99.9 shows as "<symbol>
        // 99.9" and 100 shows as "<symbol> 100.0".
        totalCostView.setText(moneySymbol + " " + totalCost);

        /* 订单总实付*/
        float totalPrice = data.getPayment();
        totalPayView.setText(moneySymbol + " " + totalPrice);

        /* 税费*/
        taxCostView.setText(moneySymbol + " " + 0);

        /* 运费*/
        Float transportFee = data.getTransportFee();
        // A null fee prints "0", while a real fee of 0 prints "0.0", so the two cases differ in
        // text.
        transportFeeView.setText(moneySymbol + " " + (transportFee == null ? "0" : transportFee));


        /* 红包*/

        Float redPackage = data.getRedPackage();
        // Discounts are shown with a leading minus, so a red package of 5.0 appears as "<symbol>
        // -5.0". Null leaves the view's previous text.
        if (redPackage != null) {
            redPackageView.setText(moneySymbol + " -" + redPackage);
        }

        /* 活动减免*/
        Float cutDown = data.getActivityCutDown();
        // Unlike the red package and discount rows, this row is hidden completely when cutDown is
        // null, not left with old text.
        if (cutDown != null) {
            saveMoneyView.setVisibility(View.VISIBLE);
            saveMoneyView.setText(moneySymbol + " -" + cutDown);
        } else {
            saveMoneyView.setVisibility(View.GONE);
        }

        /* 折扣*/

        Float discount = data.getDiscount();
        if (discount != null) {
            discountView.setText(moneySymbol + " -" + discount);
        }

        /* 订单编号*/
        String orderNum = data.getOrderCode();
        orderIdView.setText(orderNum);

        /* 付款类型*/
        String payType = data.getPayTypeName();
        payTypeView.setText(payType);

        /* 收货地址人*/
        String people = data.getCustomerName();
        addressPeopleView.setText(people);

        String phone = data.getCustomerContact();
        phoneNumView.setText(phone);
        String province = data.getCustomerProvince();
        String city = data.getCustomerCity();
        String district = data.getCustomerCounty();
        String address = data.getCustomerAddress();
        // String concatenation turns any null part into the text "null". An order with no county
        // field, for example, shows "province city null address".
        addressView.setText(province + " " + city + " " + district + " " + address);

        /* 快递商和状态*/

        //显示物流的名称
        String expressName = data.getExpressName();
        logisticsView.setText(expressName);
        //订单状态
        String logisticsStatus = data.getStatusName();
        orderStateTopView.setText(logisticsStatus);


        //支付流水号
        payIdView.setText(data.getPayTradeNo());



        /* 物流时间*/
        String logisticsTime = data.getExpressTime();
        // The express time is expected as epoch milliseconds in string form. If parsing fails, the
        // caught exception leaves date at the moment it was constructed, so the current time is
        // shown.
        if (logisticsTime != null) {
            Date date = new Date();
            try {
                date.setTime(Long.parseLong(logisticsTime));
            } catch (NumberFormatException e) {
            }
            logisticsTimeView.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        }
        //创建时间
        long createTime = data.getCreateDate();
        Date date1 = new Date();
        try {
            date1.setTime(createTime);
            createTimeView.setText(DateTimeUtils.formatDate(date1, "yyyy-MM-dd HH:mm:ss"));
            //下单时间
            orderCreateTimeView.setText(DateTimeUtils.formatDate(date1, "yyyy-MM-dd HH:mm:ss"));

        } catch (Exception e) {
        }

        //退款说明
        if(!TextUtils.isEmpty(data.getRefundRemark())){
            orderStateView.setText(data.getRefundRemark());
        }
        /* 物流信息*/
        if (TextUtils.isEmpty(data.getExpressState())) {
            logisticsLayout.setVisibility(View.GONE);
            logisticsArrow.setVisibility(View.GONE);
        } else {
            logisticsLayout.setVisibility(View.VISIBLE);
            logisticsArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Splits goods by isGift. Value 0 becomes an inflated product row, 1 goes into giftGoods, and
     * any other value is skipped. Existing rows and gifts are cleared first, so repeated responses
     * do not duplicate rows.
     */
    private void bindGoods(List<OrderGoods> goodses) {
        if (giftGoods == null) {
            giftGoods = new ArrayList<>();
        }
        giftGoods.clear();
        // A null goods list throws here, since size() is called without a check.
        int len = goodses.size();
        int lastProductIndex = -1;
        for (int j = 0; j < len; j++) {
            if (goodses.get(j).getIsGift() == 0) {
                lastProductIndex = j;
            }
        }
        goodsListLayout.removeAllViews();
        for (int i = 0; i < len; i++) {
            final OrderGoods item = goodses.get(i);
            if (item.getIsGift() == 0) {
                View goodsLayout = LayoutInflater.from(this).inflate(R.layout.order_product_item, null);
                TextView nameView = (TextView) goodsLayout.findViewById(R.id.product_name);
                TextView modeView = (TextView) goodsLayout.findViewById(R.id.mode);
                TextView amountView = (TextView) goodsLayout.findViewById(R.id.amount_view);
                TextView priceView = (TextView) goodsLayout.findViewById(R.id.price1);
                ImageView imageView = (ImageView) goodsLayout.findViewById(R.id.product_img);
                ImageView divideLine = (ImageView) goodsLayout.findViewById(R.id.divide_line);

                // The divider is hidden on the last product row. For example, in
                // [product, product, gift], index 1 loses its divider because it is the last
                // product.
                if (i == lastProductIndex) {
                    divideLine.setVisibility(View.GONE);
                }

                // The image type argument 2 is passed through to ImageLoader. A null URL falls
                // back to the square default.
                String imageUrl = item.getSkuMmageUrl();
                if (imageUrl != null) {
                    ImageLoader.loadRoundImage(imageView, imageUrl,2);
                } else {
                    imageView.setImageResource(R.drawable.default_square_img);
                }
                nameView.setText(item.getGoodsName());
                modeView.setText(item.getOptionName());
                amountView.setText("x" + item.getGoodsNumber());
                priceView.setText(moneySymbol + item.getGoodsPrice());

                // item is final so that the listener can capture it. Each row opens the product
                // page with that row's counter SKU id under the key "id".
                goodsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, ProductdetailActivity2.class);
                        intent.putExtra("id", item.getCounterSkuId());
                        startActivity(intent);
                    }
                });


                goodsListLayout.addView(goodsLayout);
            } else if (item.getIsGift() == 1) {
                giftGoods.add(item);

            }
        }
        // The row shows only the first gift's name and quantity. For example, with gifts A×1 and
        // B×2 it shows "A" and "1", and the popup lists both.
        if (giftGoods.size() > 0) {
            giftLayout.setVisibility(View.VISIBLE);
            OrderGoods item = giftGoods.get(0);
            giftNameView.setText(item.getGoodsName());
            giftAmountView.setText(item.getGoodsNumber() + "");
        } else {
            giftLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets each of the seven action buttons visible or gone from the order status. Per the inline
     * labels: 10 offers cancel and pay; 20 offers urge and after-sales; 30 offers logistics and
     * confirm; 40 offers delete and logistics. 50–53, 60 and any unknown code hide all seven.
     */
    private void updateButtons(OrderGoodsDetailData data) {
        int status = data.getStatus();
        switch (status) {
            case 10://等待买家付款
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 20://等待卖家发货
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.VISIBLE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.VISIBLE);
                break;
            case 30://卖家已发货
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 40://交易成功
                // The goods loop in status 40 only reads each item's isAppraise value, and nothing
                // is done with it. Buttons are set the same way as in the other cases.
                List<OrderGoods> goodsList = data.getOrderGoods();
                for (OrderGoods goods : goodsList) {
                    goods.getIsAppraise();
                }
                deleteButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 50://交易关闭
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 60://退款成功
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 51://已关闭
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 52://支付失败
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            case 53://支付超时
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
            default:
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                fastButton.setVisibility(View.GONE);
                logisticsButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                refundButton.setVisibility(View.GONE);
                break;
        }

        // These buttons already got this listener in initView, so the calls here only replace it
        // with the same object. The refund button is not re-registered.
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        fastButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Every action button is tagged with the current data object, replacing the tag from any
        // earlier bind.
        cancelButton.setTag(data);
        payButton.setTag(data);
        fastButton.setTag(data);
        logisticsButton.setTag(data);
        confirmButton.setTag(data);
        deleteButton.setTag(data);
    }


    /**
     * Returns at once when there are no gifts. giftGoods is filled only by bindGoods, so before
     * the first successful response the popup never opens.
     */
    private void showGiftPopup() {
        if (giftGoods == null || giftGoods.size() == 0) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.cart_gift_pop_layout, null, false);

        // The last argument makes the window focusable, so it takes touch and key focus while it
        // is open. The close icon and back are the ways to dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ImageView closeView = (ImageView) popupView.findViewById(R.id.ivClose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ListView listView = (ListView) popupView.findViewById(R.id.gift_list);
        OrderGoodsGiftAdapter adapter = new OrderGoodsGiftAdapter(this, giftGoods);
        listView.setAdapter(adapter);

        // A fully transparent ColorDrawable gives the window a background, with no visible tint
        // behind the popup's own layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside touches are not delivered outside, so taps beyond the popup do not reach the
        // views behind it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        // The popup is anchored at the bottom of the window that main_layout belongs to, spanning
        // full width because of MATCH_PARENT.
        popupWindow.showAtLocation((View) findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every case except the gift row and after-sales reads orderDetail, which is set only in
        // the detail-response handler. The buttons become meaningful once bindData has run.
        switch (v.getId()) {
            case R.id.order_confirm://确认收货
                // The request is sent only from the positive button of the confirm dialog. Its
                // result comes back in onEvent(OrderConfirmReceiptResponse), which closes the
                // screen on success.
                DialogUtils.buildConfirmDialog(this, getResources().getString(R.string.warm_reminder), "是否确定收货", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderApi orderApi = new OrderApi();
                        orderApi.confirmReceipt(OrderDetailActivity.this, orderDetail.getOrderCode());
                    }
                }).show();
                break;
            case R.id.order_cancel://取消订单
                DialogUtils.buildConfirmDialog(this, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_cancel_order), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderApi orderApi = new OrderApi();
                        // Cancel passes orderStateExtra along with the code. The matching
                        // OrderCancelResponse handler finishes the activity on status 200.
                        orderApi.cancelOrder(OrderDetailActivity.this, orderDetail.getOrderCode(), orderStateExtra);
                    }
                }).show();
                break;
            case R.id.order_pay://支付
                Intent intent = new Intent(this, OrderPayActivity.class);
                // The pay screen receives the order batch under "orderCode" and the order code
                // under "order". The payment is turned into a string with "" concatenation, so 120
                // becomes "120.0".
                intent.putExtra("orderCode", orderDetail.getOrderBatch());
                intent.putExtra("order", orderDetail.getOrderCode());
                intent.putExtra("paymoney", orderDetail.getPayment() + "");
                startActivity(intent);
                break;
            case R.id.order_fast://加快发货
                // Urging shipment has no confirm dialog and sends at once. No handler for its
                // response appears in this class, so the screen stays open.
                OrderApi orderApi = new OrderApi();
                orderApi.urgeOrder(OrderDetailActivity.this, orderDetail.getOrderCode(), orderStateExtra);
                break;
            case R.id.order_logistics://查看物流
                Intent logistisIntent = new Intent(this, OrderExpressActivity.class);
                logistisIntent.putExtra("orderCode", orderDetail.getOrderCode());
                startActivity(logistisIntent);
                break;
            case R.id.order_delete://删除订单
                // Delete is confirmed by dialog first. onEvent(OrderDeleteResponse) closes the
                // screen once status is 200.
                DialogUtils.buildConfirmDialog(this, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_order), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderApi orderApi = new OrderApi();
                        orderApi.deleteOrder(OrderDetailActivity.this, orderDetail.getOrderCode(), orderStateExtra);
                    }
                }).show();
                break;
            case R.id.order_apply_refund:// 申请售后
                // The after-sales dialog gets no order data and is shown with an empty tag.
                AfterSalesDialog afterSalesDialog = new AfterSalesDialog();
                afterSalesDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.gift_layout:
                showGiftPopup();
                break;
            case R.id.orderBalancePayBtn://预售订单支付尾款
                // The balance payment uses the first goods item's SKU id and quantity, cast to
                // int, with the order batch. It assumes the goods list is non-empty, which holds
                // only when the presale order has at least one item.
                AdvanceSalePayDialog.Builder builder=new AdvanceSalePayDialog.Builder();
                builder.setParams(orderDetail.getOrderBatch(), orderDetail.getOrderGoods().get(0).getCounterSkuId(), (int) orderDetail.getOrderGoods().get(0).getGoodsNumber());
                builder.show2(getSupportFragmentManager(),"");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. Registering with EventBus before requestOrderDetail ensures the reply
        // has a subscriber. The layout and moneySymbol must be ready before initView and before
        // any bindData that uses them.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.order_detail_layout);
        moneySymbol = getResources().getString(R.string.money_symbol);
        // Both extras may be null if the starting intent lacks them. The detail request is still
        // sent with whatever values were read.
        orderStateExtra = getIntent().getStringExtra("state");
        orderCode = getIntent().getStringExtra("orderCode");
        initView();
        initTitleBar();
        requestOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later responses from reaching a destroyed activity. It pairs
        // with the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which lets bindData touch views
     * directly whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderGoodsDetailResponse response) {
        // Only status 200 counts as success. Any other status shows the server message as a toast
        // and leaves the screen as it was.
        if (response.getStatus() == 200) {
            orderDetail = response.getData();
            // A 200 response with null data stores null in orderDetail but skips binding, so the
            // views keep their earlier content.
            if (orderDetail != null) {
                bindData(orderDetail);
            }
        } else {
            ToastUtils.showToast(this, response.getMessage());
        }
    }

    /**
     * Receipt confirmation closes the screen only on status 200. A failure is ignored without a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderConfirmReceiptResponse response) {
        if (response.getStatus() == 200) {
            OrderDetailActivity.this.finish();
        }
    }

    /**
     * A successful cancel closes this screen. Other statuses leave it open with no message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelResponse response) {
        if (response.getStatus() == 200) {
            OrderDetailActivity.this.finish();
        }
    }

    /**
     * A successful delete closes this screen, since the order no longer exists to display.
     * Failures are not reported here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDeleteResponse response) {
        if (response.getStatus() == 200) {
            OrderDetailActivity.this.finish();
        }
    }


}
