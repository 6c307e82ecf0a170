/*
 * The message centre, opened from the bell on the mine tab: the pushed messages, page by page
 * (topTab/listMessage through MessageListRequester; pages of 20, a shorter page is the last),
 * shown by MessageListAdapter. The next page is asked for when the list is scrolled to its end.
 * A failed first page shows the loading view's retry; a refused page shows the server's message.
 */
package com.renrevel.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.message.adapter.MessageListAdapter;
import com.renrevel.message.entities.ListMessageResponse;
import com.renrevel.message.entities.MessagePush;
import com.renrevel.message.task.MessageListRequester;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page results reach it only through onEvent, subscribed on the main thread while registered
 * between onCreate and onDestroy.
 */
public class MessageActivity extends BaseActivity {

    private RecyclerView listView;
    private TextView noDataView;
    private LoadingView loadingView;
    private MessageListAdapter adapter;
    /**
     * The same list object is given to the adapter, so pages appended here appear after
     * notifyDataSetChanged.
     */
    private List<MessagePush> messages = new ArrayList<>();
    private MessageListRequester requester = new MessageListRequester();
    /**
     * Next page to ask for; starts at 1 and is raised only after a 200 reply, so a failed or
     * refused page is asked for again with the same number.
     */
    private int pageNo = 1;
    /**
     * Raised while a scroll-triggered request is out, so further idle-at-the-end events don't ask
     * for the same page twice.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back short or missing; after that scrolling requests nothing more.
     */
    private boolean loadComplete = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so onEvent is subscribed when replies arrive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.message_layout);
        initTitleBar();
        mTvTitle.setText("消息中心");

        loadingView = findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                // Retry asks again for the pageNo that failed.
                loadingView.showContent();
                requester.requestMessageList(MessageActivity.this, pageNo);
            }
        });
        noDataView = findViewById(R.id.no_data_layout);
        listView = findViewById(R.id.message_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 滚动到底部时加载下一页
                if (!loading && !loadComplete && newState == RecyclerView.SCROLL_STATE_IDLE
                        && !recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) being false means the end of the list is on screen;
                    // the flag goes up before the request is sent.
                    loading = true;
                    requester.requestMessageList(MessageActivity.this, pageNo);
                }
            }
        });
        requester.requestMessageList(this, pageNo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListMessageResponse response) {
        // Cleared for every status, so after a failed or refused page the next scroll to the end
        // asks again.
        loading = false;
        switch (response.getStatus()) {
            case 200:
                loadingView.hideAll();
                // A missing data object is handled like an empty page.
                List<MessagePush> page = response.getData() == null ? null : response.getData().getMessagePushs();
                // Only the first page replaces the list, so a repeated first page can't leave
                // duplicates; later pages append.
                if (pageNo == 1) {
                    messages.clear();
                }
                if (page != null) {
                    messages.addAll(page);
                }
                // A page shorter than 20 ends paging: 20 items keep it open, 13 close it; an
                // exactly full last page needs one more, empty, reply to close.
                if (page == null || page.size() < 20) {
                    loadComplete = true;
                }
                adapter.notifyDataSetChanged();
                // The empty view shows only when no message at all has loaded.
                noDataView.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
                pageNo++;
                break;
            // A 500 reply hides the loading view and toasts the server text, leaving pageNo
            // unchanged.
            case 500:
                loadingView.hideAll();
                ToastUtils.showToast(this, response.getMessage());
                break;
            // Any other status shows the failed view, whose retry runs onFailedClickListener.
            default:
                loadingView.showFailed();
                break;
        }
    }
}
