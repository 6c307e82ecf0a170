/*
 * Shows a paged, pull-to-refresh list of self-pickup orders filtered by the state string passed in
 * the arguments, and pops up a gift list when an order's gift is tapped. Loads start from the
 * visibility hint, onResume, a swipe refresh or scrolling near the end. Each calls
 * OrderApi.loadOnlineOrderList with the current page and state, and the result arrives later as an
 * EventBus OrderSelfPickListAllResponse on the main thread. The fields page, noMoreData and
 * loadingMore are shared between those triggers and the response handler.
 */
package com.renrevel.order.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.entities.OrderData;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.order.entities.OrderSelfPickListAllResponse;
import com.renrevel.order.view.GiftAdapter;
import com.renrevel.order.view.OrderAllListSelfPickAdapter;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自提订单Fragment（全部）
 */
public class OrderAllSelfPickFragment extends Fragment {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView noDataView;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll and read only when scrolling stops, to decide whether to fetch the
     * next page.
     */
    private int lastVisiblePosition;
    private List<OrderData> dataList;
    private OrderAllListSelfPickAdapter adapter;

    /**
     * Next page to request. Reset paths set it to 1, and only a full page in the response advances
     * it.
     */
    private int page = 1;
    private boolean userVisible;
    private boolean noMoreData;
    /**
     * Filter taken from the "content" argument, also used to pick out this instance's responses
     * and gift clicks.
     */
    private String state = "";
    private boolean viewCreated;
    /**
     * Set when a scroll-triggered load starts and cleared by the response handler, so repeated
     * idle events send one request.
     */
    private boolean loadingMore;

    /**
     * The value is stored under "content", which onCreateView reads back as state, so the fragment
     * should be built through this method.
     */
    public static OrderAllSelfPickFragment newInstance(String content) {
        OrderAllSelfPickFragment fragment = new OrderAllSelfPickFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_all_layout, null);
        initViews(rootView);
        // getArguments() is dereferenced directly, which relies on the fragment having been
        // created by newInstance.
        state = getArguments().getString("content");
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new OrderAllListSelfPickAdapter(getActivity(), dataList, state);
        recyclerView.setAdapter(adapter);
        // Until this is true loadData returns at once, because setUserVisibleHint can be called
        // before the view exists.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the first page, but only while the fragment
        // is marked visible to the user.
        if (userVisible) {
            page = 1;
            noMoreData = false;
            loadData();
        }
    }

    private void initViews(View rootView) {
        noDataView = (TextView) rootView.findViewById(R.id.no_data);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 40 items loaded and position 38 last visible, 38 + 2 >= 40
                // requests the next page, unless the last page was short or a request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager != null
                        && lastVisiblePosition + 2 >= layoutManager.getItemCount()
                        && !noMoreData && !loadingMore) {
                    loadingMore = true;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null)
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting from page 1 makes the response handler replace the list rather than
                // append to it.
                if (userVisible) {
                    page = 1;
                    noMoreData = false;
                    loadData();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Both conditions are needed; a hint that arrives before onCreateView leaves the first
        // load to onResume.
        if (userVisible && viewCreated) {
            page = 1;
            noMoreData = false;
            loadData();
        }
    }

    private void loadData() {
        if (!viewCreated)
            return;
        new OrderApi().loadOnlineOrderList(getActivity(), page, state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderSelfPickListAllResponse response) {
        // Every instance receives every response, so responses for another state are dropped;
        // TextUtils.equals also treats two nulls as a match.
        if (!TextUtils.equals(state, response.getState()))
            return;
        // The spinner and loadingMore are cleared even on failure, so a later scroll or swipe can
        // retry.
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (response.getStatus() == 200) { //成功
            if (page == 1)
                dataList.clear();
            List<OrderData> tempList = response.getData();
            if (null != tempList && tempList.size() > 0) {
                dataList.addAll(tempList);
                // Pages are taken to hold 20 orders. For example, 20 returned moves page from 1 to
                // 2, while 13 or an empty list sets noMoreData and stops scroll loading.
                if (tempList.size() < 20) {
                    noMoreData = true;
                } else {
                    page++;
                    noMoreData = false;
                }
            } else {
                noMoreData = true;
            }
            adapter.notifyDataSetChanged();

            // The empty view replaces the list only when nothing at all has loaded.
            if (dataList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the list is left as it was and only the server message is shown.
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick giftClick) {
        // Only clicks whose getIsFromCart() is 4 are handled. A fragment with an empty state shows
        // gifts for any status, while one with a state shows them only for a matching status.
        if (giftClick.getIsFromCart() == 4 && (TextUtils.isEmpty(state) || (!TextUtils.isEmpty(state) && TextUtils.equals(giftClick.getStatus(), state)))) {
            showGiftPopup(giftClick.getOrderListGifts());
        }
    }

    private void showGiftPopup(List<OrderListGift> list) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_gift_pop_layout, null, false);
        // Passing true makes the popup focusable. It spans the full width and is as tall as its
        // content.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.gift_list);
        listView.setAdapter(new GiftAdapter(getActivity(), list));
        // The popup gets a fully transparent background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // The popup is anchored to the bottom of this fragment's root view, which must already be
        // inflated.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

}
