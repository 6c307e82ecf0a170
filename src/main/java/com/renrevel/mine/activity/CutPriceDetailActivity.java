/*
 * Displays one price-cut activity identified by the originatorId intent extra, together with a
 * list of further goods. Each onResume requests the detail through AppUserEditor; the
 * CutPriceDetailResponse event stores it in detail and renders one of three layouts by activity
 * status, then requests the goods list, which arrives as a CutPriceDetailGoodsResponse. While the
 * status is 0, a CountDownTimer shows the remaining time and reloads the detail when it runs out.
 * The action button and the goods items either open an order detail screen or launch a WeChat mini
 * program through the shared IWXAPI. ButterKnife injects the views in onCreate before initView
 * uses them.
 */
package com.renrevel.mine.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.config.PaymentConfig;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.CutPriceDetail;
import com.renrevel.mine.entities.CutPriceDetailGoodsResponse;
import com.renrevel.mine.entities.CutPriceDetailResponse;
import com.renrevel.mine.view.CutPriceDetailGoodsAdapter;
import com.renrevel.mine.view.CutPriceDetailPeopleAdapter;
import com.renrevel.mine.view.CutPriceView;
import com.renrevel.order.activity.OrderDetailActivity;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ToastUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CutPriceDetailActivity extends BaseActivity {
    @Bind(R.id.tv_time_down)
    TextView tvTimeDown;
    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.rv_people)
    RecyclerView rvPeople;
    @Bind(R.id.ll_top_bg)
    LinearLayout llTopBg;
    @Bind(R.id.rv_goods)
    RecyclerView rvGoods;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.view_cut_price)
    CutPriceView viewCutPrice;
    @Bind(R.id.tv_deal_detail)
    TextView tvDealDetail;
    @Bind(R.id.tv_fail)
    TextView tvFail;
    @Bind(R.id.tv_action)
    TextView tvAction;
    @Bind(R.id.group)
    Group group;
    @Bind(R.id.iv_mark)
    ImageView iv_mark;

    /**
     * Taken from the intent in initView and sent with every detail request; it is 0 when the extra
     * is missing.
     */
    private int originatorId;
    /**
     * Latest detail from a 200 response, null until the first one; renderDetail and the action
     * button check it before use.
     */
    private CutPriceDetail detail;
    /**
     * Only created when a status-0 detail is rendered; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private AppUserEditor api;

    private IWXAPI wxApi;

    private void initView() {
        // The WeChat API handle is created with the app id from PaymentConfig and shared with
        // CutPriceView.
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
        api = new AppUserEditor();
        originatorId = getIntent().getIntExtra("originatorId", 0);
        viewCutPrice.setApi(wxApi);
        // Top background gradient between two fixed colors, with corner radius 0.
        Drawable bgDrawable = DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#EB493E"), Color.parseColor("#EA3B69"), 0);
        llTopBg.setBackground(bgDrawable);
        mLoadingView.setListener(new LoadingView.LoadingListener() {
            // The loading view's back action does nothing here; the screen's own back button is
            // handled in onViewClicked.
            @Override
            public void onBackClickListener() {
            }

            @Override
            public void onFailedClickListener() {
                // Retry re-requests the detail; onEvent hides the loading view on success.
                loadDetail();
            }
        });
    }

    private void loadDetail() {
        api.bargainGoodsDetail(this, originatorId);
    }

    private void launchMiniProgram(int activityId) {
        // Without the WeChat client installed, a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The activity id goes into the actid query parameter, e.g. id 57 gives
        // "/subparts/kanjia/detail/index/index?actid=57".
        req.path = "/subparts/kanjia/detail/index/index" + "?actid=" + activityId;
        req.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        wxApi.sendReq(req);
    }

    private void renderDetail() {
        if (detail != null) {
            // The texts set per branch mark 0 as running, 1 as cut successfully and 2 as ended
            // unfinished; any other value only gets the shared fields rendered below.
            switch (detail.getDetail().getActivityStatus()) {
                case 0:
                    startCountDown();
                    // bindDetail runs later from the view's message queue, not inline, and reads
                    // detail as it is at that moment.
                    viewCutPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            viewCutPrice.bindDetail(detail);
                        }
                    });
                    viewCutPrice.setVisibility(View.VISIBLE);
                    group.setVisibility(View.GONE);
                    iv_mark.setVisibility(View.GONE);

                    tvGoodsName.setTextColor(ContextCompat.getColor(this, R.color.black));
                    tvPrice.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
                    break;
                case 1:
                    // INVISIBLE keeps the countdown's space in the layout, while GONE on the
                    // cut-price view frees its space for the group.
                    tvTimeDown.setVisibility(View.INVISIBLE);
                    viewCutPrice.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                    iv_mark.setVisibility(View.VISIBLE);
                    iv_mark.setImageResource(R.drawable.icon_cut_success);

                    tvGoodsName.setTextColor(ContextCompat.getColor(this, R.color.app_gray9));
                    tvPrice.setTextColor(ContextCompat.getColor(this, R.color.app_gray9));
                    tvDealDetail.setText("恭喜！ 该商品已");
                    tvFail.setText("砍价成功");
                    tvAction.setText("查看订单详情");
                    tvAction.setTextColor(ContextCompat.getColor(this, R.color.white));
                    // Filled pill background in the theme color with a 20dp radius, used for the
                    // order detail action.
                    tvAction.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(this, R.color.app_theme_color), ScreenUtils.dip2px(this, 20.0F)));
                    break;
                case 2:
                    tvTimeDown.setVisibility(View.INVISIBLE);
                    viewCutPrice.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                    iv_mark.setVisibility(View.VISIBLE);
                    iv_mark.setImageResource(R.drawable.icon_cut_end);
                    tvGoodsName.setTextColor(ContextCompat.getColor(this, R.color.app_gray9));
                    tvPrice.setTextColor(ContextCompat.getColor(this, R.color.app_gray9));
                    tvDealDetail.setText("24小时内未完成处理砍价");
                    tvFail.setText("很遗憾");
                    tvAction.setText("重新发起");
                    tvAction.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
                    // White background with a 1dp theme-colored border and a 20dp radius, used for
                    // the restart action.
                    tvAction.setBackground(DrawableUtils.createStrokedRoundRectDrawable(ContextCompat.getColor(this, R.color.white),
                            ScreenUtils.dip2px(this, 20.0F), ScreenUtils.dip2px(this, 1.0F), ContextCompat.getColor(this, R.color.app_theme_color)));
                    break;
            }

            Glide.with(this).load(detail.getDetail().getImageUrl()).into(ivGoods);
            tvGoodsName.setText(detail.getDetail().getGoodsName());
            String money = getString(R.string.money_symbol) + detail.getDetail().getOriginalActivityPrice();
            SpannableString spannableString = new SpannableString(money);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
            if (detail.getDetail().getActivityStatus() == 0) {
                // Only for a running activity, the count prefix is colored black, e.g. "12人正在参与"
                // gets the span over characters 0 to 2, which is "12".
                SpannableString string = new SpannableString(detail.getDetail().getInvolvementCount() + "人正在参与");
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, detail.getDetail().getInvolvementCount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tvCount.setText(string);
            } else {
                tvCount.setText(detail.getDetail().getInvolvementCount() + "人正在参与");
            }

            // The layout manager and people adapter are recreated on every render, so each reload
            // fully replaces the list.
            rvPeople.setLayoutManager(new LinearLayoutManager(this));
            rvPeople.setHasFixedSize(true);
            CutPriceDetailPeopleAdapter peopleAdapter = new CutPriceDetailPeopleAdapter(detail.getDetail().getList());
            rvPeople.setAdapter(peopleAdapter);
        }
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tvTimeDown.setVisibility(View.VISIBLE);
        // The surplus time is in seconds; multiplying by 1000L keeps the arithmetic in long, e.g.
        // 3600 gives 3,600,000 ms with one tick per second.
        countDownTimer = new CountDownTimer(detail.getDetail().getSurplusTime() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimeDown.setText("距结束 " + DateTimeUtils.formatDurationHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When time runs out the detail is reloaded, so the status returned by the server
                // decides the new layout.
                loadDetail();
            }
        }.start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cut_price_detail);
        // Fields must be injected before initView, which reads viewCutPrice, llTopBg and
        // mLoadingView.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops onFinish from calling loadDetail after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CutPriceDetailResponse response) {
        // Events that arrive while isPause is set are dropped; onResume reloads the detail, so the
        // screen catches up.
        if (isPause) {
            return;
        }

        if (response.getStatus() == 200) {
            mLoadingView.hideAll();
            detail = response.getData();
            renderDetail();
        } else {
            mLoadingView.showFailed();
        }

        // The goods list is requested after every detail response, success or failure.
        api.moreBargain(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start, so returning to this screen always
        // shows fresh data.
        loadDetail();
    }

    @OnClick({R.id.back, R.id.tv_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_action:
                if (detail != null) {
                    // Status 2 restarts the activity in the mini program and status 1 opens the
                    // order by its orderCode; for status 0 the tap does nothing.
                    if (detail.getDetail().getActivityStatus() == 2) {
                        launchMiniProgram(detail.getDetail().getActivityId());
                    } else if (detail.getDetail().getActivityStatus() == 1) {
                        ActivityUtils.startActivity(this, OrderDetailActivity.class, "orderCode", detail.getDetail().getOrderCode());
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CutPriceDetailGoodsResponse response) {
        if (isPause) {
            return;
        }

        if (response.getStatus() == 200) {
            rvGoods.setLayoutManager(new LinearLayoutManager(this));
            rvGoods.setHasFixedSize(true);
            // The final local gives the click listener the adapter that belongs to this response.
            final CutPriceDetailGoodsAdapter goodsAdapter = new CutPriceDetailGoodsAdapter(response.getData());
            rvGoods.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a goods row opens the mini program for that row's own activityId.
                    launchMiniProgram(goodsAdapter.getItem(position).getActivityId());
                }
            });
        }

    }
}
