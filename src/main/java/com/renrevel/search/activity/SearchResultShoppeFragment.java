/*
 * Shows the shoppe results as a vertical list and pages through them. There is a single request:
 * it first records the keyword in the shared search history, then asks for pages of 20 items
 * sorted by orderKey and sortOrder. Replies come back as SearchResultShoppeResponse events on the
 * main thread, where onEvent fills or extends the list. pageNo, orderKey and sortOrder are shared
 * between the sort callbacks, the request and onEvent: a sort change restarts at page 1, and each
 * accepted reply moves pageNo on. Each request carries its page and sort as reqId, so a reply asked
 * before a sort change is not taken for the new sort's pages.
 */
package com.renrevel.search.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.request2.RequestLauncher;
import com.renrevel.search.entities.SearchResultShoppe;
import com.renrevel.search.entities.SearchResultShoppeResponse;
import com.renrevel.search.view.SearchNavigationBar;
import com.renrevel.search.view.SearchResultShoppeAdapter;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.renrevel.shoppe.activity.ShoppeGuideActivity;
import com.renrevel.utils.ActivityUtils;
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

public class SearchResultShoppeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private SearchNavigationBar navigationBar;

    private RequestLauncher requester;
    /**
     * While true, between onPause and onResume, onEvent drops incoming replies and onResume
     * requests the page again.
     */
    private boolean paused = false;
    private boolean missedReply = false;
    /**
     * The next page to request, starting at 1. onEvent replaces the list only when it is 1.
     */
    private int pageNo = 1;
    private String orderKey = "together";
    private String sortOrder = "desc";

    private SearchResultShoppeAdapter adapter;
    /**
     * from is used only in onCreate, to decide whether title replaces keyword.
     */
    private int from = 0;
    private String keyword;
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
        // Unlike the goods page, this bar is given its own three tab labels before the general tag
        // is hidden.
        navigationBar.setTabTitles("综合", "口碑", "价格");
        navigationBar.hideGeneralTag();
        // The same mapping as on the goods page (isUp true gives desc, false gives asc, and pageNo
        // resets to 1), except that the sales callback sorts by publicPraise here.
        navigationBar.setClickCallback(new SearchNavigationBar.SortChangeListener() {
            @Override
            public void onSalesSortChanged(boolean isUp) {
                orderKey = "publicPraise";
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter starts empty. onEvent supplies the items.
        adapter = new SearchResultShoppeAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SearchResultShoppe item = (SearchResultShoppe) baseQuickAdapter.getItem(i);
                // The null check skips taps that do not resolve to an item. A hit opens
                // ShoppeActivity with that item's counterId.
                if (item != null) {
                    ActivityUtils.startActivity(getActivity(), ShoppeActivity.class, "counterId", item.getCounterId());// 跳转商铺主页
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only taps on the tv_guide child open ShoppeGuideActivity for the item's
                // counterId. Other child clicks are ignored.
                if (view.getId() == R.id.tv_guide) {
                    SearchResultShoppe item = (SearchResultShoppe) baseQuickAdapter.getItem(i);
                    ActivityUtils.startActivity(getActivity(), ShoppeGuideActivity.class, "counterId", item.getCounterId()); //跳转导购列表
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reaching the list end requests pageNo, which the last accepted reply has already
                // advanced.
                loadData();
            }
        }, recyclerView);
    }

    /**
     * Every path sends the same request, and only the keyword differs, as set in onCreate.
     */
    private void loadData() {
        searchShoppe(keyword);
    }

    private RequestLauncher getRequester() {
        if (requester == null) {
            requester = new RequestLauncher();
        }
        return requester;
    }

    public static SearchResultShoppeFragment newInstance(int from, String keyword, String title) {
        SearchResultShoppeFragment fragment = new SearchResultShoppeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("keyword", keyword);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void searchShoppe(String keyword) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("search", Context.MODE_PRIVATE);
        String oldKeyword = sharedPreferences.getString("keyword", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Prepend the keyword to the search history if it is not there yet
        boolean isNewKeyword = true;
        // Same history rule as on the goods page: a keyword already in the comma-joined list is
        // not added again, and a new one is put in front.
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
            // The page size of 20 matches the threshold onEvent uses to detect the last page.
            jsonObject.put("pageSize", 20);
            jsonObject.put("orderKey", orderKey);
            jsonObject.put("sort", sortOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(getActivity(), "https://api.shop.example/counterSku/listSkuToCounterShow", jsonObject.toString());
        // The keyword is the second argument to runSearchResultShoppe.
        getRequester().runSearchResultShoppe(requestParams, keyword, pageNo + orderKey + sortOrder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so replies reach this fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            keyword = bundle.getString("keyword", "");
            title = bundle.getString("title", "");
        }
        // On paths other than 0, the title is what gets searched and stored in the history.
        if (from != 0) {
            keyword = title;
        }
        // The first page is requested here, before onCreateView builds the views.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_shoppe_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchResultShoppeResponse searchResultShoppeResponse) {
        // Replies with an empty keyword are ignored, and so are replies asked for another page or
        // sort (a load-more still out when the sort changed). Replies that arrive while paused are
        // dropped and requested again on resume.
        if (TextUtils.isEmpty(searchResultShoppeResponse.getKeyword())) {
            return;
        }
        if (!TextUtils.equals(searchResultShoppeResponse.getReqId(), pageNo + orderKey + sortOrder)) {
            return;
        }
        if (paused) {
            missedReply = true;
            return;
        }
        loadingView.hideAll();
        // Only status 200 changes the list or pageNo. Any other status hides the loading view and
        // marks the load-more as failed so it can be retried.
        if (searchResultShoppeResponse.getStatus() == 200) {
            List<SearchResultShoppe> dataList = searchResultShoppeResponse.getData();
            // The first page replaces the data and scrolls to the top, and later pages are
            // appended.
            if (pageNo == 1) {
                adapter.setNewData(dataList);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.getData().addAll(dataList);
                adapter.notifyDataSetChanged();
            }
            // Since 20 items are asked for per page, an empty or shorter page ends loading. For
            // example, pages of 20 and then 13 items stop after the second page.
            if (ListUtils.isEmpty(dataList) || dataList.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Advanced after every accepted reply so the next request asks for the following page.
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
