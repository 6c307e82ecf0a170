/*
 * Shows shipping progress for one order. onCreate reads the "orderCode" extra, registers on the
 * EventBus, prepares the vertical list and asks OrderApi to query the express record; the reply
 * arrives as an OrderExpressResponse in onEvent on the main thread. A status of 200 reveals the
 * details block and fills it from the response data; any other status hides it and shows the
 * no-data text instead.
 */
package com.renrevel.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.order.request.OrderApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.entities.OrderExpressResponse;
import com.renrevel.order.entities.OrderExpressResponseData;
import com.renrevel.order.view.OrderExpressAdapter;
import com.renrevel.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderExpressActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView stateText;
    private TextView expressNameText;
    private TextView expressNoText;
    private TextView phoneText;
    private ImageView goodsImage;

    private TextView noDataText;
    private LinearLayout dataInfoLayout;

    /**
     * Passed unchanged to queryExpress, and read from the intent before the request is made.
     */
    private String orderCode;

    private void initView(){
        stateText = (TextView) findViewById(R.id.express_state);
        expressNameText = (TextView) findViewById(R.id.express_name);
        expressNoText = (TextView) findViewById(R.id.express_no);
        phoneText = (TextView) findViewById(R.id.express_phone_no);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        goodsImage = (ImageView)findViewById(R.id.goods_img);
        noDataText = (TextView) findViewById(R.id.no_data);
        dataInfoLayout = (LinearLayout) findViewById(R.id.data_info_layout);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        switch (id){

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before queryExpress runs, so the response event has a subscriber.
        EventBus.getDefault().register(this);

        setContentView(R.layout.order_express_layout);
        orderCode = getIntent().getStringExtra("orderCode");
        initTitleBar();

        initView();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        OrderApi orderApi = new OrderApi();
        orderApi.queryExpress(this,orderCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderExpressResponse response) {
        if(response.getStatus() == 200){
            dataInfoLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            OrderExpressResponseData data = response.getData();
            // With status 200 but no data, the details block is shown holding whatever the layout
            // views already contain.
            if (data != null) {
                String image = data.getGoodsImg();
                // A null image URL falls back to the bundled square placeholder.
                if(image != null){
                    ImageLoader.loadRoundImage(goodsImage, image, 2);
                } else {
                    goodsImage.setImageResource(R.drawable.default_square_img);
                }

                boolean isSign = data.isSign();
                // The signed flag alone picks the state label: signed shows "已签收", anything else
                // shows "运输中".
                if(isSign){
                    stateText.setText("已签收");
                }else {
                    stateText.setText("运输中");
                }
                expressNameText.setText(data.getExpressName());
                expressNoText.setText(data.getExpressNo());
                // The tracking list is attached only when the response carries one, so a null list
                // leaves the recycler without an adapter.
                if (data.getList() != null) {
                    OrderExpressAdapter adapter = new OrderExpressAdapter(this, data.getList());
                    recyclerView.setAdapter(adapter);
                }
                phoneText.setText(data.getServiceTel());
            }

        } else {
            // Non-200 replies hide the details and show the no-data text; no message is shown.
            dataInfoLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
