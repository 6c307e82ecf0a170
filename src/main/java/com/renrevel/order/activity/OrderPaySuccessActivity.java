/*
 * Shows the screen reached after an order is paid, labelled from the launching intent's extras,
 * with buttons to the order list or home and a two-column grid of recommended products loaded page
 * by page. Pages are requested through CartRequestManager, and results come back as
 * CartRecommendResponse events on the main thread through EventBus rather than as return values.
 * pageIndex is shared by the request method and the event handler: each request sends it, and only
 * a handled successful response advances it. While the screen is paused, responses are dropped and
 * the page is requested again on resume.
 */
package com.renrevel.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.cart.entities.CartRecommendResponse;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.view.SearchResultListAdapter;
import com.renrevel.utils.ActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPaySuccessActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private TextView seeOrderText;
    private TextView returnMainText;
    private SearchResultListAdapter resultAdapter;
    // 是否来自自提
    private boolean fromOneself;
    //是否来自直播,来自直播则不显示返回首页
    private boolean fromOnline;
    //是否为支付宝支付
    private boolean alipay;
    /**
     * Set in onPause and cleared in onResume; while true, onEvent returns early, so pageIndex is
     * not advanced.
     */
    private boolean paused = false;
    /**
     * Set when a response was dropped while paused, so onResume requests the same page again.
     */
    private boolean droppedWhilePaused = false;
    /**
     * Page 1 means the response replaces the adapter data, and any later page is appended.
     */
    private int pageIndex = 1;

    /**
     * Only sends the request; the page arrives later in onEvent, so calling this twice before a
     * response asks for the same pageIndex twice.
     */
    private void loadRecommendations(){
        CartRequestManager.getInstance().loadRecommendSkus(this,"5",pageIndex);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the first loadRecommendations call lets the first response reach
        // onEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.order_pay_success_layout);
        initTitleBar();
        Intent intent = getIntent();
        fromOneself = intent.getBooleanExtra("isFromOneself",false);
        String orderCode = intent.getStringExtra("orderCode");
        fromOnline = intent.getBooleanExtra("isFromOnline",false);
        alipay = intent.getBooleanExtra("isAlipay",false);
        // An Alipay payment replaces the default title and success text.
        if(alipay){
            TextView tvTitle = (TextView)findViewById(R.id.title);
            tvTitle.setText("支付结果");
            TextView tvSuccess = (TextView)findViewById(R.id.tv_success);
            tvSuccess.setText("订单创建成功");
        }
        final TextView orderId = (TextView) findViewById(R.id.order_id);
        // If the orderCode extra is missing, string concatenation shows the text null.
        orderId.setText("订单号为: "+orderCode);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        seeOrderText = (TextView)findViewById(R.id.tv_see_order);
        returnMainText = (TextView)findViewById(R.id.tv_return_main);

        if(fromOnline){
            returnMainText.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setHasFixedSize(true);

        // Starts with no data; the first page arrives through setNewData in onEvent.
        resultAdapter = new SearchResultListAdapter(R.layout.search_result_grid_item,null);
        recyclerView.setAdapter(resultAdapter);

        // The adapter calls this when the list is scrolled to its end, and it requests the current
        // pageIndex.
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecommendations();
            }
        },recyclerView);

        loadRecommendations();

        seeOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A self-pickup order opens the self-pickup list, any other opens the general
                // order list; both remove this screen.
                if(fromOneself){
                    ActivityUtils.startActivity(OrderPaySuccessActivity.this,OrderAllOneSelfPickActivity.class);
                }else{
                    ActivityUtils.startActivity(OrderPaySuccessActivity.this,OrderActivity.class);
                }
                finish();
            }
        });

        returnMainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPaySuccessActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity, closing the
                // activities above it instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OrderPaySuccessActivity.this, ProductdetailActivity2.class);
                // position indexes the adapter's own data list, so it includes appended pages.
                intent.putExtra("id", resultAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRecommendResponse cartRecommendResponse){
        if (paused){
            droppedWhilePaused = true;
            return;
        }
        // On any other status the load-more state is marked failed, and pageIndex stays put, so
        // the next load asks for the same page.
        if(cartRecommendResponse.getStatus() == 200){
            List<SkuList> skuLists = cartRecommendResponse.getData();
            if(pageIndex == 1){
                // A null page here leaves the grid empty.
                resultAdapter.setNewData(skuLists);
            }else{
                if(skuLists != null){
                    resultAdapter.getData().addAll(skuLists);
                }
                resultAdapter.notifyDataSetChanged();
            }
            // Example: a page of 20 items calls loadMoreComplete, so scrolling can load again; 12
            // items or a null list calls loadMoreEnd and stops further loading.
            if(skuLists != null && skuLists.size() >= 20){
                resultAdapter.loadMoreComplete();
            }else{
                resultAdapter.loadMoreEnd();
            }
            pageIndex++;
        }else{
            resultAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (droppedWhilePaused){
            droppedWhilePaused = false;
            loadRecommendations();
        }
    }
}
