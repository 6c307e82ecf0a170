/*
 * Shows the user's favorites with manual paging and lets rows be un-favorited. Every onResume
 * resets page to 1 and calls loadData, which sends the page number as JSON through AppUserEditor.
 * The AppusersCollectionResponse comes back to onEvent, which replaces or appends to dataList,
 * builds the adapter on the first data and advances page. A scroll listener requests the next page
 * when the last row is visible and scrolling stops, guarded by loading and noMoreData. Un-favorite
 * requests from the adapter go out through collectionGoods, and their CollectionGoodsResponse
 * removes the row recorded in cancelPosition.
 */
package com.renrevel.mine.activity;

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
import com.renrevel.cart.entities.CartAddResponse;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.AppusersCollectionData;
import com.renrevel.mine.entities.AppusersCollectionResponse;
import com.renrevel.mine.entities.CollectionGoodsResponse;
import com.renrevel.mine.view.FavoritesAdapter;
import com.renrevel.product.activity.ProductdetailActivity2;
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

/**
 * 我的收藏
 */

public class FavoritesActivity extends BaseActivity {

    private ListView listView;
    private TextView noDataView;
    private LoadingView loadingView;

    private int page = 1;
    /**
     * Set while a list request is in flight so the scroll listener cannot start a second one;
     * every list reply clears it.
     */
    private boolean loading = false;
    /**
     * Set once a page returns fewer than 20 items or none; reset to false on resume and on retry.
     */
    private boolean noMoreData = false;

    private FavoritesAdapter adapter;

    View footerView;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    private AppUserEditor loader;
    //标记取消收藏的item列表位置
    private int cancelPosition = -1;

    /**
     * Set in onPause and cleared in onResume. The collection and cart handlers ignore replies
     * while it is true; the list handler does not check it.
     */
    private boolean paused = false;
    /**
     * The adapter is given this same list instance, so clearing or adding here followed by
     * notifyDataSetChanged updates the rows.
     */
    List<AppusersCollectionData> dataList;

    /**
     * Creates the loader on first use and reuses it for every later page request.
     */
    private AppUserEditor getLoader() {
        if (loader == null) {
            loader = new AppUserEditor();
        }
        return loader;
    }

    private void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                // Retry after a failed first page restores the content state and reloads from page
                // 1.
                loadingView.showContent();
                paused = false;
                noMoreData = false;
                page = 1;
                loadData();
            }
        });
        noDataView = (TextView) findViewById(R.id.no_data_layout);
        listView = (ListView) findViewById(R.id.favorites_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data size belong to the footer view added below, so
                // taps on the footer are ignored.
                if (dataList != null && position >= dataList.size()) {
                    return;
                }
                Intent intent = new Intent(FavoritesActivity.this, ProductdetailActivity2.class);
                intent.putExtra("id", dataList.get(position).getCounterSkuId());
                startActivity(intent);
            }
        });
        // The footer stays hidden until a load-more starts or the end of the data is reached.
        footerView = LayoutInflater.from(this).inflate(R.layout.foot_boot, null);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        loadMoreText = (TextView) footerView.findViewById(R.id.mLoad);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int visibleEnd;
            private int totalItems;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleEnd is the index just past the last visible row. It is compared with
                // totalItemCount, which includes the footer, once scrolling stops.
                visibleEnd = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (loading || noMoreData) {
                    return;
                }
                // Example: 20 rows plus the footer give 21 items. With the first visible item at
                // 11 and 10 visible, visibleEnd is 21, so a load starts when scrolling comes to
                // rest.
                if (visibleEnd == totalItems && scrollState == SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    loadMoreText.setText("加载更多");
                    loading = true;
                    loadData();
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.favorites_layout);
        initView();
        initTitleBar();
        mTvTitle.setText("我的收藏");
        // dataList is created here, before onResume issues the first request, so it exists before
        // any list reply is handled.
        dataList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppusersCollectionResponse response) {
        loading = false;
        loadMoreProgress.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // Status 0 on the first page shows the failed state with retry. Status 0 on a later page
        // leaves paging open, so scrolling to the bottom again retries it.
        if (response.getStatus() == 0 && page == 1) {
            loadingView.showFailed();
        } else if (response.getStatus() == 0) {
            return;
        } else if (response.getStatus() == 500) {
            loadingView.hideAll();
            ToastUtils.showToast(this, response.getMessage());
        } else {
            loadingView.hideAll();
            List<AppusersCollectionData> data = response.getData();
            if (data != null && data.size() > 0) {
                // Fewer than 20 items marks the last page. For example, 12 items are still
                // appended and the footer shows the completion text.
                if (data.size() < 20) {
                    noMoreData = true;
                    footerView.setVisibility(View.VISIBLE);
                    loadMoreText.setText(getResources().getString(R.string.load_data_complete));
                }
                // Page 1 clears the list first, so the reload on every resume does not duplicate
                // rows.
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(data);

                // The adapter and its cancel listener are created once, on the first non-empty
                // reply; later replies only refresh it.
                if (adapter == null) {
                    adapter = new FavoritesAdapter(this, dataList);
                    adapter.setListener(new FavoritesAdapter.CancelListener() {
                        @Override
                        public void onCancel(String goodsId, int position) {
                            // The position is kept so the reply can remove the row, because the
                            // request itself carries only goodsId and false.
                            cancelPosition = position;
                            AppUserEditor appUserEditor = new AppUserEditor();
                            appUserEditor.collectionGoods(FavoritesActivity.this, goodsId, false);
                        }
                    });
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (page == 1) {
                    dataList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                noMoreData = true;
                footerView.setVisibility(View.VISIBLE);
                loadMoreText.setText(getResources().getString(R.string.load_data_complete));
            }
            // Swaps between the no-data view and the list depending on whether anything has been
            // loaded so far.
            if (dataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // page advances after every reply in this branch, including an empty one.
            page++;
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
        // Each return to the screen reloads from page 1 and replaces the list, so changes made on
        // other screens appear.
        paused = false;
        noMoreData = false;
        page = 1;
        loading = true;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionGoodsResponse response) {
        if (paused) {
            return;
        }
        if (adapter != null) {
            // The adapter's pending flag is cleared whatever the outcome, before the status is
            // checked.
            adapter.setPending(false);
        }
        if (response.getStatus() == 200) {
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            // A row is removed only on success with a recorded position; a failure resets
            // cancelPosition to -1.
            if (cancelPosition != -1)
                adapter.removeItem(cancelPosition);
        } else {
            cancelPosition = -1;
            Toast.makeText(this, "取消失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request is still sent.
            jsonObject.put("pageNo", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(this, "https://api.shop.example/personal/appuserscollection",
                jsonObject.toString());
        getLoader().runAppUsersCollection(params);
    }

    /**
     * Reports the result of adding to the cart, ignored while paused; a failure shows the server
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAddResponse addResponse) {
        if (paused) {
            return;
        }
        if (addResponse.getStatus() == 200) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败:" + addResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
