/*
 * Shows a paged list of browse records fetched from the listUserBrower endpoint and lets the user
 * clear them all after a confirm dialog. requestRecords sends the current pageNo through a lazily
 * created AppUserEditor, and the result comes back asynchronously as a ListUserBrowerResponse
 * event on EventBus. onEvent appends that page to the shared records list, refreshes the adapter
 * and advances pageNo. The scroll listener asks for the next page only when scrolling stops at the
 * end of the list, guarded by the loading and loadComplete flags. EventBus registration happens in
 * onCreate before the first request and is undone in onDestroy.
 */
package com.renrevel.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.ClearBrowseRecordResponse;
import com.renrevel.mine.entities.ListUserBrower;
import com.renrevel.mine.entities.ListUserBrowerResponse;
import com.renrevel.mine.view.BrowseRecordAdapter;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BrowseRecordsActivity extends BaseActivity {
    private ListView listView;
    private BrowseRecordAdapter adapter;
    private TextView clearAllView;
    //分页
    View footerView;
    private TextView loadMoreText;
    private ProgressBar footerProgress;
    /**
     * Next page to request, starting at 1; it only advances after a 200 response, so a failed page
     * is requested again on retry or on the next scroll.
     */
    private int pageNo = 1;
    /**
     * The same list instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<ListUserBrower> records;
    private AppUserEditor api;
    /**
     * True while a scroll-triggered request is in flight; any list response clears it, which
     * blocks duplicate page requests from repeated idle events.
     */
    private boolean loading = false;
    /**
     * Set once a page comes back short or empty; it is never reset here, so no further scroll
     * loads happen after the last page.
     */
    private boolean loadComplete = false;
    private LoadingView loadingView;

    private void initView() {
        loadingView = findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                // Retry after a failure: show the content again and re-request the same pageNo,
                // which was not advanced by the failed response.
                loadingView.showContent();
                requestRecords();
            }
        });

        listView = (ListView) findViewById(R.id.browse_records_lv);
        clearAllView = (TextView) findViewById(R.id.clear_all);
        clearAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.buildConfirmDialog(BrowseRecordsActivity.this, getResources().getString(R.string.warm_reminder),
                        getResources().getString(R.string.is_delete_browse_records), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The result of the clear request arrives later as a
                                // ClearBrowseRecordResponse event.
                                getApi().clearBrowseRecord(BrowseRecordsActivity.this);
                            }
                        }).show();
            }
        });

        // Inflated without a parent and hidden until a page load starts or the end is reached; it
        // is added here, before any adapter exists, because the adapter is only set on the first
        // successful page.
        footerView = LayoutInflater.from(this).inflate(R.layout.foot_boot, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        loadMoreText = (TextView) footerView.findViewById(R.id.mLoad);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Captured on every onScroll and read later in onScrollStateChanged, when the scroll
            // settles.
            int lastVisibleIndex, totalCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible position; with the footer counted in totalItemCount,
                // e.g. first 15 + visible 6 = 21 equals 20 records + footer = 21, meaning the
                // bottom is showing.
                lastVisibleIndex = (firstVisibleItem + visibleItemCount);
                totalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当滚动滚动到底部的时候
                if (!loading && !loadComplete && ((lastVisibleIndex == totalCount)) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    footerView.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                    loadMoreText.setText("加载更多");
                    loading = true;
                    requestRecords();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (records != null) {
                    // A position at or past records.size() is the footer row, which sits right
                    // after the records, so the tap is ignored.
                    if (position >= records.size()) {
                        return;
                    }
                }
                Intent intent = new Intent(BrowseRecordsActivity.this, ProductdetailActivity2.class);
                // The record's counterSkuId is passed to the product detail screen as the "id"
                // extra.
                intent.putExtra("id", records.get(position).getCounterSkuId());
                startActivity(intent);
            }
        });
    }

    /**
     * One AppUserEditor instance is shared by the list and clear requests.
     */
    private AppUserEditor getApi() {
        if (api == null) {
            api = new AppUserEditor();
        }
        return api;
    }

    private void requestRecords() {
        //pageNo 分页第一页pageNo =1
        JSONObject param = new JSONObject();
        try {
            // Only pageNo is sent; the page size is not, and onEvent assumes full pages of 20.
            param.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.shop.example/personal/listUserBrower";
        RequestParams params = RequestUtils.buildParams(this, url, param.toString());
        getApi().runListUserBrower(params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before requestRecords runs below, so the response event has a subscriber.
        EventBus.getDefault().register(this);
        setContentView(R.layout.browserecords_layout);
        initView();
        initTitleBar();
        mTvTitle.setText(getResources().getString(R.string.browse_records_title));

        // Created before the first request so onEvent always has a list to fill and clear.
        records = new ArrayList<>();
        requestRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListUserBrowerResponse response) {
        // Every response ends the pending load and hides the footer; the footer is shown again
        // below only when the end has been reached.
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        switch (response.getStatus()) {
            case 200:
                loadingView.hideAll();
                List<ListUserBrower> responseList = response.getData();
                if (responseList != null && responseList.size() > 0) {
                    // A page shorter than 20 marks the end, e.g. 13 items on page 3 sets
                    // loadComplete and shows the completion text while still appending those 13.
                    if (responseList.size() < 20) {
                        loadComplete = true;
                        footerView.setVisibility(View.VISIBLE);
                        loadMoreText.setText(getResources().getString(R.string.load_data_complete));
                    }
                    // Page 1 replaces the contents, so a first load after a retry does not
                    // duplicate rows.
                    if (pageNo == 1) {
                        records.clear();
                    }
                    records.addAll(responseList);
                    if (adapter == null) {
                        adapter = new BrowseRecordAdapter(this, records);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    loadComplete = true;
                    footerView.setVisibility(View.VISIBLE);
                    loadMoreText.setText(getResources().getString(R.string.load_data_complete));
                }
                // Advances for an empty page too, though loadComplete already stops further scroll
                // requests.
                pageNo++;
                break;
            case 500:
                // Shows the server message; pageNo stays put, so a later scroll asks for the same
                // page.
                ToastUtils.showToast(this, response.getMessage());
                loadingView.hideAll();
                break;
            case 0:
                // Shows the failure view, whose retry button re-runs requestRecords.
                loadingView.showFailed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearBrowseRecordResponse response) {
        if (response.getStatus() == 200) {
            // Detaching the adapter leaves the list showing no rows.
            listView.setAdapter(null);
            Toast.makeText(BrowseRecordsActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BrowseRecordsActivity.this, "清除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
