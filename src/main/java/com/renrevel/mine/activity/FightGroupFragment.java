/*
 * Shows one tab of the user's team-buying orders, filtered by a status value passed in through the
 * fragment arguments. Pages are requested through AppUserEditor.teamBuyingOrders and come back as
 * FightGroupResponse events on the main thread. The shared page counter decides whether a response
 * replaces the list or extends it. The countdown helper shared with the adapter reloads from page
 * 1 when a countdown finishes. Row buttons pick their action from the clicked view's tag text. A
 * row tap opens the detail screen for a result, and a returned position removes that row.
 */
package com.renrevel.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.base.activity.LazyLoadFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.config.PaymentConfig;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.FightGroupData;
import com.renrevel.mine.entities.FightGroupResponse;
import com.renrevel.mine.view.FightGroupAdapter;
import com.renrevel.order.activity.OrderExpressActivity;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.order.entities.OrderUrgeResponse;
import com.renrevel.order.view.AfterSalesDialog;
import com.renrevel.order.request.OrderApi;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.WxMiniProgramUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightGroupFragment extends LazyLoadFragment implements CountDownUtils.CountDownListener{

    /**
     * Status that onCreate falls back to when the arguments exist but hold no "status" entry.
     */
    public static int defaultStatus = -1;
    public static int fallbackStatus = 0;
    public static int secondaryStatus = 2;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    private FightGroupAdapter adapter;
    /**
     * Next page to request: reset to 1 for a full reload and advanced only after a successful
     * response, so load-more asks for the page after the last one received.
     */
    private int page = 1;
    private AppUserEditor mineRequest;
    private IWXAPI wxApi;
    /**
     * Shared with the adapter; its finish callback triggers a reload, and onDestroy cancels all
     * its countdowns.
     */
    private CountDownUtils loadHelper;
    /**
     * Both the request filter and the key for dropping responses meant for other tabs; it stays 0
     * if the fragment has no arguments bundle at all.
     */
    private int status;
    /**
     * Set between onPause and onResume so events that arrive while the fragment is in the
     * background are not shown.
     */
    private boolean paused = false;

    /**
     * Stores the status in the arguments so it survives recreation; onCreate reads it back under
     * the same key.
     */
    public static FightGroupFragment newInstance(int status) {
        FightGroupFragment fragment = new FightGroupFragment();
        Bundle args = new Bundle();
        args.putInt("status",status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCountdownFinish() {
        // Restarting at page 1 makes the response replace the list instead of appending to it.
        page = 1;
        mineRequest.teamBuyingOrders(getContext(), page,status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fight_group;
    }

    @Override
    protected void initView() {
        mineRequest = new AppUserEditor();
        wxApi = WXAPIFactory.createWXAPI(getActivity(), PaymentConfig.wechatAppId, false);
        loadHelper = new CountDownUtils(this);
        // Starts with no data; rows arrive through setNewData once the first response comes in.
        adapter = new FightGroupAdapter(null,loadHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page, which the last successful response has already
                // advanced past the rows on screen.
                mineRequest.teamBuyingOrders(getContext(), page,status);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field, because the listener parameter of the
                // same name shadows it.
                FightGroupData data = FightGroupFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_left:
                    case R.id.tv_right:
                        // Both buttons share this handler; the action depends only on the tag
                        // text, so these labels must match the tags set on the row buttons.
                        if ("邀请参团".equals(view.getTag().toString())) {
                            // Shares a mini-program page keyed by the record's buyRecordId, with
                            // the goods name as its title.
                            WxMiniProgramUtils.shareMiniProgram(wxApi,getActivity(),"/subparts/ping/ping/ping?buyRecordId="+data.getBuyRecordId(),data.getGoodsName(), 6);
                        } else if ("去支付".equals(view.getTag().toString())) {
                            Intent intent = new Intent(getActivity(),OrderPayActivity.class);
                            // The order batch goes under "orderCode" and the order code under
                            // "order"; the payment is passed as text.
                            intent.putExtra("orderCode", data.getOrderBatch());
                            intent.putExtra("order",data.getOrderCode());
                            intent.putExtra("paymoney",data.getPayment()+"");
                            intent.putExtra("activityType",6);
                            startActivity(intent);
                        } else if ("催发".equals(view.getTag().toString())) {
                            // The outcome arrives later as an OrderUrgeResponse event, which
                            // onEvent shows as a toast.
                            new OrderApi().urgeOrder(getActivity(),data.getOrderCode(),"");
                        } else if ("申请售后".equals(view.getTag().toString())) {
                            new AfterSalesDialog().show(getChildFragmentManager(),"");
                        } else if ("查看物流".equals(view.getTag().toString())) {
                            ActivityUtils.startActivity(getActivity(), OrderExpressActivity.class, "orderCode", data.getOrderCode());
                        }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose activity status is 1 do not open the detail screen.
                if(FightGroupFragment.this.adapter.getItem(position).getActivityStatus() == 1){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                bundle.putString("orderCode",FightGroupFragment.this.adapter.getItem(position).getOrderCode());
                // Request code 1 and the "position" extra pair with the check in onActivityResult,
                // which removes the row on RESULT_OK.
                Intent intent = new Intent(getActivity(), FightGroupDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            int position = data.getIntExtra("position",-1);
            if(position != -1){
                // A missing "position" extra reads as -1 and leaves the list untouched.
                adapter.remove(position);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            status = bundle.getInt("status", defaultStatus);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadHelper.cancelAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderUrgeResponse response) {
        if (paused) return;
        ToastUtils.showToast(getActivity(), response.getMessage());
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
        // The first fragment to resume clears the app-wide flag before reloading, so other
        // instances that resume later do not reload.
        if (MyApplication.getInstance().isRestartPending) {
            MyApplication.getInstance().isRestartPending = false;
            page = 1;
            mineRequest.teamBuyingOrders(getContext(), page,status);
        }
    }

    @Override
    protected void lazyLoad() {
        page = 1;
        mineRequest.teamBuyingOrders(getContext(), page,status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FightGroupResponse response) {
        if (paused) return;
        // Responses for other status tabs are ignored
        if (response.getActivityStatus() != status) {
            return;
        }
        loadingView.hideAll();
        // One timestamp is stamped into every row of the response, so all the countdowns in a page
        // share the same base time.
        long now = SystemClock.elapsedRealtime();
        if (response.getStatus() == 200) {
            List<FightGroupData> data = response.getData();
            if (data == null) {
                data = new ArrayList<>();
            }
            for (FightGroupData bean : data) {
                bean.setStandardTime(now);
            }
            // Page 1 replaces the list and drops views the countdown helper was tracking; later
            // pages append to the existing list.
            if (page == 1) {
                adapter.setNewData(data);
                loadHelper.cancelAll();
            } else {
                adapter.getData().addAll(data);
                adapter.notifyDataSetChanged();
            }
            // A short page ends paging: 3 rows call loadMoreEnd, while 5 rows call
            // loadMoreComplete so the next scroll can request another page.
            if (ListUtils.isEmpty(data) || data.size() < 5) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Advanced only on status 200, so after a failure the next request asks for the same
            // page again.
            page++;
        }
    }


}
