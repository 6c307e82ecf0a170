/*
 * Shows a paged news list for the newsId passed in the intent. loadNews requests the current page,
 * and the ListNewResponse event appends the returned items, clearing the list first when the page
 * is 1. A scroll listener tracks the last visible row and asks for the next page when scrolling
 * stops near the end, until a short page marks the list as finished.
 */
package com.renrevel.home.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.home.entities.ListNewResponse;
import com.renrevel.home.view.HomePageListNewAdapter;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageListNewActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HomePageListNewAdapter adapter;
    private List<ListNewResponse.AppNews> news;
    /**
     * Updated in onScrolled and read when scrolling becomes idle.
     */
    private int lastVisiblePosition;
    /**
     * Set once a response holds fewer than 20 items and never cleared, so loading stops for good.
     */
    private boolean noMoreData;
    private int page = 1;
    private boolean loading;
    private long newsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.home_page_list_news_layout);
        initTitleBar();
        // Falls back to 0 when the intent has no newsId.
        newsId = getIntent().getLongExtra("newsId",0);
        recyclerView = findViewById(R.id.list_news);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads when the last visible row is within two of the end, e.g. row 18 with
                    // 20 items: 18 + 2 >= 20.
                    if (layoutManager != null && lastVisiblePosition + 2 >= layoutManager.getItemCount() && !noMoreData && !loading) {
                        loadNews();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
        news = new ArrayList<>();
        adapter = new HomePageListNewAdapter(this,news);
        recyclerView.setAdapter(adapter);
        loadNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListNewResponse event) {
        loading = false;
        if (event.getStatus() == 200) {
            ListNewResponse.ListNewData data = event.getData();
            if (data == null) {
                return;
            }
            // Fewer than 20 items means this was the last page.
            if (data.getAppNews().size() < 20) {
                noMoreData = true;
            }
            // The first page replaces any existing rows, and later pages append.
            if (page == 1){
                news.clear();
            }
            // Advanced before appending, so the next loadNews asks for the following page.
            page++;
            news.addAll(data.getAppNews());
            adapter.notifyDataSetChanged();
        }else {
            ToastUtils.showToast(this,event.getMessage());
        }
    }



    private void loadNews(){
        // The result arrives on the main thread as a ListNewResponse event.
        loading = true;
        new ClickTracker().requestNewsList(this, newsId, page);
    }
}
