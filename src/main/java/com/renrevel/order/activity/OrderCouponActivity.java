/*
 * Lists the coupons usable for one counter's goods and returns the user's choice to the caller.
 * onCreate registers on the EventBus, sets up the list, then builds an OrderCouponReq from the
 * "counter" extra and asks OrderApi for usable discounts; the answer arrives as an
 * OrderCouponResponse in onEvent on the main thread. Picking a coupon or pressing cancel finishes
 * with RESULT_OK and the counter id, and only a pick adds the "coupon" extra.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.order.request.OrderApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.Counters;
import com.renrevel.order.entities.GoodsReq;
import com.renrevel.order.entities.OrderCoupon;
import com.renrevel.order.entities.OrderCouponReq;
import com.renrevel.order.entities.OrderCouponResponse;
import com.renrevel.order.view.OrderCouponAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可用优惠券列表
 */
public class OrderCouponActivity extends BaseActivity{

    private RecyclerView couponList;
    private LinearLayoutManager layoutManager;
    /**
     * Counter passed in by the caller; its id is echoed back in every result, and its SKUs form
     * the request.
     */
    private Counters counters;
    private TextView emptyView;
    private TextView cancelButton;

    private void initView(){
        emptyView = (TextView) findViewById(R.id.empty_coupon_layuout);
        couponList = (RecyclerView)findViewById(R.id.orderCouponView);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still reports RESULT_OK, so the caller tells a cancel from a pick by the
                // absent "coupon" extra.
                Intent result = new Intent();
                if(counters != null){
                    result.putExtra("counterId",counters.getCounterId());
                }
                setResult(Activity.RESULT_OK,result);
                finish();
            }
        });
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request goes out, so the response event is not posted while
        // nothing here is listening.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ordercoupon_layout);

        initView();
        initTitleBar();

        mTvTitle.setText("请选择优惠券");

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        couponList.setLayoutManager(layoutManager);

        counters = (Counters)getIntent().getSerializableExtra("counter");

        //请求数据
        OrderCouponReq req = new OrderCouponReq();
        // Without a counter no request is made, and the list keeps its layout state.
        if(counters != null){
            req.setCounterId(counters.getCounterId());
            List<GoodsReq> goodsReqs = new ArrayList<>();
            // One GoodsReq per cart SKU: a counter holding SKUs bought 2 and 1 times sends two
            // entries with counts 2 and 1.
            for(CartSku sku : counters.getSkus()){
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(sku.getSkuId());
                goodsReq.setCount(sku.getGoodsNumber());
                goodsReqs.add(goodsReq);
            }
            req.setGoods(goodsReqs);
            OrderApi orderApi = new OrderApi();
            orderApi.listUsableDiscounts(this, req);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no further responses reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCouponResponse response){
        // Only status 200 fills the list; a null or empty coupon list shows the empty view
        // instead.
        if(response.getStatus() == 200) {
            List<OrderCoupon> coupons = response.getData();
            if(coupons != null && coupons.size() > 0) {
                emptyView.setVisibility(View.GONE);
                couponList.setVisibility(View.VISIBLE);
                OrderCouponAdapter adapter = new OrderCouponAdapter(this, coupons);
                couponList.setAdapter(adapter);
                adapter.setOnCouponClickListener(new OrderCouponAdapter.OnCouponClickListener() {
                    @Override
                    public void onCouponClick(OrderCoupon coupon) {
                        Intent result = new Intent();
                        //返回结果
                        result.putExtra("coupon",coupon);
                        result.putExtra("counterId",counters.getCounterId());
                        setResult(Activity.RESULT_OK,result);
                        finish();
                    }
                });
            }else{
                couponList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            String message = response.getMessage();
            // Shows the server's message, or a fixed fallback when the message is null or empty.
            Toast.makeText(this, TextUtils.isEmpty(message)? "获取优惠券失败" :message, Toast.LENGTH_SHORT).show();
        }
    }
}
