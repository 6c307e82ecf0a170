/*
 * Shows a market page as a two-column grid: header modules from a page request come first,
 * followed by paged product items, all held in the shared items list that the adapter renders.
 * Requests go out through ClickTracker or ProductApi, and their answers come back as EventBus
 * events on the main thread. A page response resets paging and requests the first SKU page, and
 * each SKU response appends items and advances the page. Sharing takes three steps: the share
 * button opens a popup that picks a target, a share-info request follows, and its response event
 * builds and sends a WeChat webpage message.
 */
package com.renrevel.home.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.view.SharePopupWindow;
import com.renrevel.config.PaymentConfig;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.FoldEvent;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.entities.HomePageResponse;
import com.renrevel.home.entities.LiveStatusEvent;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.home.view.HomePageAdapter;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.mine.activity.GetVipSeedsDialogActivity;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.fetch.ProductApi;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePage1021Activity extends BaseActivity {
    /**
     * Sent with every page request and compared with the response's class name, so page responses
     * carrying a different class name are ignored.
     */
    private final String className = getClass().getSimpleName();
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private List<BaseMultipleEntity> items;
    private HomePageAdapter adapter;
    private BaseType baseType;
    private int shareType;
    private SharePopupWindow shareDialog;
    private ImageButton shareButton;
    /**
     * Taken from the last successful page response and reused for every SKU page request,
     * including load-more.
     */
    private String viewId;
    /**
     * Kept as is when no BaseType extra is passed, otherwise replaced by the template id in
     * onCreate; it also filters page and share responses.
     */
    private String marketViewId = "46";
    /**
     * Next SKU page to request; reset to 1 on each page response and incremented only after a full
     * page arrives.
     */
    private int page = 1;
    private int pageSize = 20;
    private IWXAPI wxApi;
    /**
     * True between onPause and onResume, so most event handlers drop events that arrive while the
     * screen is not in front.
     */
    private boolean paused = false;
    private HomePageResponse pendingResponse;
    private Button getSeedsButton;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so the response to the page request at the end of
        // onCreate can be received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.home_page_1021_layout);
        items = new ArrayList<>();
        // May be null; then the title is not set from it and marketViewId keeps its default.
        baseType = (BaseType) getIntent().getSerializableExtra("data");
        refreshLayout = findViewById(R.id.swipeRefresh);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.sku_lv);
        shareButton = findViewById(R.id.share_btn);
        getSeedsButton = findViewById(R.id.btn_get);
        getSeedsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(context, GetVipSeedsDialogActivity.class);
            }
        });
        initTitleBar();
        if(baseType!=null) {
            mTvTitle.setText(baseType.getTitle());
            // Template id turned into a string, e.g. 578 becomes "578"; this value is passed to
            // the adapter, the tracker and the response filters.
            marketViewId = "" + baseType.getTemplateId();
            if(baseType.getTemplateId() == 578){
                getSeedsButton.setVisibility(View.VISIBLE);
                getSeedsButton.setBackground(DrawableUtils.createRoundRectDrawable(Color.parseColor("#FFD1A4"), DensityUtils.dp2px(this,5)));
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Built after marketViewId is final because the adapter receives that id.
        adapter = new HomePageAdapter(items,getSupportFragmentManager(),marketViewId);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Items of type "module" take one of the two spans, so two sit side by side; every
                // other item spans the full row.
                if (items.get(position).getItemType().equals("module")) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Handle used later by sendShare to deliver messages to WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
        setListener();
        // Initial page load; the result arrives as a HomePageResponse event.
        new ClickTracker().requestMarketPage(this, marketViewId, className);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse response) {
        // Responses whose share id differs from this page's marketViewId are ignored.
        if (!TextUtils.equals(response.getShareId(),marketViewId)) {
            return;
        }
        int status = response.getStatus();
        // Status 200 builds and sends the share; any other status only shows a failure toast.
        switch (status) {
            case 200:
                share(response.getData());
                break;
            default:
                ToastUtils.showToast(this,"分享失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingResponse != null) {
            HomePageResponse response = pendingResponse;
            pendingResponse = null;
            handleHomePageResponse(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomePageResponse response) {
        // Runs before the filters below, so it happens even for responses that are then ignored.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Dropped when the class name or market id does not match this screen; held while paused
        // and handled in onResume.
        if (!className.equals(response.getClassName()) || !marketViewId.equals(response.getMarketViewId())) {
            return;
        }
        if (paused) {
            pendingResponse = response;
            return;
        }
        handleHomePageResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoldEvent event) {
        if (paused) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            BaseMultipleEntity entity = items.get(i);
            if (entity instanceof HomePage) {
                HomePage homePage = (HomePage) entity;
                // Only "module1017" items take part: those whose view model id equals the event's
                // are unfolded and all others are folded.
                if ("module1017".equals(homePage.getModelCode())) {
                    if (homePage.getViewModelId() == event.getViewModelId()) {
                        homePage.setFold(false);
                    } else {
                        homePage.setFold(true);
                    }
                    adapter.notifyItemChanged(i+1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuListBaseResponse response) {
        if (paused) {
            return;
        }
        // Any non-200 status marks load-more as failed without touching the list.
        if (response.getStatus() == 200) {
            List<SkuList> data = response.getData();
            if (data != null) {
                // New SKUs are appended after the header modules already in items.
                items.addAll(data);
            }
            // On the first SKU page the list jumps back to the top.
            if (page == 1) {
                recyclerView.scrollToPosition(0);
            }
            adapter.notifyDataSetChanged();
            // A full page, e.g. 20 items for a pageSize of 20, means more may follow, so page
            // advances and load-more stays open; a shorter page ends loading.
            if (data != null && data.size() >= pageSize) {
                page++;
                adapter.loadMoreComplete();
            } else {
                // The boolean variant is used only when the very first page comes back null or
                // empty.
                if (page == 1 && ListUtils.isEmpty(data)) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusEvent event) {
        if (paused) {
            return;
        }
        // The room id is stored in adapter.lastTime and later matched against a LiveStatusResponse
        // request id.
        adapter.lastTime = event.getRoomId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusResponse response) {
        if (paused) {
            return;
        }
        // Compared as strings, so only the response whose request id equals the stored value is
        // handled.
        if (TextUtils.equals("" + adapter.lastTime, response.getReqId())) {
            LiveStatusResponse.LiveStatus status = response.getData();
            // On success with data it opens the live screen for that status and room; otherwise it
            // falls back to a plain LiveActivity.
            if (response.getStatus() == 200 && status != null) {
                ActivityUtils.openLiveRoom(this, status.getStatus(), status.getRoomId());
            } else {
                startActivity(new Intent(this, LiveActivity.class));
            }
        }
    }

    /**
     * Status 200 replaces the list with the page modules, 500 shows the server message, 0 shows
     * the failed view whose retry reloads the page, and any other status is ignored.
     */
    private void handleHomePageResponse(HomePageResponse response) {
        int status = response.getStatus();
        switch (status) {
            case 200:
                loadingView.hideAll();
                HomePageResponse.HomePageMode data = response.getData();
                // With null data the loading view is still hidden, but the list and paging stay
                // unchanged.
                if  (data != null) {
                    List<HomePage> homePages = data.getModels();
                    items.clear();
                    items.addAll(homePages);
                    // Records the refresh moment on HomeFragment.lastRefreshTime using the
                    // elapsed-since-boot clock.
                    HomeFragment.lastRefreshTime = SystemClock.elapsedRealtime();
                    adapter.notifyDataSetChanged();
                    // Reset before getSkuList, because the request reads page.
                    page = 1;
                    viewId = data.getViewId();
                    getSkuList(viewId);
                }
                break;
            case 500:
                loadingView.hideAll();
                ToastUtils.showToast(this, response.getMessage());
                break;
            case 0:
                loadingView.showFailed();
                break;
            default:
        }
    }

    private void appUsershare() {
        // The result arrives as an AppUserShareResponse, which is matched on marketViewId.
        new ProductApi().shareAppUser(this, marketViewId,6);
    }

    private void getSkuList(String viewId) {
        // Uses the current page; page only advances when a full response arrives, so a retry
        // requests the same page again.
        new ClickTracker().requestSkuList(this, page, pageSize, viewId,3);
    }

    private void sendShare(WXMediaMessage wxMediaMessage, Bitmap bitmap) {
        if (bitmap != null) {
            // The thumbnail is scaled to 150x150 and encoded as JPEG; a null bitmap, as on image
            // load failure, sends the message without one.
            wxMediaMessage.thumbData = ShareUtils.toJpegBytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = wxMediaMessage;
        // shareType 1 posts to the timeline; any other value, including 0, sends to a chat
        // session.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        // The share is reported right after sendReq, without waiting for WeChat's result.
        new ProductApi().shareAppUserDone(this, marketViewId, 6);
    }

    private void setListener() {
        // Pull-to-refresh repeats the page request, and the response rebuilds the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new ClickTracker().requestMarketPage(HomePage1021Activity.this, marketViewId, className);
            }
        });
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                new ClickTracker().requestMarketPage(HomePage1021Activity.this, marketViewId, className);
            }

            @Override
            public void onBackClickListener() {
            }
        });
        // Load-more uses the viewId stored from the last page response.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getSkuList(viewId);
            }
        }, recyclerView);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = ActivityUtils.checkLoginOrFastLogin(HomePage1021Activity.this);
                // When the user is not logged in, the popup is not shown and no share starts.
                if (!isLogin) {
                    return;
                }
                // A new popup is created on every click; share and shareClickListener use this
                // latest instance.
                shareDialog = new SharePopupWindow(HomePage1021Activity.this,shareClickListener,1);
                shareDialog.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void share(AppUserShare appUserShare) {
        // Only types 0 and 1 send anything here; other share types reach no action in this method.
        switch (shareType) {
            case 0:
            case 1:
                shareDialog.setQrCode(8,null);
                WXWebpageObject object = new WXWebpageObject();
                object.webpageUrl = appUserShare.getLink();
                final WXMediaMessage wxMediaMessage = new WXMediaMessage(object);
                wxMediaMessage.title = appUserShare.getTitle();
                wxMediaMessage.description = appUserShare.getText();
                String pictureUrl = appUserShare.getImage();
                // The image is fetched at 150x150 with full disk caching, and both success and
                // failure end in sendShare, so the message goes out even without a picture.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                final int channel = shareType;
                Glide.with(this)
                        .asBitmap()
                        .load(pictureUrl)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>(150, 150) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareType = channel;
                                sendShare(wxMediaMessage, null);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                shareType = channel;
                                sendShare(wxMediaMessage, resource);
                            }
                        });
                break;
            default:
        }
    }

    /**
     * 分享的点击事件, 根据点击的控件设置分享类型
     * 0 --> 分享给微信好友
     * 1 --> 分享到朋友圈
     * 2 --> 分享到qq好友
     * 3 --> 二维码
     * 4 --> 复制链接
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The QR code option keeps the popup open, while every other option dismisses it
                // before requesting share info.
                case R.id.qr_code:
                    shareType = 3;
                    appUsershare();
                    break;
                case R.id.copyurl:
                    shareDialog.dismiss();
                    shareType = 4;
                    appUsershare();
                    break;
                case R.id.weixin:
                    shareDialog.dismiss();
                    shareType = 0;
                    appUsershare();
                    break;
                case R.id.qq:
                    shareDialog.dismiss();
                    shareType = 2;
                    appUsershare();
                    break;
                case R.id.quan:
                    shareDialog.dismiss();
                    shareType = 1;
                    appUsershare();
                    break;
            }
        }
    };

}
