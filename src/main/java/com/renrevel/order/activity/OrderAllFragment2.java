/*
 * Shows one tab of the order list, filtered by the state string passed in through newInstance,
 * with pull-to-refresh, paging and a gift popup. A load never returns its data here: loadOrders
 * asks OrderApi for a page, and the result arrives later as an OrderSelfPickListAllResponse on the
 * EventBus, delivered on the main thread. onEvent then clears or extends orderDataList, moves page
 * forward and sets noMoreData. Becoming visible, resuming and pulling to refresh each restart at
 * page 1; scrolling near the end asks for the next page. The bus registration made in onCreate is
 * undone in onDestroy.
 */
package com.renrevel.order.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrevel.R;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.entities.OrderData;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.order.entities.OrderSelfPickListAllResponse;
import com.renrevel.order.view.GiftAdapter;
import com.renrevel.order.view.OrderSelfPickAdapter;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment2 extends Fragment{
    /**
     * Kept after onCreateView so showGiftPopup has a view to anchor its popup to.
     */
    private View rootView;
    private TextView noDataView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private OrderSelfPickAdapter adapter;
    private List<OrderData> orderDataList;

    /**
     * Set only at the end of onCreateView; until then loadOrders does nothing, so no response can
     * reach an adapter or list that does not yet exist.
     */
    private boolean viewCreated;
    /**
     * Mirrors the last setUserVisibleHint value; onResume and pull-to-refresh reload only while it
     * is true.
     */
    private boolean userVisible;
    /**
     * Page number sent with the next request. It starts at 1 and only grows after a full page of
     * 20 orders arrives.
     */
    private int page = 1;
    /**
     * Filter taken from the "content" argument. It is sent with each request, and responses and
     * gift events whose state or status differ are ignored.
     */
    private String state = "";
    /**
     * Set once a page comes back short or empty; stops further scroll loads until a page-1 reload
     * clears it.
     */
    private boolean noMoreData;
    /**
     * Updated on every scroll callback and read when scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * Stops a second scroll load from starting while one is in flight; onEvent clears it when a
     * response for this state arrives.
     */
    private boolean loadingMore;

    /**
     * Finds the views and hooks up scroll paging and pull-to-refresh. The layout manager and
     * adapter are attached later, in onCreateView.
     */
    private void initView(View rootView){
        noDataView = (TextView) rootView.findViewById(R.id.no_data);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager!=null){
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Loads more only when scrolling settles within two items of the end. With 20
                    // items loaded and item 18 last visible, 18 + 2 = 20 >= 20 starts a load for
                    // the current page value.
                    if(layoutManager!=null && lastVisiblePosition+2>=layoutManager.getItemCount() && !noMoreData && !loadingMore){
                        loadingMore = true;
                        loadOrders();
                    }
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the response handler clears the list before
                // adding the new page.
                if (userVisible){
                    page = 1;
                    noMoreData = false;
                    loadOrders();
                }
            }
        });
    }

    /**
     * Sends the current page and state to OrderApi. Nothing comes back from the call; the data
     * arrives later through onEvent(OrderSelfPickListAllResponse).
     */
    private void loadOrders(){
        if (viewCreated){
            OrderApi orderApi = new OrderApi();
            orderApi.loadOnlineOrderList(getActivity(), page, state);
        }
    }

    /**
     * Stores the state under "content"; onCreateView reads it back from the arguments, so the
     * fragment needs to be built here.
     */
    public static OrderAllFragment2 newInstance(String content){
        OrderAllFragment2 fragment = new OrderAllFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("content" , content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a focusable, full-width popup listing the given gifts and shows it at the bottom of
     * rootView. Its close icon dismisses it.
     */
    private void showGiftPopup(List<OrderListGift> giftArray) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_gift_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView lvClose = (ImageView) view.findViewById(R.id.ivClose);
        lvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        ListView giftList = (ListView) view.findViewById(R.id.gift_list);
        GiftAdapter giftAdapter = new GiftAdapter(getActivity(), giftArray);
        giftList.setAdapter(giftAdapter);
        // Colour 0 is fully transparent, so the popup gets a background without drawing over its
        // own layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime so responses are still received while the
        // view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_all_layout, null);
        initView(rootView);
        // Read before the adapter is built, because OrderSelfPickAdapter is given the same state.
        state = getArguments().getString("content");
        layoutManager  = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        orderDataList = new ArrayList<>();
        adapter = new OrderSelfPickAdapter(getActivity(), orderDataList, state);
        recyclerView.setAdapter(adapter);
        // Set last, so any load sent after this point finds the list, adapter and layout manager
        // in place.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderSelfPickListAllResponse response){
        // Every registered fragment receives each response, so one whose state differs from this
        // tab is dropped here.
        if (!TextUtils.equals(state, response.getState())) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        if (response.getStatus()==200){
            // Page 1 means a fresh load, so the old list is replaced and not appended to.
            if (page == 1){
                orderDataList.clear();
            }
            List<OrderData> data = response.getData();
            // For example, 20 orders on page 1 are added and page becomes 2; 7 orders are added
            // and noMoreData stops further paging.
            if (data!=null && data.size()>0){
                orderDataList.addAll(data);
                // a page with fewer than 20 orders is the last one
                if (data.size() < 20) {
                    noMoreData = true;
                }else{
                    page++;
                    noMoreData = false;
                }
            }else{
                // A null or empty page also ends paging; on page 1 it leaves the list empty, which
                // shows the no-data view below.
                noMoreData = true;
            }

            adapter.notifyDataSetChanged();
            // Switches between the empty message and the list after each successful response.
            if (orderDataList.size()==0){
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }else{
            // On a non-200 status only the message is shown; the list, page and noMoreData are
            // left as they were.
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible){
            page=1;
            noMoreData = false;
            loadOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && viewCreated){
            page = 1;
            noMoreData = false;
            loadOrders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick event) {
        if (event.getIsFromCart() == 4 && (TextUtils.isEmpty(state) || (!TextUtils.isEmpty(state) && TextUtils.equals(event.getStatus(), state)))) {
            showGiftPopup(event.getOrderListGifts());
        }
    }
}
