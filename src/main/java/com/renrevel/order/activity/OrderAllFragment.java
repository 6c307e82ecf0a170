/*
 * One tab of the order list, filtered by the state string given to newInstance. Pages are
 * requested through OrderApi and come back as EventBus events; each page is appended to the list
 * that OrderAdapter shares. The list reloads from page 1 when the tab becomes visible, on resume,
 * on pull-to-refresh and after successful order actions. Several instances can be alive at once,
 * so each handler filters by state or by visibility. loadOrders does nothing until onCreateView
 * sets ready.
 */
package com.renrevel.order.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.renrevel.order.entities.GoodsLabelAppRaiselResponse;
import com.renrevel.order.entities.OrderCancelResponse;
import com.renrevel.order.entities.OrderConfirmReceiptResponse;
import com.renrevel.order.entities.OrderData;
import com.renrevel.order.entities.OrderDeleteResponse;
import com.renrevel.order.entities.OrderListAllResponse;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.order.entities.OrderUrgeResponse;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.view.GiftAdapter;
import com.renrevel.order.view.OrderAdapter;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment extends Fragment {
    private View rootView;
    private TextView noDataView;
    private RecyclerView recyclerView;
    private Context context;
    private OrderAdapter adapter;
    private List<OrderData> orderList;
    /**
     * Empty until onCreateView reads the "content" argument; it picks the endpoint and is matched
     * against the state on each list response.
     */
    private String state = "";
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll event and read when scrolling stops to decide whether to load more.
     */
    private int lastVisiblePosition;
    /**
     * Next page to request; when it is 1, the next list response replaces the rows instead of
     * appending.
     */
    private int pageNo = 1;
    private boolean noMoreData;
    /**
     * Set only at the end of onCreateView. setUserVisibleHint can run before the view exists, and
     * this flag turns those early loads into no-ops.
     */
    private boolean ready;
    private boolean visibleToUser;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True from a list request until the next list response for this state; scrolling loads no
     * further page meanwhile.
     */
    private boolean loading;

    private void initView(View view) {
        noDataView = (TextView) view.findViewById(R.id.no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops within two rows of the end. For
                // example, with 20 items and last visible index 18, 18+2 >= 20 requests the next
                // page. noMoreData stops this after the last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager != null
                        && (lastVisiblePosition + 2) >= layoutManager.getItemCount() && !noMoreData
                        && !loading) {
                    loadOrders();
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

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the visible tab reloads, and it starts again from page 1.
                if (visibleToUser) {
                    pageNo = 1;
                    noMoreData = false;
                    loadOrders();
                }
            }
        });
    }

    private void loadOrders() {
        if (!ready) {
            return;
        }
        loading = true;
        // States "40" and "60" use dedicated endpoints; every other state, including the empty
        // string, uses the general list request.
        if (TextUtils.equals(state, "40")) {
            loadOrdersForState40();
        } else if (TextUtils.equals(state, "60")) {
            loadOrdersForState60();
        } else {
            new OrderApi().loadOrderList(context, pageNo, state);
        }
    }

    private void loadOrdersForState40() {
        new OrderApi().loadAppraiseList(context, pageNo, state);
    }

    private void loadOrdersForState60() {
        new OrderApi().loadAfterSalesList(context, pageNo, state);
    }

    public static OrderAllFragment newInstance(String content) {
        OrderAllFragment fragment = new OrderAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Captured once and used for every request, toast and inflation in this fragment.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_all_layout, null);
        initView(rootView);
        state = getArguments().getString("content");
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        orderList = new ArrayList<>();
        // The adapter holds orderList itself, so onEvent changes that same list in place and then
        // notifies, instead of reassigning it.
        adapter = new OrderAdapter(context, getChildFragmentManager(), orderList, state);
        recyclerView.setAdapter(adapter);
        // Set last, so loads can only start once the state, list and adapter are all in place.
        ready = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderListAllResponse response) {
        // Every tab receives every list response; only the one whose state matches handles it.
        if (!TextUtils.equals(state, response.getState())) {
            return;
        }
        loading = false;
        // Stopped before the status check, so the refresh spinner also ends on failure.
        refreshLayout.setRefreshing(false);
        if (response.getStatus() == 200) {
            // A pageNo still at 1 marks a fresh load, so the old rows are cleared; later pages
            // append.
            if (pageNo == 1) {
                orderList.clear();
            }
            List<OrderData> list = response.getData();
            if (list != null && list.size() > 0) {
                orderList.addAll(list);
                // Pages hold up to 20 rows. A full page moves pageNo from 1 to 2 and allows
                // another load; 7 rows, or a null or empty list, marks the end without advancing.
                if (list.size() < 20) {
                    noMoreData = true;
                } else {
                    pageNo++;
                    noMoreData = false;
                }
            } else {
                noMoreData = true;
            }
            adapter.notifyDataSetChanged();
            // Shows the empty-state text in place of the list when no rows remain after this
            // response.
            if (orderList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToast(context, response.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on resume, but only when this tab is the visible one.
        if (visibleToUser) {
            pageNo = 1;
            noMoreData = false;
            loadOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the flag read by refresh, resume and the action handlers, then reloads from page
        // 1 when shown.
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            pageNo = 1;
            noMoreData = false;
            loadOrders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelResponse response) {
        // Cancel, urge and delete results reach every tab; only the visible one reacts, so the
        // toast shows once and only that tab reloads.
        if (!visibleToUser) {
            return;
        }
        if (response.getStatus() == 200) {
            ToastUtils.showToast(context, "取消成功");
            pageNo = 1;
            noMoreData = false;
            loadOrders();
        } else {
            ToastUtils.showToast(context, response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderUrgeResponse response) {
        if (!visibleToUser) {
            return;
        }
        ToastUtils.showToast(context, response.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDeleteResponse response) {
        if (!visibleToUser) {
            return;
        }
        if (response.getStatus() == 200) {
            ToastUtils.showToast(context, "删除成功");
            pageNo = 1;
            noMoreData = false;
            loadOrders();
        } else {
            ToastUtils.showToast(context, response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsLabelAppRaiselResponse response) {
        // Reloads only the tab whose state matches the event, whether or not it is visible.
        if (response.getStatus() == 200 && TextUtils.equals(response.getState(), state)) {
            pageNo = 1;
            noMoreData = false;
            loadOrders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick click) {
        // The popup opens only for clicks whose getIsFromCart() returns 3 and whose status equals
        // this tab's state.
        if (click.getIsFromCart() != 3) {
            return;
        }
        if (TextUtils.equals(click.getStatus(), state)) {
            showGiftPopup(click.getOrderListGifts());
        }
    }

    private void showGiftPopup(List<OrderListGift> gifts) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cart_gift_pop_layout, null, false);
        // A focusable popup sized to full width; touches outside are not set to close it, so the
        // close icon is what dismisses it.
        PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.ivClose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.gift_list);
        listView.setAdapter(new GiftAdapter(context, gifts));
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(false);
        pw.setTouchable(true);
        // The fragment's root view supplies the window token; the popup sits at the bottom
        // of the screen.
        pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderConfirmReceiptResponse response) {
        // Unlike cancel and delete, this is not filtered by visibility or state, so every live tab
        // shows the toast and reloads.
        if (response.getStatus() == 200) {
            ToastUtils.showToast(context, "确定收货成功");
            pageNo = 1;
            noMoreData = false;
            loadOrders();
        } else {
            ToastUtils.showToast(context, response.getMessage());
        }
    }
}
