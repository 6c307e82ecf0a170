/*
 * Shows a market home page as a header plus a two-column list, fed by request results that arrive
 * as EventBus events on the main thread. onCreateView asks for the market page using the view id
 * saved in the "user" preferences. A HomePageResponse tagged with this class's name replaces the
 * list, saves the new view id and starts SKU paging, whose SkuListBaseResponse pages are appended
 * until a short page arrives. While paused or hidden, the newest page response is parked in
 * pendingHomePage and shown by onResume or onHiddenChanged. onCreate must run before onCreateView,
 * because initView reads the sizes, list and view id that onCreate sets.
 */
package com.renrevel.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.FoldEvent;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.entities.HomePageResponse;
import com.renrevel.home.entities.LiveStatusEvent;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.home.view.HomePageAdapter;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.search.activity.SeachActivity;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.StatusBarUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.DensityUtils;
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
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it; it holds the SystemClock.elapsedRealtime() of the last
     * page shown, measured from boot rather than wall-clock time.
     */
    public static long lastRefreshTime = 0;
    /**
     * Passed with every market page request and compared with HomePageResponse.getClassName(), so
     * page responses carrying another name are ignored.
     */
    private final String className = getClass().getSimpleName();
    /**
     * One-based SKU page to request next; reset to 1 for each new home page and advanced only
     * after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * Also the full-page test: a SKU page with fewer than 20 entries ends loading more.
     */
    private int pageSize = 20;
    private Context context;
    private ImageSwitcher backgroundSwitcher;
    private TextView topView;
    private LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button scrollToTopButton;
    //四个城市切换按钮
    private TextView marketNameText, marketNameTextTop, cutMarketText, cutMarketTextTop;
    private Toolbar toolbar;
    private LinearLayout toolbarLayout, topSearchLayout;
    private LinearLayout searchLayout;
    private ImageView countryImage;
    private TextView addressText, seeFullViewText;
    private HomePageAdapter adapter;
    /**
     * Backing list of the adapter: HomePage models first, then SkuList entries appended page by
     * page; adapter positions are one higher because of the header.
     */
    private List<BaseMultipleEntity> items;
    private ClickTracker presenter;
    /**
     * Overwritten in onCreate from preferences, and later by page responses and the market picker
     * result.
     */
    private String marketViewId = "0";
    //只要onPause了，无论是否隐藏，就认为是暂停
    private boolean paused, hidden;
    //recyclerView向上滚的距离
    private int scrollOffset = 0, statusBarHeight, headerHeight, scrollThreshold;
    /**
     * Pixel distance over which the toolbar fades in once scrollOffset passes scrollThreshold;
     * 50dp, set in onCreate.
     */
    private int scrollRange;
    private String fullViewLink;
    /**
     * Only the latest response is kept; a newer one replaces an unshown older one.
     */
    private HomePageResponse pendingHomePage;

    /**
     * The field is cleared before showing, so one parked response is never shown twice.
     */
    private void showPendingHomePage() {
        if (pendingHomePage != null && !paused && !hidden) {
            HomePageResponse response = pendingHomePage;
            pendingHomePage = null;
            showHomePage(response);
        }
    }

    /**
     * A non-200 status shows the failed view and the server message and leaves the list as it was.
     * A null data block hides the loading view and changes nothing else.
     */
    private void showHomePage(HomePageResponse homePageRequest) {
        if (homePageRequest.getStatus() != 200) {
            loadingView.showFailed();
            ToastUtils.showToast(getActivity(), homePageRequest.getMessage());
            return;
        } else {
            loadingView.hideAll();
        }
        HomePageResponse.HomePageMode homePageMode = homePageRequest.getData();
        if (null != homePageMode) {
            List<HomePage> homePages = homePageMode.getModels();
            // Clearing first drops every SKU page loaded for the previous market.
            items.clear();
            items.addAll(homePages);
            lastRefreshTime = SystemClock.elapsedRealtime();
            adapter.notifyDataSetChanged();
            scrollToTop();
            // Reset before loadSkuPage, so the first SKU request for this market asks for page 1.
            pageIndex = 1;
            // The view id from the response replaces the one that was requested, and it is saved
            // so the next launch reopens this market.
            marketViewId = homePageMode.getViewId();
            SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("marketViewId", marketViewId);
            editor.apply();
            loadSkuPage();
            bindBranchInfo(homePageMode);
        }
    }

    /**
     * Created lazily and reused for market page requests; SKU and tracking calls create their own
     * ClickTracker each time.
     */
    private ClickTracker getHomeRequest() {
        if (presenter == null) {
            presenter = new ClickTracker();
        }
        return presenter;
    }

    public void scrollToTop() {
        // scrollOffset is a running sum of dy values, so it is zeroed here to match the jump to
        // the first position.
        scrollOffset = 0;
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the market picker started in onClick. The chosen id is saved and
        // the page for it requested; if the extra is absent, getStringExtra returns null and that
        // null is stored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && null != data) {
            scrollToTop();
            loadingView.showContent();
            marketViewId = data.getStringExtra("marketViewId");
            SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("marketViewId", marketViewId);
            editor.apply();
            getHomeRequest().requestMarketPage(getActivity(), marketViewId, className);
        }
    }

    private void loadSkuPage() {
        // Requests page pageIndex of pageSize items for the current market; the result comes back
        // as a SkuListBaseResponse event.
        new ClickTracker().requestSkuList(context, pageIndex, pageSize, marketViewId, 3);
    }

    /**
     * Without branch info the header keeps whatever it showed before.
     */
    private void bindBranchInfo(HomePageResponse.HomePageMode homePageMode) {
        HomePageResponse.BranchInfo branchInfo = homePageMode.getBranchInfo();
        if (branchInfo == null) {
            return;
        }
        fullViewLink = branchInfo.getPanoramicLink();
        // Max width is the screen width minus the neighbouring views and a 50dp margin. With a
        // 1080px screen, 200px and 240px neighbours and density 3, that is 1080 - 200 - 240 - 150
        // = 490px. getWidth() is 0 for views not yet laid out.
        marketNameText.setMaxWidth(DensityUtils.getScreenWidth(getActivity()) - cutMarketText.getWidth() - seeFullViewText.getWidth() - DensityUtils.dp2px(getActivity(), 50.0F));
        marketNameText.setText(branchInfo.getNameShort());
        marketNameTextTop.setText(branchInfo.getNameShort());
        marketNameTextTop.setMaxWidth(DensityUtils.getScreenWidth(getActivity()) - cutMarketTextTop.getWidth() - topSearchLayout.getWidth() - DensityUtils.dp2px(getActivity(), 50.0F));
        addressText.setText(branchInfo.getCity() + "  " + branchInfo.getMarketName());
        // A custom target lets Glide hand the drawable to the ImageSwitcher, which is not an
        // ImageView.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    backgroundSwitcher.setImageDrawable(resource);
                }
            }
        };
        Glide.with(getActivity()).load(branchInfo.getBackImage()).into(target);
        Glide.with(getActivity()).load(branchInfo.getCountryImage()).into(countryImage);
        // INVISIBLE rather than GONE keeps the link's space, which the width calculation above
        // depends on.
        if (!TextUtils.isEmpty(fullViewLink) && fullViewLink.contains("http")) {
            seeFullViewText.setVisibility(View.VISIBLE);
        } else {
            seeFullViewText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll_to_top_btn:
                scrollToTop();
                break;
            case R.id.tv_see_full_view:
                // isFastDoubleClick drops a second tap that comes too quickly, so only one web
                // page is opened.
                if (DoubleUtils.isFastDoubleClick() || TextUtils.isEmpty(fullViewLink)) {
                    return;
                }
                BaseType baseType = new BaseType();
                baseType.setTitle("全景详情");
                baseType.setOpenShare(1);
                baseType.setDirectLink(fullViewLink);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("data", baseType);
                startActivity(intent);
                break;
            case R.id.tv_market:
            case R.id.tv_market1:
            case R.id.tv_cut_market:
            case R.id.tv_cut_market1:
                // All four market labels open the picker with the current id; the choice returns
                // through onActivityResult with request code 1.
                Intent cutIntent = new Intent(getActivity(), CutMarketActivity.class);
                cutIntent.putExtra("marketViewId", marketViewId);
                startActivityForResult(cutIntent, 1);
                break;
            case R.id.ll_search:
            case R.id.ll_top_search:
                startActivity(new Intent(getActivity(), SeachActivity.class));
                break;
        }
    }

    /**
     * Must run after initView, since every listener is attached to views found there.
     */
    private void initListener() {
        cutMarketText.setOnClickListener(this);
        seeFullViewText.setOnClickListener(this);
        scrollToTopButton.setOnClickListener(this);
        cutMarketTextTop.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        topSearchLayout.setOnClickListener(this);
        marketNameText.setOnClickListener(this);
        marketNameTextTop.setOnClickListener(this);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                getHomeRequest().requestMarketPage(getActivity(), marketViewId, className);
            }

            @Override
            public void onBackClickListener() {
            }
        });
        // Loading more is done by the adapter's load-more listener, not by the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.a(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is stopped in onEvent(HomePageResponse) once any page
                // response arrives.
                getHomeRequest().requestMarketPage(getActivity(), marketViewId, className);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 无法再向上滚动时即已在顶部，重置滚动距离
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //dy>0向上滑，dy<0，向下滑
                super.onScrolled(recyclerView, dx, dy);
                // Accumulated before the paused check, so the offset stays in step with the list
                // even while paused.
                scrollOffset += dy;
                if (paused) {
                    return;
                }
                // The scroll-to-top button appears only after more than 800px of scrolling.
                if (scrollOffset > 800) {
                    scrollToTopButton.setVisibility(View.VISIBLE);
                } else {
                    scrollToTopButton.setVisibility(View.GONE);
                }
                // With scrollThreshold 100dp and scrollRange 50dp at density 3 (300px and 150px),
                // scrollOffset 375 gives (375 - 300) / 150 = 0.5, so the toolbar and background
                // are both half transparent; 450 or more gives 1.
                float percentage = (float) (scrollOffset - scrollThreshold) / scrollRange;
                if (percentage < 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
                // Exactly 0 only when scrollOffset equals scrollThreshold. Negative values hide
                // the toolbar and then fall into the last branch with 1 - percentage above 1.
                if (percentage == 0f) {
                    // toolbar全透明，显示背景图
                    backgroundSwitcher.setVisibility(View.VISIBLE);
                } else if (percentage >= 1f) {
                    // toolbar完全显示，隐藏背景图
                    toolbarLayout.setVisibility(View.VISIBLE);
                    backgroundSwitcher.setVisibility(View.GONE);
                } else {
                    // 滑动中
                    backgroundSwitcher.setVisibility(View.VISIBLE);
                    backgroundSwitcher.setAlpha(1 - percentage);
                    toolbarLayout.setVisibility(View.INVISIBLE);
                }
                // Toolbar opacity follows the same fraction that fades the background out.
                toolbar.setAlpha(percentage);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the pageIndex advanced by the previous full page.
                loadSkuPage();
            }
        }, recyclerView);
    }

    /**
     * Depends on statusBarHeight, headerHeight, items and marketViewId from onCreate, so it must
     * follow it.
     */
    private void initView(View rootView) {
        topView = rootView.findViewById(R.id.topView);
        loadingView = rootView.findViewById(R.id.loading_view);
        recyclerView = rootView.findViewById(R.id.sku_lv);
        scrollToTopButton = rootView.findViewById(R.id.scroll_to_top_btn);
        marketNameTextTop = rootView.findViewById(R.id.tv_market1);
        cutMarketTextTop = rootView.findViewById(R.id.tv_cut_market1);
        toolbar = rootView.findViewById(R.id.toolbar);
        topSearchLayout = rootView.findViewById(R.id.ll_top_search);
        toolbarLayout = rootView.findViewById(R.id.ll_toolbar);
        // topView的高度为状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        topView.setLayoutParams(layoutParams);
        backgroundSwitcher = rootView.findViewById(R.id.imageSwitcher);
        // Each switcher child is a white-backed ImageView stretched with FIT_XY to full width and
        // a height equal to the screen width.
        backgroundSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView savePanelImage = new ImageView(context);
                savePanelImage.setBackgroundColor(0xffffffff);
                savePanelImage.setScaleType(ImageView.ScaleType.FIT_XY);
                savePanelImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity())));
                return savePanelImage;
            }
        });
        refreshLayout = rootView.findViewById(R.id.swipeRefresh);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the value marketViewId holds now; later changes to the field are not
        // passed to it.
        adapter = new HomePageAdapter(items, getFragmentManager(), marketViewId);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // In the two-column grid, items of type "module" take one column, so two share a
                // row; every other item spans the full width.
                if (items.get(position).getItemType().equals("module")) {
                    return 1;
                }
                return 2;
            }
        });
        recyclerView.setAdapter(adapter);
        // Inflated without a parent, so its layout params are set explicitly below with the 200dp
        // header height.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_home, null);
        countryImage = headerView.findViewById(R.id.iv_market);
        addressText = headerView.findViewById(R.id.tv_address);
        marketNameText = headerView.findViewById(R.id.tv_market);
        cutMarketText = headerView.findViewById(R.id.tv_cut_market);
        seeFullViewText = headerView.findViewById(R.id.tv_see_full_view);
        searchLayout = headerView.findViewById(R.id.ll_search);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        adapter.setHeaderView(headerView);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with EventBus for the fragment's whole lifetime; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        //layout extends under the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        EventBus.getDefault().register(this);
        context = getContext();
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // Converted once to pixels: header 200dp, fade range 50dp, fade threshold 100dp.
        headerHeight = ScreenUtils.dip2px(context, 200.0F);
        scrollRange = ScreenUtils.dip2px(context, 50.0F);
        scrollThreshold = ScreenUtils.dip2px(context, 100.0F);
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Falls back to an empty id when nothing has been saved yet.
        marketViewId = sp.getString("marketViewId", "");
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_layout2, container, false);
        initView(rootView);
        initListener();
        // The response is handled by onEvent(HomePageResponse), not returned here.
        getHomeRequest().requestMarketPage(getActivity(), marketViewId, className);
        return rootView;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The refresh indicator is stopped for any page response, even one for another class. While
     * paused or hidden, this class's responses are parked and others ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomePageResponse homePageRequest) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        if (paused || hidden) {
            if (className.equals(homePageRequest.getClassName())) {
                pendingHomePage = homePageRequest;
            }
            return;
        }
        if (!className.equals(homePageRequest.getClassName())) {
            return;
        }
        pendingHomePage = null;
        showHomePage(homePageRequest);
    }

    /**
     * hidden is stored before showPendingHomePage, so a response parked while hidden is shown as
     * soon as the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        int systemVer = Build.VERSION.SDK_INT;
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        showPendingHomePage();
        if (hidden) {
            if (systemVer >= Build.VERSION_CODES.M) {
                //status bar text is dark
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (systemVer >= Build.VERSION_CODES.M) {
                //status bar text is light
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page and SKU handlers ignore or park events while this flag is set.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before showPendingHomePage, which checks it.
        paused = false;
        showPendingHomePage();
        // Reports the current market view id along with three empty strings.
        new ClickTracker().reportBuryPoint(context, marketViewId, "", "", "");
    }

    /**
     * Only one "module1017" item stays unfolded: the one whose view model id matches the event.
     * All others of that code are folded, and items with other codes are untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FoldEvent foldEvent) {
        if (paused || hidden) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HomePage) {
                HomePage homePage = (HomePage) items.get(i);
                if ("module1017".equals(homePage.getModelCode())) {
                    if (homePage.getViewModelId() == foldEvent.getViewModelId()) {
                        homePage.setFold(false);
                    } else {
                        homePage.setFold(true);
                    }
                    // +1 for the header view
                    adapter.notifyItemChanged(i + 1);
                }

            }
        }
    }

    /**
     * Only results whose request id is "homepage" are handled; the server message is shown
     * whatever the status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveCouponsResp result) {
        if (!TextUtils.equals(result.getReqId(), "homepage")) {
            return;
        }
        if (result.getStatus() == 200) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pages arriving while paused or hidden are dropped, not parked. A page of 20 advances
     * pageIndex and allows more; a shorter or null page ends loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuListBaseResponse resp) {
        if (paused || hidden) {
            return;
        }
        if (resp.getStatus() == 200) {
            List<SkuList> dataList = resp.getData();
            if (dataList != null) {
                items.addAll(dataList);
            }
            adapter.notifyDataSetChanged();
            if (dataList == null || dataList.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                pageIndex++;
                adapter.loadMoreComplete();
            }
            // Still 1 only when the first page came back short. For example, 12 items ends
            // loading, keeps pageIndex at 1 and scrolls to the top, while 20 items moves it to 2
            // with no scroll.
            if (pageIndex == 1) {
                scrollToTop();
            }
        } else {
            // Lets the adapter's load-more retry the same pageIndex, which was not advanced.
            adapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusEvent liveStatusEvent) {
        if (paused) {
            return;
        }
        // The room id from the event is stored in the adapter's lastTime field and later matched
        // against a live status response's request id.
        adapter.lastTime = liveStatusEvent.getRoomId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusResponse response) {
        if (paused) {
            return;
        }
        // Only the response whose request id equals the stored room id, as text, is handled. A 200
        // with data opens the room through ActivityUtils; anything else opens LiveActivity.
        if (TextUtils.equals(adapter.lastTime + "", response.getReqId())) {
            LiveStatusResponse.LiveStatus body = response.getData();
            if (response.getStatus() == 200 && body != null) {
                int status = body.getStatus();
                ActivityUtils.openLiveRoom(getActivity(), status, body.getRoomId());

            } else {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

}
