/*
 * Shows playback videos in a two-column staggered grid, 20 per page. Paging works as in the talk
 * fragment: refresh resets to page 1, a full page advances pageNum, and a short page ends
 * load-more. Pages are requested from the ShoppeApiManager singleton and applied when
 * ShoppeVideoListResponse events reach onEvent. Tapping a video with status 0 opens its detail
 * screen. Any other status first needs a login and then requests the live status, and the
 * resulting LiveStatusResponse event decides which live screen opens. Responses that arrive while
 * paused are neither applied nor kept.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.entities.RefreshMyCommunityFragment;
import com.renrevel.community.view.ShoppeTalkPlayBackAdapter;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.shoppe.activity.ShoppeVideoDetailActivity;
import com.renrevel.shoppe.entities.RefreshComplete;
import com.renrevel.shoppe.entities.ShoppeVideoListResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppeTalkPlayBackFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout mHomeRefreshLayout;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    private ShoppeTalkPlayBackAdapter adapter;
    /**
     * True between onPause and onResume; both event handlers return early while it is set.
     */
    private boolean paused;
    /**
     * Next page to request; refresh resets it, and onEvent advances it after a full page.
     */
    int pageNum = 1;
    int pageSize = 20;
    private boolean refreshEnabled;

    /**
     * The last two arguments are fixed at 0, and onEvent applies every list response without
     * filtering by label.
     */
    private void loadData() {
        ShoppeApiManager.getInstance().getPlaybackIndex(getActivity(), pageNum, 0L, 0L);
    }

    /**
     * The key must match the one read in onCreate, where it defaults to false.
     */
    public static ShoppeTalkPlayBackFragment newInstance(boolean refreshEnable) {
        ShoppeTalkPlayBackFragment fragment = new ShoppeTalkPlayBackFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshEnable",refreshEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setRefreshEnabled(boolean refreshEnable) {
        mHomeRefreshLayout.setEnableRefresh(refreshEnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            refreshEnabled = bundle.getBoolean("refreshEnable", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppe_talk, container, false);
        ButterKnife.bind(this, view);

        //第一个参数是展示几列
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //不做间隙处理
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //设置给RecyclerView
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ShoppeTalkPlayBackAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, mRecyclerView);

        // Load-more requests the current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                 loadData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item at the position is ignored.
                ShoppeVideoListResponse.ShoppeVideo shopVideo = (ShoppeVideoListResponse.ShoppeVideo) adapter.getItem(position);
                if (shopVideo == null) {
                    return;
                }

                // Status 0 opens the stored video directly with its id, counter id and title; any
                // other status goes through a live status request.
                if (shopVideo.getStatus() == 0) {
                    Intent intent_cc = new Intent(getActivity(), ShoppeVideoDetailActivity.class);
                    intent_cc.putExtra("videoId",shopVideo.getId());
                    intent_cc.putExtra("counterId",shopVideo.getCounterId());
                    intent_cc.putExtra("title",shopVideo.getTitle());
                    startActivity(intent_cc);
                }else{
                    // Stops here when checkLoginOrFastLogin reports no login.
                    if (!ActivityUtils.checkLoginOrFastLogin(getActivity())) {
                        return;
                    }
                    ClickTracker tracker = new ClickTracker();
                    // The answer is handled by the LiveStatusResponse subscriber below.
                    tracker.requestLiveStatus(getActivity(),shopVideo.getId());
                }
            }
        });


        //刷新监听
        mHomeRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh follows the argument; paging stays with the adapter's load-more.
        mHomeRefreshLayout.setEnableRefresh(refreshEnabled);
        mHomeRefreshLayout.a(true);
        // Here the event is posted before page 1 is reloaded.
        mHomeRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new RefreshMyCommunityFragment());
                refresh();
            }
        });

        mLoadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                EventBus.getDefault().post(new RefreshMyCommunityFragment());
                refresh();
            }
            @Override
            public void onBackClickListener() {
            }
        });

        // Requests page 1 once the adapter and listeners exist.
        refresh();
        return view;
    }

    /**
     * 防止内存泄漏（内存回收了还占用内存）
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 加载Video返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeVideoListResponse response) {
        // The subscription outlives the views between onDestroyView and onDestroy, hence the
        // check. RefreshComplete is posted each time a list response ends a refresh here.
        if (mHomeRefreshLayout != null) {
            EventBus.getDefault().post(new RefreshComplete());
            mHomeRefreshLayout.finishRefresh();
        }

        // 被切走了不更新
        if (paused) {
            // A pending load-more is marked complete so the adapter is not left loading, but the
            // data is discarded and not replayed on resume.
            if (adapter != null && adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
            return;
        }

        // Page 1 replaces the list, later non-empty pages are appended, and fewer than 20 items
        // ends load-more. Example: 20 items advance pageNum to 2, while 0 items end load-more and
        // leave pageNum unchanged.
        if (response.getStatus() == 200) {
            mLoadingView.hideAll();
            if (pageNum == 1) {
                adapter.setNewData(response.getData());
            } else if (ListUtils.isNotEmpty(response.getData())) {
                adapter.addData(response.getData());
            }

            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < pageSize) {
                adapter.loadMoreEnd();
            }else{
                pageNum++;
                adapter.loadMoreComplete();
            }
        } else {
            // On failure the failed view is shown, and its retry runs refresh.
            adapter.loadMoreFail();
            mLoadingView.showFailed();
        }
    }

    /**
     * 加载Live状态返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusResponse response) {
        // Ignored while paused. Otherwise every LiveStatusResponse opens a screen, whichever
        // request produced it.
        if (paused) {
            return;
        }
        LiveStatusResponse.LiveStatus liveStatus =response.getData();
        // With status 200 and data present, the live room opens with the returned status and room
        // id; anything else falls back to LiveActivity.
        if (response.getStatus() == 200&&liveStatus!=null) {
            int liveStatus1 = liveStatus.getStatus();
            ActivityUtils.openLiveRoom(getActivity(), liveStatus1, liveStatus.getRoomId());
        }else{
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Called when the Fragment is no longer resumed.  This is generally
     * tied to {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Makes both event handlers return early.
        paused = true;
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Nothing is replayed here, because list responses received while paused were discarded.
        paused = false;
    }

    /**
     * Going back to page 1 makes the next list response replace the adapter data.
     */
    public void refresh() {
        pageNum=1;
        loadData();
    }
}
