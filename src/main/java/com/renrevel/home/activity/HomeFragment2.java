/*
 * Home screen fragment that loads a market's home page modules, then pages of product items, into
 * one two-column list under a market header. onCreateView requests the page, and the reply arrives
 * as a HomePageResponse event on the main thread. A reply that comes while the fragment is paused
 * or hidden is parked in pendingHomePage and applied on the next onResume or unhide. A successful
 * page replaces the list, stores the market id in the "user" preferences and requests product page
 * 1. Each SkuListBaseResponse appends items and drives the adapter's load-more state, while
 * scrolling updates scrollOffset to fade the toolbar over the header background.
 */
package com.renrevel.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.FoldEvent;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.entities.HomePageResponse;
import com.renrevel.home.entities.LiveStatusEvent;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.home.view.HomePageAdapter;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.search.activity.SeachActivity;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.StatusBarUtils;
import com.renrevel.utils.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener {

    /* 上次刷新的时间 */
    public static long lastRefreshTime;
    /**
     * Created lazily by getDataRequest and reused for home page requests; product page requests
     * and resume reports use fresh instances instead.
     */
    private ClickTracker dataRequest;
    private LoadingView loadingView;
    private Button scrollToTopButton;
    private ImageSwitcher backgroundSwitcher;
    private RecyclerView skuRecyclerView;
    private TextView marketNameView, cutMarketView, seeFullView, addressView, topView;
    private TextView toolbarMarketView, toolbarCutMarketView;
    private ImageView marketIcon;
    private HomePageAdapter homeAdapter;
    private SmartRefreshLayout refreshLayout;

    private List<BaseMultipleEntity> entities;
    private LinearLayout searchLayout;
    private LinearLayout topSearchLayout;
    private LinearLayout toolbarLayout;
    private Toolbar toolbar;
    private String panoramicLink;
    /**
     * Sent with each home page request and compared with the reply's class name, so replies for
     * other screens are ignored.
     */
    private final String className = getClass().getSimpleName();
    /**
     * pageNumber is the next product page to request; it resets to 1 on each home page load and
     * advances only after a full page of pageSize items.
     */
    private int pageNumber = 1, pageSize = 20;
    private boolean isPaused; // fragment是否已暂停
    private int statusBarHeight; //状态栏高度
    /**
     * Pixel height given to the list header, computed from 200 dp in onCreate.
     */
    private int headerHeight;
    private int scrollStartOffset; //开始滚动的头部偏移量
    private int topBarFadeRange;   //标题渐现的范围
    /**
     * Sum of vertical scroll deltas in pixels since the last reset; scrollToTop resets it, and so
     * does reaching a point where the list can no longer scroll up.
     */
    private int scrollOffset = 0; //滚动总高度
    /**
     * This initial value is replaced in onCreate by the stored preference, whose default is an
     * empty string.
     */
    private String marketViewId = "0";
    private Context context;

    /**
     * fragment 隐藏展示
     */
    private boolean isHidden;
    /**
     * Holds only the latest home page reply that arrived while paused or hidden; a newer one
     * overwrites it.
     */
    private HomePageResponse pendingHomePage;

    /**
     * Applies the parked reply only once the fragment is both resumed and visible. The field is
     * cleared before handling so the same reply is not applied again.
     */
    private void showPendingHomePage() {
        if (pendingHomePage != null && !isPaused && !isHidden) {
            HomePageResponse homePageEvent = pendingHomePage;
            pendingHomePage = null;
            handleHomePage(homePageEvent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag lets the layout draw behind the status bar; initViews gives topView the status
        // bar height to keep content below it.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//布局延伸到状态栏
        }
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // has built the views; the null check on refreshLayout in onEvent covers that window.
        EventBus.getDefault().register(this);
        context = getContext();
        // These pixel sizes must be ready before onCreateView, because initViews uses
        // statusBarHeight and headerHeight.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        headerHeight = ScreenUtils.dip2px(context, 200);
        topBarFadeRange = ScreenUtils.dip2px(context, 50);
        scrollStartOffset = ScreenUtils.dip2px(context, 100);
        marketViewId = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("marketViewId", "");
        entities = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        showPendingHomePage();
        // Reports the current market id through ClickTracker on every resume, passing empty
        // strings for the other arguments.
        new ClickTracker().reportBuryPoint(context, marketViewId, "", "", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // While set, scroll effects are skipped, fold and product events are dropped, and home
        // page replies are parked.
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout2, container, false);
        // initViews must run before setupListeners, which attaches listeners to the views
        // initViews finds, including those inside the list header.
        initViews(view);
        setupListeners();

        //初始化获取首页数据
        getDataRequest().requestMarketPage(getActivity(), marketViewId, className);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Setting isHidden first lets showPendingHomePage apply a reply that was parked while the
        // fragment was hidden.
        isHidden = hidden;
        showPendingHomePage();
        if (!hidden) {
            if (Build.VERSION.SDK_INT >= 23) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//布局延伸到状态栏
            }
        } else {
            // The light status bar flag needs API 23, hence the version check; when the fragment
            // is shown again, only the fullscreen flag is set, which clears the light setting.
            if (Build.VERSION.SDK_INT >= 23) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //设置黑色字体
            }
        }
    }

    private void setupListeners() {
        cutMarketView.setOnClickListener(this);
        seeFullView.setOnClickListener(this);
        scrollToTopButton.setOnClickListener(this);
        toolbarCutMarketView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        topSearchLayout.setOnClickListener(this);
        marketNameView.setOnClickListener(this);
        toolbarMarketView.setOnClickListener(this);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                // Retrying from the failed state repeats the home page request for the current
                // market.
                getDataRequest().requestMarketPage(getActivity(), marketViewId, className);
            }

            @Override
            public void onBackClickListener() {

            }
        });

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.f(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh reloads the whole home page; onEvent stops the spinner when any
                // HomePageResponse arrives.
                getDataRequest().requestMarketPage(getActivity(), marketViewId, className);
            }
        });
        skuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset keeps accumulating while paused so it stays in step with the list;
                // only the visual updates are skipped.
                scrollOffset += dy;
                if (isPaused) {
                    return;
                }
                if (scrollOffset > 800) {
                    scrollToTopButton.setVisibility(View.VISIBLE);
                } else {
                    scrollToTopButton.setVisibility(View.GONE);
                }

                // alpha is 0 at scrollStartOffset and reaches 1 one topBarFadeRange later. For
                // example, with 200 px and 100 px, an offset of 250 gives 0.5: the background
                // fades to 0.5, the toolbar content is invisible, and the toolbar is at half
                // opacity.
                float alpha = (float) (scrollOffset - scrollStartOffset) / topBarFadeRange;
                if (alpha < 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
                if (alpha == 0) {
                    backgroundSwitcher.setVisibility(View.VISIBLE);
                } else if (alpha >= 1) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                    backgroundSwitcher.setVisibility(View.GONE);
                } else {
                    backgroundSwitcher.setVisibility(View.VISIBLE);
                    backgroundSwitcher.setAlpha(1.0f - alpha);
                    toolbarLayout.setVisibility(View.INVISIBLE);
                }
                toolbar.setAlpha(alpha);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //不能向上滑动 则刷新滑动偏移量
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
            }
        });

        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next product page; pageNumber advances only when the previous page
                // came back full.
                requestNextPage();
            }
        }, skuRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
            case R.id.ll_top_search:
                startActivity(new Intent(getActivity(), SeachActivity.class));
                break;
            case R.id.scroll_to_top_btn:
                scrollToTop();
                break;
            case R.id.tv_cut_market:
            case R.id.tv_cut_market1:
            case R.id.tv_market:
            case R.id.tv_market1:
                Intent intent = new Intent(getActivity(), CutMarketActivity.class);
                intent.putExtra("marketViewId", marketViewId);
                // Request code 1 is what onActivityResult checks to pick up the chosen market.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_see_full_view:
                // Returns early when DoubleUtils.isFastDoubleClick reports true, and also when no
                // panorama link has been loaded yet.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(panoramicLink)) {
                    return;
                }
                // The link reaches WebViewActivity inside a BaseType under the extra key "data",
                // together with a title and setOpenShare(1).
                BaseType baseType = new BaseType();
                baseType.setTitle("全景详情");
                baseType.setOpenShare(1);
                baseType.setDirectLink(panoramicLink);
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("data", baseType);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result from the market picker started with request code 1; a
        // missing Intent ends it with nothing changed.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data == null) {
                return;
            }
            scrollToTop();
            loadingView.showContent();
            // The new id is saved right away and the home page is reloaded for it; handleHomePage
            // then saves the id from the reply again.
            marketViewId = data.getStringExtra("marketViewId");
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("marketViewId", marketViewId);
            editor.apply();
            getDataRequest().requestMarketPage(getActivity(), marketViewId, className);
        }
    }

    private void initViews(View view) {
        topView = view.findViewById(R.id.topView);
        loadingView = view.findViewById(R.id.loading_view);
        skuRecyclerView = view.findViewById(R.id.sku_lv);
        scrollToTopButton = view.findViewById(R.id.scroll_to_top_btn);
        toolbarMarketView = view.findViewById(R.id.tv_market1);
        toolbarCutMarketView = view.findViewById(R.id.tv_cut_market1);
        toolbar = view.findViewById(R.id.toolbar);
        topSearchLayout = view.findViewById(R.id.ll_top_search);
        toolbarLayout = view.findViewById(R.id.ll_toolbar);

        // The cast requires topView's parent to be a LinearLayout; the spacer takes the status bar
        // height because the layout draws underneath it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.height = statusBarHeight; //设置状态栏高度
        topView.setLayoutParams(params);

        backgroundSwitcher = view.findViewById(R.id.imageSwitcher);
        // Each ImageView the switcher creates fills the width, is as tall as the screen is wide,
        // uses FIT_XY scaling, and stays white until an image is set.
        backgroundSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundColor(Color.WHITE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity())));
                return imageView;
            }
        });

        refreshLayout = view.findViewById(R.id.swipeRefresh);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        skuRecyclerView.setLayoutManager(gridLayoutManager);
        homeAdapter = new HomePageAdapter(entities, getFragmentManager(), marketViewId);
        homeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Items of type "module" take one of the two columns; every other type spans the
                // whole row.
                if (entities.get(position).getItemType().equals("module")){
                    return 1;
                }else{
                    return 2;
                }
            }
        });
        skuRecyclerView.setAdapter(homeAdapter);

        // The header holds the market info and search views; setupListeners wires them and
        // bindMarketInfo fills them.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_home, null);
        marketIcon = headView.findViewById(R.id.iv_market);
        addressView = headView.findViewById(R.id.tv_address);
        marketNameView = headView.findViewById(R.id.tv_market);
        cutMarketView = headView.findViewById(R.id.tv_cut_market);
        seeFullView = headView.findViewById(R.id.tv_see_full_view);
        searchLayout = headView.findViewById(R.id.ll_search);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        homeAdapter.setHeaderView(headView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomePageResponse homePageEvent) {
        // Any home page reply ends a pull-to-refresh, even one for another class name;
        // refreshLayout is null until initViews has run.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (!className.equals(homePageEvent.getClassName())) {
            return;
        }
        // Replies arriving while paused or hidden are parked rather than applied;
        // showPendingHomePage applies them later.
        if (isPaused || isHidden) {
            pendingHomePage = homePageEvent;
            return;
        }
        handleHomePage(homePageEvent);
    }

    /**
     * 处理首页请求结果
     */
    private void handleHomePage(HomePageResponse homePageEvent) {
        // A non-200 status shows the failed state and the server message, and the list keeps its
        // old contents.
        if (homePageEvent.getStatus () != 200) {
            loadingView.showFailed();
            ToastUtils.showToast(getActivity(), homePageEvent.getMessage());
        } else {
            /* 首页数据加载完成 */
            loadingView.showContent();
            final HomePageResponse.HomePageMode result = homePageEvent.getData();
            if (result != null) {
                final List<HomePage> mModules = result.getModels();
                //初始化前，清空数据
                entities.clear();
                // Home page modules come first, and product items from requestNextPage are
                // appended after them in the same list.
                entities.addAll(mModules);

                // Public static time of the last successful load, on the elapsedRealtime clock,
                // shared by all instances.
                lastRefreshTime = SystemClock.elapsedRealtime();
                homeAdapter.notifyDataSetChanged();
                scrollToTop();

                // Paging restarts at 1, and the market id from the reply replaces the current one
                // and is stored in preferences.
                pageNumber = 1;
                marketViewId = result.getViewId();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("marketViewId", marketViewId);
                editor.apply();
                //请求一页商品列表
                requestNextPage();
                //绑定市场信息
                bindMarketInfo(result);
            }
        }
    }

    /**
     * 市场信息
     */
    private void bindMarketInfo(HomePageResponse.HomePageMode result) {
        HomePageResponse.BranchInfo marketInfo = result.getBranchInfo();
        // With no branch info, the header is left unchanged, so the previous market's text and
        // images stay.
        if (marketInfo == null) {
            return;
        }
        panoramicLink = marketInfo.getPanoramicLink();
        // The name is capped at the screen width minus the neighbouring views and 50 dp. getWidth
        // is 0 for a view not yet laid out, so on a first load only the screen width and the 50 dp
        // count.
        marketNameView.setMaxWidth(DensityUtils.getScreenWidth(getActivity()) - cutMarketView.getWidth() - seeFullView.getWidth() - DensityUtils.dp2px(getActivity(), 50.0F));
        marketNameView.setText(marketInfo.getNameShort());

        toolbarMarketView.setText(marketInfo.getNameShort());
        toolbarMarketView.setMaxWidth(DensityUtils.getScreenWidth(getActivity()) - toolbarCutMarketView.getWidth() - topSearchLayout.getWidth() - DensityUtils.dp2px(getActivity(), 50.0F));
        // For example, a city "A" and a market name "B" show as "A  B", with two spaces between
        // them.
        addressView.setText(marketInfo.getCity() + "  " + marketInfo.getMarketName());

        // A custom target is used because the image goes into the ImageSwitcher, which Glide
        // cannot load into directly as an ImageView.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showDrawable(resource, transition);
            }

            public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    backgroundSwitcher.setImageDrawable(resource);
                }
            }
        };
        Glide.with(getActivity()).load(marketInfo.getBackImage())
                .into(simpleTarget);
        Glide.with(getActivity()).load(marketInfo.getCountryImage())
                .into(marketIcon);
        // The panorama button shows only for a non-empty link containing "http"; INVISIBLE keeps
        // its space, so the name's width cap still holds.
        if (!TextUtils.isEmpty(panoramicLink) && panoramicLink.contains("http")) {
            seeFullView.setVisibility(View.VISIBLE);
        } else {
            seeFullView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoldEvent foldEvent) {
        // Fold events are dropped, not parked, while the fragment is paused or hidden.
        if (isPaused || isHidden) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            if (!(entities.get(i) instanceof HomePage)) {
                continue;
            }

            HomePage mo = (HomePage) entities.get(i);

            // Among module1017 items, those whose view model id matches the event are unfolded and
            // all the others are folded.
            if ("module1017".equals(mo.getModelCode())) {
                if (mo.getViewModelId() == foldEvent.getViewModelId()) {
                    mo.setFold(false);
                } else {
                    mo.setFold(true);
                }
                homeAdapter.notifyItemChanged(i + 1);//由于有header 这里多加1
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveCouponsResp  result){  //主线程响应事件
        // Only coupon replies tagged "homepage" are handled; both success and failure show the
        // server message as a toast.
        if(!TextUtils.equals(result.getReqId(),"homepage")){
            return;
        }

        if(result.getStatus()==200){
            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuListBaseResponse skuListBaseEvent) {
        // Product pages arriving while paused or hidden are dropped, so neither the list nor the
        // adapter's load-more state changes for them.
        if (isPaused || isHidden) {
            return;
        }
        if (skuListBaseEvent.getStatus() == 200) {
            List<SkuList> skus = skuListBaseEvent.getData();
            if (skus != null) {
                entities.addAll(skus);
            }
            homeAdapter.notifyDataSetChanged();
            // A page of at least pageSize items means more may follow: 20 of 20 moves pageNumber
            // from 1 to 2, while 7 items mark the end.
            if (skus != null && skus.size() >= pageSize) {
                pageNumber++;
                homeAdapter.loadMoreComplete();
            } else {
                homeAdapter.loadMoreEnd();
            }
            // pageNumber can still be 1 here only when the first page came back short, and only
            // then is the list scrolled to the top.
            if (pageNumber == 1) {
                scrollToTop();
            }
        } else {
            // On failure the adapter shows its load-more failure state, and pageNumber stays, so
            // the same page is requested next time.
            homeAdapter.loadMoreFail();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusEvent liveStatusEvent) {
        if (isPaused) {
            return;
        }
        // The room id is kept in the adapter's lastTime so the later LiveStatusResponse can be
        // matched against it.
        homeAdapter.lastTime = liveStatusEvent.getRoomId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusResponse liveStatusResponse) {
        // A reply is handled only when its reqId equals the stored room id as text; for example,
        // room 15 matches reqId "15".
        if (isPaused || !TextUtils.equals("" + homeAdapter.lastTime, liveStatusResponse.getReqId())) {
            return;
        }
        LiveStatusResponse.LiveStatus liveStatus = liveStatusResponse.getData();
        // On a 200 status with data, the live status and room id go to ActivityUtils.openLiveRoom;
        // otherwise LiveActivity is opened plainly.
        if (liveStatusResponse.getStatus() == 200 && liveStatus != null) {
            int status = liveStatus.getStatus();
            ActivityUtils.openLiveRoom(getActivity(), status, liveStatus.getRoomId());
        } else {
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void requestNextPage() {
        // Uses a fresh ClickTracker for each page, with the current pageNumber, pageSize and
        // market id selecting the page.
        new ClickTracker().requestSkuList(context, pageNumber, pageSize, marketViewId, 3);
    }

    /* 回到顶部 */
    public void scrollToTop() {
        // scrollOffset is reset along with the position so the next scroll event computes alpha
        // and button visibility from the top.
        scrollOffset = 0;
        skuRecyclerView.scrollToPosition(0);
    }

    private ClickTracker getDataRequest() {
        if (dataRequest == null) {
            dataRequest = new ClickTracker();
        }
        return dataRequest;
    }

}
