/*
 * Shows community content for one counter SKU in a two-column staggered grid and fetches it page
 * by page. onCreate registers on the event bus, builds the grid over the shared contents list and
 * requests the first page. ProductApi delivers each page as a SkuCommunityContentResponse event,
 * which onEvent appends to the list. The recycler's load-more callback then asks for the next
 * page, using page as the shared cursor.
 */
package com.renrevel.product.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.StaggerRecyclerView;
import com.renrevel.fetch.ProductApi;
import com.renrevel.product.entities.SkuCommunityContent;
import com.renrevel.product.entities.SkuCommunityContentResponse;
import com.renrevel.product.view.CommunityContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductCommunityActivity extends BaseActivity {

    private StaggerRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;

    private CommunityContentAdapter adapter;
    private List<SkuCommunityContent> contents;

    private ProductApi productApi;
    private long counterSkuId;
    /**
     * 1-based index of the next page to request. It advances only in onEvent, after a non-empty
     * page arrives.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Set in onPause and cleared in onResume. While it is true, onEvent holds back incoming
     * responses without advancing page, and onResume hands the held one back to onEvent.
     */
    private boolean paused = false;
    private SkuCommunityContentResponse pendingResponse;

    private void initView() {
        recyclerView = findViewById(R.id.comment_lv);
        recyclerView.setOnLoadMoreListener(new StaggerRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
    }

    /**
     * Creates one ProductApi lazily and reuses it for every page request.
     */
    private ProductApi getRequest() {
        if(productApi == null) {
            productApi = new ProductApi();
        }

        return productApi;
    }

    private void loadPage() {
        getRequest().listSkuCommunityContent(this, counterSkuId, page, pageSize);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.product_all_community);
        initView();
        initTitleBar();
        mTvTitle.setText("社区内容");

        // Falls back to 0 when the extra is absent.
        counterSkuId = getIntent().getLongExtra("counterSkuId", 0);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        contents = new ArrayList<>();
        adapter = new CommunityContentAdapter(this, contents);
        recyclerView.setAdapter(adapter);

        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuCommunityContentResponse response) {
        if(paused){
            pendingResponse = response;
            return;
        }
        if(response.getStatus() == 200) {
            List<SkuCommunityContent> list = response.getData();
            if(list != null && list.size() > 0) {
                // Re-arms load-more only for a page that is nearly full. With pageSize 20, a page
                // of 19 or 20 items calls beginLoading, while 18 or fewer leaves load-more
                // unarmed.
                if(list.size() >= pageSize - 1) {
                    recyclerView.beginLoading();
                }
                // Incremented before appending, so the next loadPage asks for the page after this
                // one.
                page++;
                contents.addAll(response.getData());
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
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
        paused = false;
        if(pendingResponse != null) {
            SkuCommunityContentResponse held = pendingResponse;
            pendingResponse = null;
            onEvent(held);
        }
    }
}
