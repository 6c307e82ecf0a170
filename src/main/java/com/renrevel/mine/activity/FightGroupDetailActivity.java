/*
 * Shows one group-buy order. loadDetail requests the order by orderCode, and the result arrives on
 * the EventBus in onEvent, which stores it in fightGroupDetail and calls refreshViews.
 * refreshViews chooses the status texts, view visibility and action button style from the team
 * activity status and the order status. It then fills the address, goods and payment rows and
 * builds the member grid in initPeopleList. While the group is still open, startCountDown runs a
 * per-second timer; when the timer finishes it calls loadDetail again, so the page re-renders with
 * the new status. onViewClicked routes clicks by view id and dispatches tvAction by its current
 * label text.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.activities.activity.GroupDetailActivity;
import com.renrevel.activities.activity.GroupGoodsListActivity;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.config.PaymentConfig;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.FightGroupDetail;
import com.renrevel.mine.entities.FightGroupDetailResponse;
import com.renrevel.mine.entities.GroupUserBean;
import com.renrevel.mine.view.GroupAdapter;
import com.renrevel.order.activity.OrderExpressActivity;
import com.renrevel.order.view.AfterSalesDialog;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.WxMiniProgramUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团详情
 */

public class FightGroupDetailActivity extends BaseActivity {

    /**
     * Comes from the launching intent. It is used for the detail request and is also passed to the
     * logistics screen.
     */
    private String orderCode;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_status_describe)
    TextView tvStatusDescribe;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_group_status)
    TextView tvGroupStatus;
    @Bind(R.id.tv_group_detail)
    TextView tvGroupDetail;
    @Bind(R.id.tv_remain_time)
    TextView tvRemainTime;
    @Bind(R.id.tv_remain_count)
    TextView tvRemainCount;
    @Bind(R.id.rv_people)
    RecyclerView rvPeople;
    @Bind(R.id.tv_invite)
    TextView tvInvite;
    @Bind(R.id.iv_counter)
    CircleImageView ivCounter;
    @Bind(R.id.tv_counter)
    TextView tvCounter;
    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_actually_pay)
    TextView tvActuallyPay;
    @Bind(R.id.tv_goods_total)
    TextView tvGoodsTotal;
    @Bind(R.id.tv_tax)
    TextView tvTax;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_order_code)
    TextView tvOrderCode;
    @Bind(R.id.tv_pay_way)
    TextView tvPayWay;
    @Bind(R.id.tv_pay_code)
    TextView tvPayCode;
    @Bind(R.id.tv_action)
    TextView tvAction;

    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.cl_fight_group_people)
    CardView cl_fight_group_people;
    @Bind(R.id.logistics_arrow)
    ImageView logistics_arrow;

    /**
     * Null until the first successful response. refreshViews and the group detail click return
     * early while it is null.
     */
    private FightGroupDetail fightGroupDetail;
    /**
     * Only set while the activity status is 0. It is cancelled in onDestroy so its onFinish cannot
     * reload after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the last response that arrived while paused, so onResume can apply it.
     */
    private FightGroupDetailResponse pendingResponse;
    /**
     * Created in onCreate with PaymentConfig.wechatAppId and used by both invite share paths.
     */
    private IWXAPI wxApi;

    /**
     * Returns nothing; this activity gets detail data only through
     * onEvent(FightGroupDetailResponse). It is called on start, on the loading view retry and when
     * the countdown ends.
     */
    private void loadDetail() {
        new AppUserEditor().teamBuyingOrderDetail(FightGroupDetailActivity.this, orderCode);
    }


    private void initPeopleList() {

        // The span count is the team size capped at 3. For example, a team of 2 gives two columns,
        // and a team of 5 gives three columns per row.
        if (fightGroupDetail.getTeamBuyingDetail().getTeamCount() > 3) {
            rvPeople.setLayoutManager(new GridLayoutManager(FightGroupDetailActivity.this, 3));
        } else {
            rvPeople.setLayoutManager(new GridLayoutManager(FightGroupDetailActivity.this, fightGroupDetail.getTeamBuyingDetail().getTeamCount()));
        }
        // Appends one empty GroupUserBean per open place to the response's own list, so the joined
        // members are followed by blanks. With 2 members joined and 1 place left, the adapter gets
        // 3 items.
        int surplus_count = fightGroupDetail.getTeamBuyingDetail().getSurplusCount();
        for (int i = 0; i < surplus_count; i++) {
            fightGroupDetail.getTeamBuyingDetail().getList().add(new GroupUserBean());
        }
        GroupAdapter adapter = new GroupAdapter(fightGroupDetail.getTeamBuyingDetail().getList());
        rvPeople.setAdapter(adapter);
    }

    /**
     * 刷新页面各控件
     */
    private void refreshViews() {
        // Guards against calls made before any response has been stored.
        if (null == fightGroupDetail) {
            return;
        }
        // Only activity statuses 0, 2 and 3 change the status block. Any other value leaves those
        // views unchanged but still fills the order rows below.
        if (fightGroupDetail.getTeamBuyingDetail().getActivityStatus() == 0) {
            //拼团中
            {
                cl_fight_group_people.setVisibility(View.VISIBLE);

                tvInvite.setVisibility(View.VISIBLE);
                tvInvite.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(FightGroupDetailActivity.this, R.color.app_theme_color), ScreenUtils.dip2px(FightGroupDetailActivity.this, 15)));

                tvRemainCount.setVisibility(View.VISIBLE);
                tvRemainTime.setVisibility(View.VISIBLE);
                tvStatus.setText("拼团中");
                tvStatusDescribe.setText("邀请好友拼团，拼团成功后立即发货哦");
                tvGroupStatus.setText("拼团中");
                tvGroupDetail.setText("");

                // The timer is started only in this open state; the other states hide the
                // remaining-count and remaining-time views.
                startCountDown();

                // onViewClicked compares against this label text, so the two strings must stay
                // identical.
                tvAction.setText("邀请好友");
                tvAction.setTextColor(ContextCompat.getColor(FightGroupDetailActivity.this, R.color.white));
                tvAction.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(FightGroupDetailActivity.this, R.color.app_theme_color), ScreenUtils.dip2px(FightGroupDetailActivity.this, 15)));
            }
        } else if (fightGroupDetail.getTeamBuyingDetail().getActivityStatus() == 2) {
            //拼团成功
            {
                cl_fight_group_people.setVisibility(View.VISIBLE);

                tvInvite.setVisibility(View.GONE);

                tvRemainCount.setVisibility(View.GONE);
                tvRemainTime.setVisibility(View.GONE);
                //待发货、已发货、交易完成、售后
                if (fightGroupDetail.getOrderDetail().getStatus() == 20) {
                    tvStatus.setText("待发货");
                    tvStatusDescribe.setText("拼团成功，请耐心等待商家发货");
                } else if (fightGroupDetail.getOrderDetail().getStatus() == 30) {
                    tvStatus.setText("已发货");
                    tvStatusDescribe.setText("商家已发货，请耐心等待");
                } else if (fightGroupDetail.getOrderDetail().getStatus() == 40 || fightGroupDetail.getOrderDetail().getStatus() == 50) {
                    tvStatus.setText("交易完成");
                    tvStatusDescribe.setText("拼团成功");
                } else if (fightGroupDetail.getOrderDetail().getStatus() == 60) {
                    tvStatus.setText("售后");
                    tvStatusDescribe.setText("商家处理中，请等待");
                }
                tvGroupStatus.setText("拼团成功");
                tvGroupDetail.setText("拼团详情");

                // onViewClicked matches this text to open AfterSalesDialog.
                tvAction.setText("申请退款");
                tvAction.setTextColor(Color.parseColor("#666666"));
                tvAction.setBackground(DrawableUtils.createStrokedRoundRectDrawable(ContextCompat.getColor(FightGroupDetailActivity.this, R.color.white), ScreenUtils.dip2px(FightGroupDetailActivity.this, 15), ScreenUtils.dip2px(FightGroupDetailActivity.this, 1), Color.parseColor("#999999")));
            }
        } else if (fightGroupDetail.getTeamBuyingDetail().getActivityStatus() == 3) {
            //拼团失败
            {
                cl_fight_group_people.setVisibility(View.GONE);

                tvRemainCount.setVisibility(View.GONE);
                tvRemainTime.setVisibility(View.GONE);
                tvStatus.setText("交易失败");
                // Payment status "N" selects the auto-cancel message; any other value, including
                // null, selects the refund message.
                if ("N".equals(fightGroupDetail.getOrderDetail().getPayStatus())) {
                    tvStatusDescribe.setText("交易失败，限时未支付订单自动取消");
                } else {
                    tvStatusDescribe.setText("交易失败，我们将尽快为您退款");
                }
                tvGroupStatus.setText("拼团失败");
                tvGroupDetail.setText("拼团详情");
                // This label matches neither compared text, so onViewClicked sends the click to
                // GroupGoodsListActivity.
                tvAction.setText("更多拼团");
                tvAction.setTextColor(Color.parseColor("#666666"));
                tvAction.setBackground(DrawableUtils.createStrokedRoundRectDrawable(ContextCompat.getColor(FightGroupDetailActivity.this, R.color.white), ScreenUtils.dip2px(FightGroupDetailActivity.this, 15), ScreenUtils.dip2px(FightGroupDetailActivity.this, 1), Color.parseColor("#999999")));
            }
        }
        tvName.setText(fightGroupDetail.getOrderDetail().getCustomerName());
        tvPhone.setText(fightGroupDetail.getOrderDetail().getCustomerContact());
        // Province and address are joined with no separator.
        tvAddress.setText(fightGroupDetail.getOrderDetail().getCustomerProvince() + fightGroupDetail.getOrderDetail().getCustomerAddress());
        Glide.with(FightGroupDetailActivity.this).load(fightGroupDetail.getOrderDetail().getCounterLogoUrl()).into(ivCounter);
        // Requires at least one goods entry; only the first one is shown.
        FightGroupDetail.OrderDetailBean.OrderGoodsBean goodsBean = fightGroupDetail.getOrderDetail().getOrderGoods().get(0);
        Glide.with(FightGroupDetailActivity.this).load(goodsBean.getSkuMmageUrl()).into(ivGoods);
        tvCounter.setText(fightGroupDetail.getOrderDetail().getCounterName());
        tvGoodsName.setText(goodsBean.getGoodsName());
        // Appending "" turns the price into its plain string form, with no currency sign, unlike
        // the rows below.
        tvPrice.setText(goodsBean.getGoodsPrice() + "");
        tvActuallyPay.setText("¥ " + fightGroupDetail.getOrderDetail().getPayment());
        tvGoodsTotal.setText("¥ " + fightGroupDetail.getOrderDetail().getTotalCost());
        // Tax is always shown as ¥ 0, whatever the response holds.
        tvTax.setText("¥ " + 0);
        tvFreight.setText("¥ " + fightGroupDetail.getOrderDetail().getTransportFee());
        tvOrderCode.setText(fightGroupDetail.getOrderDetail().getOrderCode());
        tvPayWay.setText(fightGroupDetail.getOrderDetail().getPayTypeName());
        tvPayCode.setText(fightGroupDetail.getOrderDetail().getPayTradeNo());
        // The logistics arrow, and so the logistics click, is available only when the order has a
        // non-empty express state.
        if (android.text.TextUtils.isEmpty(fightGroupDetail.getOrderDetail().getExpressState())) {
            logistics_arrow.setVisibility(View.GONE);
        } else {
            logistics_arrow.setVisibility(View.VISIBLE);
        }
        // Runs last so the grid is built from the same stored response.
        initPeopleList();
    }

    private void startCountDown() {
        // Example: with 2 places left, the text is "还差2人拼团成功 剩余", and the span over indexes 2 to 4
        // colours "2人".
        String content = "还差" + fightGroupDetail.getTeamBuyingDetail().getSurplusCount() + "人拼团成功 剩余";
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A68DD")), 2, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRemainCount.setText(spannableString);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (fightGroupDetail.getTeamBuyingDetail().getSurplusTime() <= 0) {
            tvRemainTime.setText(DateTimeUtils.formatDurationHms(0L));
            return;
        }
        // The remaining time arrives in seconds and is scaled to milliseconds. For example, 90
        // gives a 90000 ms countdown that ticks every second.
        countDownTimer = new CountDownTimer(fightGroupDetail.getTeamBuyingDetail().getSurplusTime() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRemainTime.setText(DateTimeUtils.formatDurationHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Reloading on expiry lets the server's new status replace the open-group layout.
                loadDetail();
            }
        }.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadDetail so a subscriber exists before the response can arrive. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_fight_group_detail);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        orderCode = getIntent().getStringExtra("orderCode");
        getIntent().getIntExtra("position", -1);
        wxApi = WXAPIFactory.createWXAPI(FightGroupDetailActivity.this, PaymentConfig.wechatAppId, false);
        loadDetail();

        mLoadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {

            }

            @Override
            public void onFailedClickListener() {
                // Retrying after a failed load repeats the same request.
                loadDetail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingResponse != null) {
            FightGroupDetailResponse event = pendingResponse;
            pendingResponse = null;
            onEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later responses from touching views after destruction.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FightGroupDetailResponse event) {
        // Responses that arrive while isPause is set are kept and applied in onResume.
        if (isPause) {
            pendingResponse = event;
            return;
        }
        // Status 200 counts as success. Anything else shows the loading view's failure state,
        // whose retry calls loadDetail.
        if (event.getStatus() == 200) {
            mLoadingView.hideAll();
            fightGroupDetail = event.getData();
            refreshViews();
        } else {
            mLoadingView.showFailed();
        }
    }

    @OnClick({R.id.back, R.id.tv_group_detail, R.id.tv_invite, R.id.tv_action, R.id.logistics_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the logistics screen with the same order code used for the detail request.
            case R.id.logistics_arrow:
                //查看物流
                Intent intent = new Intent(FightGroupDetailActivity.this, OrderExpressActivity.class);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                break;
            case R.id.tv_group_detail:
                // Ignores a tap made before the detail has loaded.
                if (fightGroupDetail == null || fightGroupDetail.getTeamBuyingDetail() == null) {
                    return;
                }
                ActivityUtils.startActivityWithInt(FightGroupDetailActivity.this, GroupDetailActivity.class, "id", fightGroupDetail.getTeamBuyingDetail().getBuyRecordId());
                break;
            case R.id.tv_invite:
                // Shares a mini program path that carries the buy record id, together with the
                // goods name.
                WxMiniProgramUtils.shareMiniProgram(wxApi, context, "/subparts/ping/ping/ping?buyRecordId=" + fightGroupDetail.getTeamBuyingDetail().getBuyRecordId(), fightGroupDetail.getTeamBuyingDetail().getGoodsName(), 6);
                break;
            // Dispatches on the button's current text, which refreshViews sets for each status.
            case R.id.tv_action:
                //申请退款、邀请好友、更多拼团
                if ("申请退款".equals(tvAction.getText().toString())) {
                    new AfterSalesDialog().show(getSupportFragmentManager(), "");
                } else if ("邀请好友".equals(tvAction.getText().toString())) {
                    WxMiniProgramUtils.shareMiniProgram(wxApi, context, "/subparts/ping/ping/ping?buyRecordId=" + fightGroupDetail.getTeamBuyingDetail().getBuyRecordId(), fightGroupDetail.getTeamBuyingDetail().getGoodsName(), 6);
                } else {
                    ActivityUtils.startActivity(FightGroupDetailActivity.this, GroupGoodsListActivity.class);
                }
                break;
            default:
        }
    }
}
