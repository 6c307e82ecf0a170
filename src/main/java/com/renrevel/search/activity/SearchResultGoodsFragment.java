/*
 * Shows the goods results as a two-column grid and pages through them using a sku list request.
 * loadData picks the request by from: path 0 records the keyword in a shared search history and
 * sends a keyword search, while paths 1 and 2 send the id with resultType 1 or 2. Requests go out
 * through a RequestLauncher, and replies come back as SkuListBaseResponse events on the main
 * thread, where onEvent either uses them as the first page or appends them. The request builders,
 * the sort callbacks and onEvent all share pageNo, orderKey and sortOrder: a sort change resets
 * pageNo to 1, and every accepted reply advances it. Each request carries its page and sort as
 * reqId, so a reply asked before a sort change is not taken for the new sort's pages.
 */
package com.renrevel.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.request2.RequestLauncher;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.search.view.SearchNavigationBar;
import com.renrevel.search.view.SearchResultListNewAdapter;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.RequestUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SearchResultGoodsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private SearchNavigationBar navigationBar;
    private GridLayoutManager layoutManager;
    private SearchResultListNewAdapter adapter;

    private RequestLauncher requester;
    /**
     * Set from onPause until onResume. While it is true, result events are dropped, and a reply
     * that arrives in that window is requested again on resume.
     */
    private boolean paused = false;
    private boolean missedReply = false;
    /**
     * The next page to request, starting at 1. onEvent checks for the value 1 to decide between
     * replacing and appending.
     */
    private int pageNo = 1;
    /**
     * orderKey and sortOrder go into every request body, and the sort callbacks overwrite them.
     */
    private String orderKey = "together";
    private String sortOrder = "desc";
    private int from = 0;

    private String keyword;
    private long id;
    private String title;

    private void initView(View mainView) {
        loadingView = (LoadingView) mainView.findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                // Tapping the failure view shows the content again and repeats the request with
                // the current page and sort.
                loadingView.showContent();
                loadData();
            }

            @Override
            public void onBackClickListener() {

            }
        });
        navigationBar = (SearchNavigationBar) mainView.findViewById(R.id.searchnavigationbar);
        navigationBar.hideGeneralTag();
        // Each sort callback maps isUp true to desc and false to asc, sets its sort key and
        // restarts at page 1, so the reply replaces the list instead of extending it.
        navigationBar.setClickCallback(new SearchNavigationBar.SortChangeListener() {
            @Override
            public void onSalesSortChanged(boolean isUp) {
                orderKey = "salesVolumeTotal";
                if (isUp) {
                    sortOrder = "desc";
                } else {
                    sortOrder = "asc";
                }
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPriceSortChanged(boolean isUp) {
                pageNo = 1;
                orderKey = "price";
                if (isUp) {
                    sortOrder = "desc";
                } else {
                    sortOrder = "asc";
                }
                loadData();
                LogUtils.e("SearchResultActivity", "isUp=" + isUp);
            }

            @Override
            public void onGeneralSortChanged(boolean isUp) {
                orderKey = "together";
                if (isUp) {
                    sortOrder = "desc";
                } else {
                    sortOrder = "asc";
                }
                pageNo = 1;
                loadData();
            }
        });

        recyclerView = (RecyclerView) mainView.findViewById(R.id.search_result_listview);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data. Items arrive later through onEvent.
        adapter = new SearchResultListNewAdapter(R.layout.search_result_grid_item_new, null);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SkuList item = (SkuList) baseQuickAdapter.getItem(i);
                Intent gotoDetailActivity = new Intent(getActivity(), ProductdetailActivity2.class);
                // The tapped item's id goes to ProductdetailActivity2 under the extra name id.
                gotoDetailActivity.putExtra("id", item.getId());
                startActivity(gotoDetailActivity);
            }
        });
        // When the grid reaches its end, this asks for pageNo, which the previous accepted reply
        // has already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);
    }

    /**
     * Builds the body for path 2: skuName only when it is non-empty, then page, sort key, sort
     * order, paramId and resultType 2. It differs from requestSkuListResultType1 only in the
     * resultType.
     */
    private void requestSkuListResultType2(long paramId, String skuName) {
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(skuName)) {
                body.put("skuName", skuName);
            }
            body.put("pageNo", pageNo);
            body.put("orderKey", orderKey);
            body.put("sort", sortOrder);
            body.put("paramId", paramId);
            body.put("resultType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams requestParams = RequestUtils.buildParams(getActivity(), "https://api.shop.example/counterSku/skulist", body.toString());
        // The id, turned into a string, is the second argument to runSkuListBase.
        getRequester().runSkuListBase(requestParams, paramId + "", pageNo + orderKey + sortOrder);
    }

    private void requestSkuListResultType1(long paramId, String skuName) {
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(skuName)) {
                body.put("skuName", skuName);
            }
            body.put("pageNo", pageNo);
            body.put("orderKey", orderKey);
            body.put("sort", sortOrder);
            body.put("paramId", paramId);
            body.put("resultType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams requestParams = RequestUtils.buildParams(getActivity(), "https://api.shop.example/counterSku/skulist", body.toString());
        getRequester().runSkuListBase(requestParams, paramId + "", pageNo + orderKey + sortOrder);
    }

    /**
     * from 0 searches by keyword, and 1 and 2 query by id with resultType 1 or 2. Any other value
     * sends no request.
     */
    private void loadData() {
        if (from == 0) {
            searchSkuList(keyword);
        } else if (from == 1) {
            requestSkuListResultType1(id, keyword);
        } else if (from == 2) {
            requestSkuListResultType2(id, keyword);
        }
    }

    /**
     * The launcher is created on first use and reused for every later request.
     */
    private RequestLauncher getRequester() {
        if (requester == null) {
            requester = new RequestLauncher();
        }
        return requester;
    }

    /**
     * Arguments travel in a Bundle and are read back in onCreate. Only paths 1 and 2 send the id.
     */
    public static SearchResultGoodsFragment newInstance(int from, long id, String keyword, String title) {
        SearchResultGoodsFragment fragment = new SearchResultGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putLong("id", id);
        bundle.putString("keyword", keyword);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * History is a comma-joined string stored under the key keyword in the search preferences. For
     * example, stored a,b with keyword c becomes c,a,b, and keyword a leaves it unchanged. With no
     * history, split yields one empty element: a keyword k is saved as k followed by a comma, and
     * an empty keyword matches that element and is not saved.
     */
    private void searchSkuList(String keyword) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("search", Context.MODE_PRIVATE);
        String oldKeyword = sharedPreferences.getString("keyword", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Prepend the keyword to the search history if it is not there yet
        boolean isNewKeyword = true;
        String[] keywords = oldKeyword.split(",");
        for (String s : keywords) {
            if (TextUtils.equals(s, keyword)) {
                isNewKeyword = false;
                break;
            }
        }
        if (isNewKeyword) {
            editor.putString("keyword", keyword + "," + oldKeyword);
            // commit writes synchronously, so the history is stored before the request goes out.
            editor.commit();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("skuName", keyword);
            jsonObject.put("pageNo", pageNo);
            // The keyword search always sends paramId 1 and resultType 0, whatever id holds.
            jsonObject.put("paramId", 1);
            jsonObject.put("orderKey", orderKey);
            jsonObject.put("sort", sortOrder);
            jsonObject.put("resultType", 0);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        RequestParams requestParams = RequestUtils.buildParams(getActivity(), "https://api.shop.example/counterSku/skulist", jsonObject.toString());
        // The keyword is the second argument to runSkuListBaseByKeyword.
        getRequester().runSkuListBaseByKeyword(requestParams, keyword, pageNo + orderKey + sortOrder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            keyword = bundle.getString("keyword", "");
            id = bundle.getLong("id", 0);
            title = bundle.getString("title", "");
        }
        // On paths 1 and 2 the title replaces the keyword and is sent as skuName, so the typed
        // keyword is used only on path 0.
        if (from != 0) {
            keyword = title;
        }
        // The first page is requested here, before onCreateView builds the views.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_goods_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuListBaseResponse skuListBaseResponse) {
        // Replies with an empty keyword are ignored, and so are replies asked for another page or
        // sort (a load-more still out when the sort changed). Replies that arrive while paused are
        // dropped and requested again on resume.
        if (TextUtils.isEmpty(skuListBaseResponse.getKeyword())) {
            return;
        }
        if (!TextUtils.equals(skuListBaseResponse.getReqId(), pageNo + orderKey + sortOrder)) {
            return;
        }
        if (paused) {
            missedReply = true;
            return;
        }
        loadingView.hideAll();
        // Only status 200 changes the list or pageNo. Any other status hides the loading view and
        // marks the load-more as failed so it can be retried.
        if (skuListBaseResponse.getStatus() == 200) {
            List<SkuList> dataList = skuListBaseResponse.getData();
            // When pageNo is 1 the reply is the first page, so it replaces the data and scrolls to
            // the top. Later pages are appended.
            if (pageNo == 1) {
                adapter.setNewData(dataList);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.getData().addAll(dataList);
                adapter.notifyDataSetChanged();
            }
            // A page with no items or fewer than 20 ends loading, and a page of 20 or more lets
            // the grid ask again. For example, pages of 20, 20 and 7 items load three pages and
            // then stop.
            if (ListUtils.isEmpty(dataList) || dataList.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Advanced after every accepted reply so the next load-more asks for the following
            // page.
            pageNo++;
        } else {
            adapter.loadMoreFail();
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
        if (missedReply) {
            missedReply = false;
            loadData();
        }
    }
}
