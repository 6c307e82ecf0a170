/*
 * Shows one counter's goods in a two-column grid with paging, category and sort filters from the
 * GoodsSort bar, a name search, and buttons to follow the counter or open customer service. The
 * filters and the page number live in one ShoppeSkuListRequest built in onCreateView. The entry
 * points onSearch, searchSku, refresh and load-more each edit that request and call loadData,
 * whose reply comes back as a ShoppeSkuListResponse event. onEvent applies the reply unless the
 * fragment is paused; in that case a response for this counter is held and replayed by onResume.
 * The follow state and the counter's user id arrive through showCounterInfo.
 */
package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.view.SearchResultListAdapter;
import com.renrevel.shoppe.entities.CategoryVo3;
import com.renrevel.shoppe.entities.ListSortVo;
import com.renrevel.shoppe.entities.RefreshComplete;
import com.renrevel.shoppe.entities.ShoppeBean;
import com.renrevel.shoppe.entities.ShoppeSkuListRequest;
import com.renrevel.shoppe.entities.ShoppeSkuListResponse;
import com.renrevel.shoppe.view.GoodsSort;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ChatUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class ShoppeGoodsFragment extends BaseFragment implements GoodsSort.SearchListener {

    @Bind(R.id.goodsSort)
    GoodsSort mGoodsSort;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_attention)
    TextView tv_attention;
    @Bind(R.id.tv_connect)
    TextView tv_connect;

    private SearchResultListAdapter adapter;

    /**
     * Next page to request; at 1 the reply replaces the grid instead of appending.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private long counterId;
    /**
     * Set only by showCounterInfo; while it is empty, followCounter shows a toast and sends
     * nothing.
     */
    private String counterUserId;

    /**
     * Holds the counter id, filters, name and page for every sku request. It is created in
     * onCreateView, so loadData and the public search methods need the view to exist first.
     */
    private ShoppeSkuListRequest request;
    private CommunityRequests httpHelper;
    private boolean paused = false;
    /**
     * Latest response for this counter received while paused; a newer one replaces it.
     */
    private ShoppeSkuListResponse pendingResponse;

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new SearchResultListAdapter(R.layout.search_result_grid_item, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, mRecyclerView);
        // The sort bar reports filter changes back through onSearch.
        mGoodsSort.setOnSearchListener(this);
    }

    /**
     * Copies pageNo into the shared request before sending, so a load-more asks for the page that
     * onEvent last advanced to.
     */
    private void loadData() {
        request.setPageNo(pageNo);
        ShoppeApiManager.getInstance().requestSkuList(getContext(), request);
    }

    public static ShoppeGoodsFragment newInstance(long counterId) {
        ShoppeGoodsFragment fragment = new ShoppeGoodsFragment();
        Bundle args = new Bundle();
        args.putLong("counterId", counterId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                SkuList data = (SkuList) adapter1.getItem(position);
                Intent intent = new Intent(getActivity(), ProductdetailActivity2.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Both arguments null means reset: category and name are cleared, but the last sort key and
     * value stay in the request. A sort given alone keeps the current category. In every case
     * paging restarts at page 1.
     */
    @Override
    public void onSearch(CategoryVo3 searchCategory, ListSortVo sortVo) {
        if (searchCategory == null && sortVo == null) { // 重置逻辑
            request.setCategoryId("");
            request.setSkuName("");
        }

        if (searchCategory != null) {
            request.setCategoryId(searchCategory.getId() + "");
        }
        if (sortVo != null) {
            request.setSortKey(sortVo.getSortKey());
            request.setSortValue(sortVo.getSortValue());
        }
        pageNo = 1;
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            counterId = bundle.getLong("counterId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppe_goods, container, false);
        ButterKnife.bind(this, view);
        // The request must exist before initView and loadData run, because loadData reads it at
        // once for the first page.
        httpHelper = new CommunityRequests();
        request = new ShoppeSkuListRequest();
        request.setCounterId(counterId);
        request.setPageNo(pageNo);
        initView();
        setListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A held response belongs to this view's grid; clearing it keeps onResume from replaying
        // it into a later view.
        pendingResponse = null;
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeSkuListResponse response) {
        if (paused) {
            // Another counter's screen, opened from this one, asks for its own goods.
            if (TextUtils.equals(counterId + "", response.getReqId())) {
                pendingResponse = response;
            }
            // Responses for other request ids are dropped, and RefreshComplete is not posted while
            // paused.
            return;
        }
        EventBus.getDefault().post(new RefreshComplete());
        if (response.getStatus() == 200) {
            // Page 1 replaces the grid and scrolls to the top, so results for a new filter start
            // in view.
            if (pageNo == 1) {
                adapter.setNewData(response.getData());
                mRecyclerView.scrollToPosition(0);
            } else {
                adapter.addData(response.getData());
            }
            // With pageSize 20, a reply of 20 items moves pageNo from 1 to 2 and reopens
            // load-more; a reply of 12 items, or none, ends it.
            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                pageNo++;
                adapter.loadMoreComplete();
            }
            // Keeps the request's page in step with pageNo, which loadData also sets before each
            // call.
            request.setPageNo(pageNo);
        } else {
            // On a non-200 status only load-more is marked failed; pageNo stays the same, so the
            // next load-more asks for the same page again.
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
        if (pendingResponse != null) {
            ShoppeSkuListResponse pending = pendingResponse;
            pendingResponse = null;
            onEvent(pending);
        }
    }

    @OnClick({R.id.tv_attention, R.id.tv_connect})
    public void onViewClicked(View view) {
        // Clicks that arrive after the activity is gone do nothing.
        if (!ActivityUtils.isValid(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_attention:
                // Ignores quick repeat taps, and taps made while the label already shows the
                // followed text that followCounter sets on success.
                if (DoubleUtils.isFastDoubleClick() || "已关注".equals(tv_attention.getText().toString().trim())) {
                    return;
                }
                followCounter();
                break;
            case R.id.tv_connect:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                ChatUtils.openCustomerService(getActivity(), null);
                break;
        }
    }

    /**
     * Posts a follow request for counterUserId, with a fixed follow type, as JSON; the callback
     * handles the reply asynchronously.
     */
    public void followCounter() {
        if (TextUtils.isEmpty(counterUserId)) {
            ToastUtils.showToast(getActivity(), "该专柜不能关注");
            return;
        }
        InsertUserFocusRequest requestParam = new InsertUserFocusRequest();
        requestParam.setUserId(counterUserId);
        requestParam.setFollowType("1");
        RequestParams params = RequestUtils.buildParams(getActivity(), "https://api.shoppe.example/communitycontent/insertuserfocus",
                (new Gson()).toJson(requestParam));
        httpHelper.post2(params, new LoggingCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The user may have left the screen before the reply came.
                if (!ActivityUtils.isValid(getActivity())) {
                    return;
                }
                // A blank body leaves response null, which goes to showError like a non-200
                // status.
                InsertUserFocusResponse response = null;
                if (ListUtils.isNotBlank(result)) {
                    response = (new Gson()).fromJson(result, InsertUserFocusResponse.class);
                }
                if (response != null && 200 == response.getStatus()) {
                    ToastUtils.showToast(getActivity(), "关注成功");
                    // This label is the text onViewClicked checks to block a second follow.
                    tv_attention.setText("已关注");
                } else {
                    ToastUtils.showError(getActivity(), response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The error toast shows only while the activity is still valid, matching the check
                // on the success path.
                if (ActivityUtils.isValid(getActivity())) {
                    ToastUtils.showToast(getActivity(), "关注失败");
                }
            }
        });
    }

    /**
     * Restarts at page 1 and keeps the current filters and search name.
     */
    public void refresh() {
        pageNo = 1;
        loadData();
    }

    /**
     * Sets only the name; category and sort from the sort bar stay, and the reply replaces the
     * grid from page 1.
     */
    public void searchSku(String skuName) {
        request.setSkuName(skuName);
        pageNo = 1;
        loadData();
    }

    /**
     * Needs bound views. Passes the counter data to the sort bar, stores the user id that
     * followCounter requires, and sets the follow label from whether the counter is already
     * followed.
     */
    public void showCounterInfo(ShoppeBean counterInfo) {
        mGoodsSort.setSortData(counterInfo);
        counterUserId = counterInfo.getCounterUserId();
        if (counterInfo.isConcernCounter()) {
            tv_attention.setText("已关注");
        } else {
            tv_attention.setText("+ 关注");
        }
    }
}
