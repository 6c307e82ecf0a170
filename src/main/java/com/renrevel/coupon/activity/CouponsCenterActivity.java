/*
 * Shows a refreshable list of platform coupons, lets the user claim or use each one, and opens the
 * code-exchange dialog. Requests go out through CouponManager and their results come back as
 * EventBus events, so onCreate registers with EventBus before initData sends the first list
 * request, and onDestroy unregisters. The coupons field and the adapter's rows are set together in
 * the CouponsCenterResp handler, while the claim handler edits the adapter's rows in place. The
 * paused flag, kept by onPause and onResume, makes claim results that arrive while the screen is
 * not in front get ignored.
 */
package com.renrevel.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.coupon.adapter.CouponsCenterAdapter;
import com.renrevel.coupon.entities.CouponsCenterResp;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.coupon.view.EdgeSpaceItemDecoration;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.TemplateRouter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券中心
 */
public class CouponsCenterActivity extends BaseActivity {

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.exchange_tv)
    TextView exchangeTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.super_swipe_refresh)
    SmartRefreshLayout superSwipeRefresh;

    /**
     * Points to this activity from onCreate on; the listeners and request calls use it to build
     * intents and to reach CouponManager.
     */
    private Context context;
    //recyclerview的适配器
    private CouponsCenterAdapter adapter;
    //列表数据
    private List<CouponsCenterResp.DataBean> coupons;
    //选中的批次 code
    private String selectedBatchCode;
    //选中 view 的 position
    private int selectedPosition = -1;
    /**
     * Inflated once in initView with no parent and given to the adapter as the view it shows when
     * the list has no rows.
     */
    private View emptyView;
    /**
     * True between onPause and onResume; the claim-result handler returns early while it is set.
     */
    private boolean paused;

    /**
     * 获取数据
     */
    private void initData() {
        loadingView.showContent();
        // The answer is not returned here; it arrives later in onEvent(CouponsCenterResp).
        CouponManager.getInstance().withContext(context).listPlatformDiscounts();
    }

    /**
     * 初始化 view
     */
    private void initView() {
        //加载视图的返回与重试点击事件
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                // Retry repeats the same request as initData; the status-0 branch of onEvent is
                // what puts the loading view into the failed state that offers this.
                loadingView.showContent();
                CouponManager.getInstance().withContext(context).listPlatformDiscounts();
            }
        });
        emptyView = getLayoutInflater().inflate(R.layout.layout_coupons_empty, null, false);
        //刷新处理
        superSwipeRefresh.setEnableLoadMore(false);
        superSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh sends the list request again; the rows are replaced only when a
                // status-200 response arrives.
                CouponManager.getInstance().withContext(context).listPlatformDiscounts();
            }
        });
        //列表相关
        adapter = new CouponsCenterAdapter(R.layout.activity_coupons_center_item, coupons);
        // The adapter starts from the coupons field as it stands before any response; onEvent
        // later hands it the loaded list through setNewData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // The gap is 10 dp converted to pixels, so it keeps the same physical size on any screen
        // density.
        recyclerView.addItemDecoration(new EdgeSpaceItemDecoration(ScreenUtils.dip2px(this, 10)));
        //列表项点击事件
        adapter.setActionListener(new CouponsCenterAdapter.CouponActionListener() {
            @Override
            public void onInstructionsClick() {
                // Opens the browser screen with a rules title and the fanguaDiscount extra set to
                // true.
                Intent intent1 = new Intent(context, BrowserActivity.class);
                intent1.putExtra("title", "优惠券使用规则");
                intent1.putExtra("fanguaDiscount", true);
                context.startActivity(intent1);
            }

            @Override
            public void onReceiveClick(String batchCode, int position) {
                // A second tap that comes too soon after the first is ignored, so one tap cannot
                // send two claim requests.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // The row and batch code are stored before the request;
                // onEvent(ReceiveCouponsResp) only acts on a success while selectedPosition is not
                // -1.
                selectedPosition = position;
                selectedBatchCode = batchCode;
                receiveCoupon(selectedBatchCode);
            }

            @Override
            public void onUseClick(int position) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // A row with an actionMap is routed by TemplateRouter; otherwise the goods list
                // opens for that row's batch code.
                BaseType actionMap = coupons.get(position).getActionMap();
                if (actionMap != null) {
                    TemplateRouter.openTemplate(CouponsCenterActivity.this, actionMap);
                } else {
                    startActivity(new Intent(context, CouponsGoodsListActivity.class).putExtra("batchCode", coupons.get(position).getBatchCode()));
                }
            }
        });
    }

    /**
     * 领券
     *
     * @param batchCode 批次 code
     */
    private void receiveCoupon(String batchCode) {
        JsonObject jsonObject = new JsonObject();
        // The body is {"batchCode": code}, and the batch code is also passed on its own beside it.
        jsonObject.addProperty("batchCode", batchCode);
        CouponManager.getInstance().withContext(context).acquirePlatformDiscount(jsonObject.toString(), batchCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_center);
        // Must be set before initData, which passes context to CouponManager.
        context = this;
        ButterKnife.bind(this);
        // Registered before initData so the first list response, delivered as an event, already
        // has a subscriber.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinding sets the bound view fields to null, so no handler may touch them after this.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsCenterResp couponsCenterResp) {
        superSwipeRefresh.finishRefresh();
        // Status 200 replaces the rows and hides the loading view; 0 shows the failed state with
        // its retry; 500 hides the loading view and toasts the server message; any other status
        // leaves the screen as it is.
        if (couponsCenterResp.getStatus() == 200) {
            coupons = couponsCenterResp.getData();
            adapter.setNewData(coupons);
            loadingView.hideAll();
        } else if (couponsCenterResp.getStatus() == 0) {
            loadingView.showFailed();
        } else if (couponsCenterResp.getStatus() == 500) {
            loadingView.hideAll();
            ToastUtils.showToast(context, couponsCenterResp.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked by onEvent(ReceiveCouponsResp) to drop results while the screen is not in front.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @OnClick({R.id.back_iv, R.id.exchange_tv})
    public void onViewClicked(View view) {
        // Back closes the screen; the exchange text opens CouponsDialogActivity, which handles its
        // own result.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.exchange_tv:
                startActivity(new Intent(this, CouponsDialogActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 处理领券后事件
     *
     * @param receiveCouponsResp 领取优惠券接口返回数据实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveCouponsResp receiveCouponsResp) {
        // A dropped result leaves selectedPosition as it was.
        if (paused) {
            return;
        }
        // On success the toast shows first; the rows change only if the response carries
        // discountInfo.
        if (receiveCouponsResp.getStatus() == 200 && selectedPosition != -1) {
            Toast.makeText(this, receiveCouponsResp.getMessage(), Toast.LENGTH_SHORT).show();
            if (receiveCouponsResp.getData() != null && receiveCouponsResp.getData().getDiscountInfo() != null) {
                // Finds the first row whose batch code matches the claimed coupon. If more can be
                // claimed, the returned coupon is inserted right below it with the display fields
                // copied from the matched row; otherwise that row's status is set to 1. Example: a
                // match at index 2 with canAcquire true inserts the new entry at index 3.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CouponsCenterResp.DataBean dataBean = adapter.getData().get(i);
                    if (receiveCouponsResp.getData().getDiscountInfo().getBatchCode().equals(dataBean.getBatchCode())) {
                        if (receiveCouponsResp.getData().isCanAcquire()) {
                            CouponsCenterResp.DataBean discountInfo = receiveCouponsResp.getData().getDiscountInfo();
                            discountInfo.setCounterSkuList(dataBean.getCounterSkuList());
                            discountInfo.setTypeLabel(dataBean.getTypeLabel());
                            discountInfo.setType(dataBean.getType());
                            discountInfo.setTimeSlice(dataBean.getTimeSlice());
                            discountInfo.setTitleLabel(dataBean.getTitleLabel());
                            discountInfo.setDescriptionLabel(dataBean.getDescriptionLabel());
                            adapter.addData(i + 1, discountInfo);
                        } else {
                            dataBean.setStatus(1);
                        }
                        break;
                    }
                }
                // Redraws the whole list, and also runs when no row matched.
                adapter.notifyDataSetChanged();
            }
        } else {
            // A failure, or a success with no row selected, clears the selection and shows the
            // server message.
            selectedPosition = -1;
            Toast.makeText(this, receiveCouponsResp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
