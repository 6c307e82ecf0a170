/*
 * Shows a counter's explore posts as a paged vertical list, with optional pull-to-refresh, a
 * loading and failure view, and taps that open a post's detail screen. Requests go out through
 * ShoppeApiManager with the current page number. Results come back as ShoppeExploreListResponse
 * events on the main thread, which onEvent applies to the adapter before advancing pageNo. While
 * the fragment is paused, results are not applied: a matching one is held in pendingResponse and
 * replayed by onResume.
 */
package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.shoppe.entities.RefreshComplete;
import com.renrevel.shoppe.entities.ShoppeExploreListResponse;
import com.renrevel.shoppe.entities.ShoppePost;
import com.renrevel.shoppe.view.ShoppeExploreAdapter;
import com.renrevel.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppeExploreFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout mHomeRefreshLayout;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;

    private ShoppeExploreAdapter adapter;

    /**
     * Next page to request; at 1 the reply replaces the list. onEvent raises it only after a full
     * page, and refresh resets it.
     */
    int pageNo = 1;
    int pageSize = 20;
    private long counterId;
    /**
     * Defaults to false and newInstance never sets it, so pull-to-refresh stays off unless a
     * caller adds the flag to the arguments.
     */
    private boolean refreshEnable;

    /**
     * True between onPause and onResume; while set, onEvent holds back list updates.
     */
    private boolean paused;
    /**
     * Latest matching response that arrived while paused; a newer one overwrites it, and onResume
     * replays it once, then clears it.
     */
    private ShoppeExploreListResponse pendingResponse;

    /**
     * Only fires the request; the result arrives later as an event handled by onEvent.
     */
    private void loadData() {
        ShoppeApiManager.getInstance().requestExploreList(getActivity(), pageNo, counterId, 0L);
    }

    public static ShoppeExploreFragment newInstance(long counterId) {
        ShoppeExploreFragment fragment = new ShoppeExploreFragment();
        Bundle args = new Bundle();
        args.putLong("counterId", counterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no views are
        // bound.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            counterId = bundle.getLong("counterId");
            refreshEnable = bundle.getBoolean("refreshEnable", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, contentView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShoppeExploreAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, mRecyclerView);
        // Reaching the end of the list requests pageNo, which onEvent has already advanced after a
        // full page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppePost item = (ShoppePost) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                intent.putExtra("id", item.getId() + "");
                startActivity(intent);
            }
        });

        // Paging comes from the adapter's load-more listener, so the layout's own load-more is
        // turned off.
        mHomeRefreshLayout.setEnableLoadMore(false);
        mHomeRefreshLayout.setEnableRefresh(refreshEnable);
        mHomeRefreshLayout.a(true);
        mHomeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mLoadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                refresh();
            }

            @Override
            public void onBackClickListener() {

            }
        });

        loadData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeExploreListResponse response) {
        // Finishing the refresh and posting RefreshComplete happen for every response, paused or
        // not, and are skipped only when the views are unbound.
        if (mHomeRefreshLayout != null) {
            // 通知刷新完成
            EventBus.getDefault().post(new RefreshComplete());
            mHomeRefreshLayout.finishRefresh(true);
        }
        if (paused) {
            // A talk page, or another counter's screen opened from this one, asks for its own posts.
            if (response.getCounterId() == counterId && response.getLiveLabelId() == 0) {
                pendingResponse = response;
            }
            // Responses for another counter, or with a nonzero live label, are dropped here rather
            // than kept.
            return;
        }
        if (response.getStatus() == 200) {
            mLoadingView.hideAll();
            // On page 1 the data replaces the list even when empty, so the empty view can show;
            // later pages append only non-empty data.
            if (pageNo == 1) {
                adapter.setNewData(response.getData());
            } else if (ListUtils.isNotEmpty(response.getData())) {
                adapter.addData(response.getData());
            }
            // With pageSize 20, a reply of 20 posts moves pageNo from 1 to 2 and reopens
            // load-more; a reply of 7, or none, marks the list as ended.
            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                pageNo++;
                adapter.loadMoreComplete();
            }
        } else {
            // Any non-200 status stops the load-more spinner and shows the failure view, whose
            // retry tap calls refresh.
            adapter.loadMoreFail();
            mLoadingView.showFailed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (pendingResponse != null) {
            ShoppeExploreListResponse response = pendingResponse;
            pendingResponse = null;
            // Replays through the normal path now that paused is false, so the held response is
            // applied like a fresh one.
            onEvent(response);
        }
    }

    /**
     * Restarts at the first page, so the reply replaces the list instead of appending to it.
     */
    public void refresh() {
        pageNo = 1;
        loadData();
    }
}
