/*
 * Shows a paged, pull-to-refresh list of shoppe videos filtered by counter or by live label,
 * depending on which factory created the fragment. refresh resets page to 1, and loadVideos sends
 * the request through ShoppeApiManager. The list reply returns on the EventBus and is applied only
 * when its live label and counter ids match this fragment's, so several instances can share the
 * bus. Tapping a status-0 video opens ShoppeVideoDetailActivity; any other video needs login and a
 * live-status request, whose reply opens the live screen.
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
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.live.entities.RefreshLiveActivityEvent;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.shoppe.entities.RefreshComplete;
import com.renrevel.shoppe.entities.ShoppeVideoListResponse;
import com.renrevel.shoppe.view.ShoppeVideoAdapter;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppeVideoFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout mHomeRefreshLayout;

    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    /**
     * Set in onPause and cleared in onResume; while true, list and live-status replies are not
     * applied.
     */
    private boolean paused;
    private ShoppeVideoAdapter adapter;
    /**
     * The 1-based next page. refresh resets it, and it advances only after a full page of pageSize
     * items.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * counterId and liveLabelId are sent with every request and compared with every reply;
     * whichever one the factory did not set stays 0.
     */
    private long counterId;
    private long liveLabelId;
    private boolean refreshEnabled;

    /**
     * The id goes into arguments rather than a field so that it survives the fragment being
     * recreated; onCreate reads it back.
     */
    public static ShoppeVideoFragment newInstanceByCounter(long counterId) {
        ShoppeVideoFragment fragment = new ShoppeVideoFragment();
        Bundle args = new Bundle();
        args.putLong("counterId", counterId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * refreshEnabled is kept in arguments and applied to the refresh layout once onCreateView has
     * bound it.
     */
    public static ShoppeVideoFragment newInstanceByLiveLabel(long liveLabelId, boolean refreshEnabled) {
        ShoppeVideoFragment fragment = new ShoppeVideoFragment();
        Bundle args = new Bundle();
        args.putLong("liveLabelId", liveLabelId);
        args.putBoolean("refreshEnable", refreshEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the bound layout, so it only works between onCreateView and onDestroyView; outside that
     * window the field is null.
     */
    public void setRefreshEnabled(boolean enabled) {
        mHomeRefreshLayout.setEnableRefresh(enabled);
    }

    private void loadVideos() {
        ShoppeApiManager.getInstance().getPlaybackIndex(getActivity(), page, counterId, liveLabelId);
    }

    /**
     * Registration here and removal in onDestroy keep replies flowing for the fragment's whole
     * life, even while its view is gone. Missing arguments leave both ids at 0 and refresh off.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            counterId = bundle.getLong("counterId", 0);
            liveLabelId = bundle.getLong("liveLabelId", 0);
            refreshEnabled = bundle.getBoolean("refreshEnable", false);

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ShoppeVideoAdapter(null);
        mRecyclerView.setAdapter(adapter);
        // The empty layout is shown whenever the adapter holds no items.
        adapter.setEmptyView(R.layout.empty_shoppe, mRecyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current page, which the reply handler has already
                // advanced after the last full page.
                loadVideos();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppeVideoListResponse.ShoppeVideo item = (ShoppeVideoListResponse.ShoppeVideo) adapter.getItem(position);
                if (item != null) {
                    // Status 0 opens the recorded-video detail with its id, counter and title; any
                    // other status is treated as live.
                    if (item.getStatus() == 0) {
                        Intent intent = new Intent(getActivity(), ShoppeVideoDetailActivity.class);
                        intent.putExtra("videoId", item.getId());
                        intent.putExtra("counterId", item.getCounterId());
                        intent.putExtra("title", item.getTitle());
                        startActivity(intent);
                    } else {
                        // The live-status request is sent only when the login check returns true.
                        if (!ActivityUtils.checkLoginOrFastLogin(getActivity())) {
                            return;
                        }
                        ClickTracker tracker = new ClickTracker();
                        // The reply comes back as a LiveStatusResponse and is handled by onEvent
                        // below.
                        tracker.requestLiveStatus(getActivity(), item.getId());
                    }
                }
            }
        });

        mHomeRefreshLayout.setEnableLoadMore(false);
        mHomeRefreshLayout.setEnableRefresh(refreshEnabled);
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
        // The first load runs here, once views and adapter exist to receive the reply.
        refresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which is why the list handler checks the refresh layout
        // for null.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusResponse response) {
        if (paused) {
            return;
        }
        LiveStatusResponse.LiveStatus liveStatus = response.getData();
        if (response.getStatus() == 200 && liveStatus != null) {
            int status = liveStatus.getStatus();
            ActivityUtils.openLiveRoom(getActivity(), status, liveStatus.getRoomId());
        } else {
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            getActivity().startActivity(intent);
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
    }

    /**
     * Only resets page; the current items stay until the page-1 reply replaces them through
     * setNewData.
     */
    public void refresh() {
        page = 1;
        loadVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeVideoListResponse response) {
        // The refresh indicator is finished and RefreshComplete is posted for every reply, before
        // the paused and id checks, so a pull never keeps spinning even if the reply belongs to
        // another instance.
        if (mHomeRefreshLayout != null) {
            EventBus.getDefault().post(new RefreshComplete());
            mHomeRefreshLayout.finishRefresh();
        }
        if (paused) {
            if (adapter != null && adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
            return;
        }
        // The reply must match both filters. A counter fragment has liveLabelId 0, so a reply
        // carrying label 5 is dropped and left to the fragment that asked for it.
        if( liveLabelId != response.getLiveLabelId()){
            return;
        }
        if( counterId != response.getCounterId()){
            return;
        }
        EventBus.getDefault().post(new RefreshLiveActivityEvent());
        if (response.getStatus() == 200) {
            mLoadingView.hideAll();
            // A page-1 reply replaces the list, even an empty one; a later page adds its items.
            if (page == 1) {
                adapter.setNewData(response.getData());
            } else if (ListUtils.isNotEmpty(response.getData())) {
                adapter.addData(response.getData());
            }
            // For example, 20 videos move page from 1 to 2 and keep load-more on, while 12 or none
            // end it.
            if (!ListUtils.isEmpty(response.getData()) && response.getData().size() >= pageSize) {
                page++;
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Failure leaves page unchanged, so a load-more retry asks for the same page, whereas
            // the retry view's button calls refresh and restarts from page 1.
            adapter.loadMoreFail();
            mLoadingView.showFailed();
        }
    }
}
