/*
 * Shows a paged, pull-to-refresh list of group-buying goods and opens the product detail page when
 * an item is tapped. onCreate wires up the adapter, its load-more and item-click listeners and the
 * refresh listener, then asks for the first page. requestGoods only sends the request for the
 * current page. The result comes back later as a GroupGoodsListResponse posted on EventBus and
 * handled on the main thread by onEvent. The page field is the state the two share: refresh resets
 * it to 1, and onEvent advances it after each successful response.
 */
package com.renrevel.activities.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.activities.entities.GroupGoodsListResponse;
import com.renrevel.activities.view.GroupGoodsListAdapter;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.team.request.TeamBuyingApi;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团商品列表
 */
public class GroupGoodsListActivity extends BaseActivity {
    private GroupGoodsListAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Next page to request, starting at 1. Only onEvent increments it, and only on status 200, so
     * a failed response leaves the same page to be requested again.
     */
    private int page = 1;
    private TeamBuyingApi requester;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_goods_list);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; onEvent receives responses
        // only while the activity is registered.
        EventBus.getDefault().register(this);
        initTitleBar();
        mTvTitle.setText("橙果拼团");
        requester = new TeamBuyingApi();
        adapter = new GroupGoodsListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGoods();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped item's counterSkuId as a long extra under the key "id".
                ActivityUtils.startActivity(GroupGoodsListActivity.this, ProductdetailActivity2.class,
                        "id", GroupGoodsListActivity.this.adapter.getItem(position).getCounterSkuId());
            }
        });
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before requesting makes the next onEvent replace the list instead
                // of appending to it.
                page = 1;
                requestGoods();
            }
        });
        requestGoods();
    }

    private void requestGoods() {
        requester.getTeamBuyingList(this, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupGoodsListResponse response) {
        // A response that arrives while isPause is set is dropped, and neither the list nor page
        // changes.
        if (isPause) {
            return;
        }
        smartRefresh.finishRefresh();
        if (response.getStatus() == 200) {
            if (page == 1) {
                adapter.setNewData(response.getData());
            } else {
                adapter.addData(response.getData());
            }
            // A page with fewer than 20 items is treated as the last one. Example: page 1 returns
            // 20 items, so the list is replaced, load-more stays enabled and page becomes 2; if
            // page 2 then returns 7 items, they are appended and load-more is ended.
            if (ListUtils.getSize(response.getData()) < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            page++;
        } else {
            adapter.loadMoreFail();
        }
    }
}
