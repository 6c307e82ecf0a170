/*
 * Shows a template page made of an optional web section above an optional paged grid of products,
 * driven by a serialized BaseType passed as the "data" extra. onCreate must run initData first,
 * because every later step reads response, layoutType and the stored URL parts, and it loads the
 * web section only when both the base address and the template path are stored. Product pages are
 * requested through ClickTracker and come back on the main thread as SkuListBaseResponse events
 * from EventBus, which onEvent filters by keyword, appends to the grid and uses to advance pageNo.
 * The loading view's retry and the refresh and load-more listeners all feed this same request
 * path.
 */
package com.renrevel.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseWebViewActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.search.view.SearchResultListAdapter;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildPageActivity extends BaseWebViewActivity {

    /**
     * Template descriptor from the "data" extra; it supplies the title, the template id, the
     * layout type and the width and height used to size the web section.
     */
    private BaseType response;
    private LoadingView loadingView;
    private RecyclerView skuLv;
    private List<SkuList> searchResultList;
    private SearchResultListAdapter adapter;
    private TextView tv_sku;
    /**
     * 1-based number of the page to request next; onEvent increments it after each successful
     * reply and pull-to-refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Sent with each request and compared with the size of each reply: a page with fewer than 20
     * items is treated as the last one.
     */
    private int pageSize = 20;
    private SmartRefreshLayout swipeRefresh;
    /**
     * Template id as a string, used both as the keyword sent with each request and as the filter
     * that onEvent applies to incoming replies.
     */
    private String topTabId;
    /**
     * 0 shows and fills the product grid, 1 hides it; any other value leaves the grid views as the
     * layout declares them.
     */
    private int layoutType;
    /**
     * Records whether url was built and loaded, so the retry handler reloads the web section only
     * in that case.
     */
    private boolean isLoadWebView;
    private String url;
    private String real_h5_url;
    private String total_mould_url;


    /**
     * The request is asynchronous; its result arrives later through onEvent rather than as a
     * return value.
     */
    private void getSkuList(String keyword) {
        ClickTracker clickTracker = new ClickTracker();
        clickTracker.requestSkuList(this, pageNo, pageSize, keyword, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent so the reply cannot arrive unheard; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.child_page_layout);
        initData();
        initTitleBar();
        initView();
        initWebviewSetting();
        setListener();
        if (TextUtils.isEmpty(real_h5_url) || TextUtils.isEmpty(total_mould_url)) {
            isLoadWebView = false;
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            // Plain concatenation: with base B, mould path P and template id 7 the URL is B + P +
            // "7", so any separators must already be part of the stored values.
            url = real_h5_url + total_mould_url + response.getTemplateId();
            isLoadWebView = true;
            webView.loadUrl(url);

        }
        if (layoutType == 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            skuLv.setLayoutManager(gridLayoutManager);
            skuLv.setHasFixedSize(true);
            skuLv.setNestedScrollingEnabled(false);
            searchResultList = new ArrayList<>();
            adapter = new SearchResultListAdapter(R.layout.search_result_grid_item, searchResultList);
            skuLv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ChildPageActivity.this, ProductdetailActivity2.class);
                    // position indexes searchResultList, the same list the adapter displays, so
                    // the tapped row and the id passed on always match.
                    intent.putExtra("id", searchResultList.get(position).getId());
                    startActivity(intent);
                }
            });
            tv_sku.setVisibility(View.VISIBLE);
            skuLv.setVisibility(View.VISIBLE);
            getSkuList(topTabId);
        } else if (layoutType == 1) {
            skuLv.setVisibility(View.GONE);
            tv_sku.setVisibility(View.GONE);
        }

        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs a JavaScript function on the loaded page; it has an effect only if that
                // page defines window.fangua.appShare.
                webView.loadUrl("javascript:window.fangua.appShare()");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is required because EventBus keeps a reference to every registered
        // subscriber.
        EventBus.getDefault().unregister(this);
        destroyWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuListBaseResponse response) {
        // Every registered subscriber receives every SkuListBaseResponse, so replies for another
        // keyword, such as one requested by another ChildPageActivity with a different template,
        // are ignored here.
        if (!TextUtils.equals(response.getKeyword(), "" + topTabId)) {
            return;
        }
        // pageNo has not been advanced yet for this reply, so a value of 1 means it answers a
        // first load or a refresh.
        if (pageNo == 1) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }
        switch (response.getStatus()) {
            case 0:
                loadingView.showFailed();
                break;
            case 200:
                List<SkuList> data = response.getData();
                // With pageSize 20, a reply of 13 items marks the end and isAllLoaded is set,
                // while exactly 20 allows another load-more; a successful reply with null data
                // also ends paging.
                if (data == null || data.size() < pageSize) {
                    isAllLoaded = true;
                    swipeRefresh.finishLoadMoreWithNoMoreData();
                }
                if (pageNo == 1) {
                    searchResultList.clear();
                }
                // pageNo advances even when the page is null or empty.
                pageNo++;
                if (data != null) {
                    searchResultList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                loadingView.hideAll();
                break;
            // Statuses other than 0, 200 and 500 change neither the list nor the loading view.
            case 500:
                ToastUtils.showToast(this, response.getMessage());
                loadingView.hideAll();
                break;
        }

        // The header text is shown only when at least one product is in the list, and this is
        // re-checked after every reply, failures included.
        if (searchResultList.size() == 0) {
            tv_sku.setVisibility(View.GONE);
        } else {
            tv_sku.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The activity requires a BaseType under "data"; without it response is null and the next
        // line fails.
        response = (BaseType) getIntent().getSerializableExtra("data");
        topTabId = "" + response.getTemplateId();
        layoutType = response.getLayoutType();

        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // The empty defaults make onCreate hide the WebView when either stored value is missing.
        real_h5_url = sharedPreferences.getString("real_h5_url", "");
        total_mould_url = sharedPreferences.getString("total_mould_url", "");
    }

    private void initView() {
        mTvTitle.setText(response.getTitle());

        swipeRefresh = (SmartRefreshLayout) findViewById(R.id.swipeRefresh);
        skuLv = findViewById(R.id.sku_lv);
        tv_sku = findViewById(R.id.tv_sku);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                ChildPageActivity.this.finish();
            }

            @Override
            public void onFailedClickListener() {
                // Retry reloads the web section only if it was loaded before, then rebuilds the
                // grid with a fresh list and adapter and requests again from the first page.
                if (isLoadWebView) {
                    webView.loadUrl(url);
                }
                if (layoutType == 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(ChildPageActivity.this, 2);
                    skuLv.setLayoutManager(gridLayoutManager);
                    skuLv.setHasFixedSize(true);
                    skuLv.setNestedScrollingEnabled(false);
                    searchResultList = new ArrayList<>();
                    pageNo = 1;
                    adapter = new SearchResultListAdapter(R.layout.search_result_grid_item, searchResultList);
                    skuLv.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(ChildPageActivity.this, ProductdetailActivity2.class);
                            intent.putExtra("id", searchResultList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                    tv_sku.setVisibility(View.VISIBLE);
                    skuLv.setVisibility(View.VISIBLE);
                    getSkuList(topTabId);
                } else if (layoutType == 1) {
                    skuLv.setVisibility(View.GONE);
                    tv_sku.setVisibility(View.GONE);
                }
            }
        });


        int widthPixels = DensityUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // The height keeps the template's aspect ratio: a screen width of 1080 with a 750 by 300
        // template gives 1080 * 300 / 750 = 432 px. Multiplying before the integer division limits
        // rounding loss, and if either dimension is zero or negative the section becomes square.
        layoutParams.height = response.getHeight() > 0 && response.getWidth() > 0 ? widthPixels * response.getHeight() / response.getWidth() : widthPixels;
        webView.setLayoutParams(layoutParams);
    }

    private void setListener() {
        swipeRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the grid layout has anything to reload, and it restarts paging from page 1.
                if (layoutType == 0) {
                    pageNo = 1;
                    getSkuList(topTabId);
                } else {
                    swipeRefresh.finishRefresh();
                }
            }
        });

        // loads the next page
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the pageNo left by the last successful reply; layout 1
                // ignores it.
                if (layoutType == 0) {
                    getSkuList(topTabId);
                }
            }
        });
    }
}
