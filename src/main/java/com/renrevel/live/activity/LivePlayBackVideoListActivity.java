/*
 * Shows a paged vertical list of live-stream playback recordings. onCreate registers with
 * EventBus, wires an adapter to the shared liveInfo list and requests page 1 through LiveManager.
 * Replies arrive as CounterLiveResponse events in onEvent on the main thread, which appends items
 * and advances pageNo. A scroll listener asks for the next page when scrolling stops near the end,
 * until a short page sets isCompleted.
 */
package com.renrevel.live.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.live.entities.CounterLiveRequest;
import com.renrevel.live.entities.CounterLiveResponse;
import com.renrevel.live.manager.LiveManager;
import com.renrevel.live.view.LiveBackVideoListAdapter;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 直播回放列表
 * */
public class LivePlayBackVideoListActivity extends BaseActivity {

    private RecyclerView live_listview;
    private LiveBackVideoListAdapter adapter;
    private List<CounterLiveResponse.CounterInfo> liveInfo;

    private int pageNo = 1;
    private LiveManager manager;
    /**
     * Updated on every scroll movement and read only once scrolling settles.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set once a page returns fewer than 20 items and never reset, so no further pages are
     * requested after that.
     */
    private boolean isCompleted;
    /**
     * True while a page request is awaiting its reply event.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_list_layout);

        initTitleBar();
        // Registration happens before the first request so the reply event has a subscriber to
        // reach.
        EventBus.getDefault().register(this);
        live_listview = findViewById(R.id.live_listview);

        manager = new LiveManager();

        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        live_listview.setLayoutManager(mLinearLayoutManager);
        live_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLinearLayoutManager != null) {
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 20 items loaded the next page is requested once lastVisibleItem reaches
                    // 18, that is, when the second-to-last row is on screen.
                    if (mLinearLayoutManager != null && (lastVisibleItem + 2) >= mLinearLayoutManager
                            .getItemCount()) {
                        if (!isCompleted && !isLoading) getCounterLiveList();
                    }
                }
            }
        });
        // The adapter reads this same list instance, so onEvent changes it in place and then
        // notifies; assigning a new list would leave the adapter showing stale data.
        liveInfo = new ArrayList<>();
        adapter = new LiveBackVideoListAdapter(this, liveInfo);
        live_listview.setAdapter(adapter);

        getCounterLiveList();
    }

    /**
     * Sends only the current pageNo. pageNo advances only in onEvent, so isLoading keeps the scroll
     * listener from asking for the same page again before the reply.
     */
    private void getCounterLiveList() {
        CounterLiveRequest counterLiveRequest = new CounterLiveRequest();
        counterLiveRequest.setPageNo(pageNo);
        isLoading = true;
        String url = "https://api.videoshop.example/live/listLivePlaybackVideo";
        RequestParams params = RequestUtils.buildParams(this, url,
                new Gson().toJson(counterLiveRequest));
        manager.counterLive(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CounterLiveResponse baseResponse) {
        isLoading = false;
        // A non-200 status only toasts the server message and leaves the list and paging state
        // unchanged.
        if (baseResponse.getStatus() == 200) {
            List<CounterLiveResponse.CounterInfo> info = baseResponse.getData();
            // Null data returns before pageNo or isCompleted change, so a later scroll retries the
            // same page.
            if (info == null) {
                ToastUtils.showToast(this, "没有录像回放哦");
                return;
            }
            // For example, a page of 13 items marks the list complete, while exactly 20 keeps
            // paging.
            if (info.size() < 20) isCompleted = true;
            // Page 1 replaces any earlier contents. An empty first page shows the toast but still
            // clears the list and advances pageNo.
            if (pageNo == 1) {
                if (info.size() == 0) ToastUtils.showToast(this, "没有录像回放哦");
                liveInfo.clear();
            }
            pageNo++;
            liveInfo.addAll(info);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(this, baseResponse.getMessage());
        }
    }
}
