/*
 * Lets the user apply for after-sales service on one ordered item. onCreate registers with
 * EventBus, reads the OrderGoods and state extras, and builds one product row plus the problem and
 * handling choices. Pressing apply collects those choices and sends them through
 * OrderApi.applyAfterSales. The answer comes back as an AfterSalesServiceResponse event whose
 * message is always shown; on status 200 the page opens the service detail page, requests the
 * order list again and closes.
 */
package com.renrevel.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.entities.AfterSalesServiceResponse;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NOTE: 申请售后服务页面
 */
public class OrderServiceActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton problemRadio1;
    private RadioButton problemRadio2;
    private RadioButton handleTypeRadio;
    private EditText feedbackEdit;
    /**
     * Serialized item passed in the "goods" extra; initView and submitApply read it without a null
     * check, so the extra is required.
     */
    private OrderGoods goods;
    /**
     * Order state from the "state" extra; it is sent with the application and reused for the
     * detail page and the order list reload.
     */
    private String state;
    private LinearLayout goodsList;
    private TextView applyBtn;

    /**
     * Must run after setContentView and after goods is read, because it looks up views in the
     * layout and fills the row from goods.
     */
    private void initView() {
        applyBtn = (TextView) findViewById(R.id.apply);
        applyBtn.setOnClickListener(this);
        goodsList = (LinearLayout) findViewById(R.id.goods_list);
        goodsList.removeAllViews();

        View view = LayoutInflater.from(this).inflate(R.layout.order_product_item, null);
        TextView productName = (TextView) view.findViewById(R.id.product_name);
        TextView mode = (TextView) view.findViewById(R.id.mode);
        TextView amountView = (TextView) view.findViewById(R.id.amount_view);
        TextView price = (TextView) view.findViewById(R.id.price1);
        ImageView iv = (ImageView) view.findViewById(R.id.product_img);

        String skuMmageUrl = goods.getSkuMmageUrl();
        if(null != skuMmageUrl){
            ImageLoader.loadRoundImage(iv, skuMmageUrl, 2);
        }else{
            iv.setImageResource(R.drawable.default_square_img);
        }


        productName.setText(goods.getGoodsName());
        mode.setText(goods.getOptionName());
        amountView.setText("x" + goods.getGoodsNumber());
        price.setText(getResources().getString(R.string.money_symbol) + goods.getGoodsPrice());
        goodsList.addView(view);

        problemRadio1 = (RadioButton) findViewById(R.id.radbtn1);
        problemRadio2 = (RadioButton) findViewById(R.id.radbtn2);
        RadioButton problemRadio3 = (RadioButton) findViewById(R.id.radbtn3);

        handleTypeRadio = (RadioButton) findViewById(R.id.handle1);
        RadioButton handleTypeRadio2 = (RadioButton) findViewById(R.id.handle2);

        feedbackEdit = (EditText) findViewById(R.id.feedback_edt);

    }

    /**
     * Reads the radio choices at click time. The problem text falls through to the third string
     * whenever neither of the first two buttons is checked. The handling type is "1" only when the
     * first handling button is checked, and "2" otherwise.
     */
    private void submitApply(){
        String problem;
        if(problemRadio1.isChecked()){
            problem = getResources().getString(R.string.order_problem1);
        }else if(problemRadio2.isChecked()){
            problem = getResources().getString(R.string.order_problem2);
        }else{
            problem = getResources().getString(R.string.order_problem3);
        }

        String handleType;
        if(handleTypeRadio.isChecked()){
            handleType = "1";
        }else {
            handleType = "2";
        }

        String feedback = feedbackEdit.getText().toString();

        // The result is not returned here; it reaches onEvent through EventBus.
        OrderApi orderApi = new OrderApi();
        orderApi.applyAfterSales(this,goods.getOrderCode(), goods.getCounterSkuId(),problem,handleType,feedback,state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply:
                submitApply();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request can be sent, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.orderservice_layout);
        initTitleBar();
        goods = (OrderGoods)getIntent().getSerializableExtra("goods");
        state = getIntent().getStringExtra("state");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSalesServiceResponse response) {
        ToastUtils.showToast(this, response.getMessage());
        if (response.getStatus() == 200) {
            Intent intent = new Intent(this, OrderServiceDetailActivity.class);
            intent.putExtra("goods", goods);
            // Concatenation turns a null state into the text "null" for the detail page.
            intent.putExtra("state", ""+state);
            startActivity(intent);

            OrderApi orderApi = new OrderApi();
            // Requests page 1 of the order list for the same state before this page is finished.
            orderApi.loadOrderList(this, 1, state);
            finish();
        }
    }
}
