/*
 * Shows the community page: a pull-to-refresh screen whose header lists up to four hot-sale
 * products and either one live-room card or a cover-flow of live rooms, above a tab strip of
 * content fragments. onCreateView binds the views, styles them, wires listeners and calls
 * requestHotSale. The HotSaleResponse comes back through the EventBus subscriber onLoadHotSale,
 * which fills the header, records hasLive and builds the tabs the first time. hasLive decides
 * whether the outer refresh layout or the current child fragment gets pull-to-refresh.
 * livePosition, set by the cover-flow pager, picks the room that a hot-sale item opens.
 */
package com.renrevel.community.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.common.AppBarOffsetListener;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.entities.RefreshMyCommunityFragment;
import com.renrevel.live.entities.HotSaleResponse;
import com.renrevel.live.manager.LiveManager;
import com.renrevel.live.view.LiveCoverflowAdapter;
import com.renrevel.shoppe.view.GlideRoundTransform;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分会数据Fragment
 */

public class MyCommunityFragment extends BaseFragment {

    @Bind(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tabs)
    SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.viewpager1)
    ViewPager mViewPagerFragment;
    @Bind(R.id.tv_page_title)
    TextView tv_page_title;
    @Bind(R.id.image_cover)
    ImageView imageCover;
    @Bind(R.id.sv_hot_sale) HorizontalScrollView svHotSale;
    @Bind(R.id.llHotSale) LinearLayout llHotSale;
    @Bind(R.id.hotSaleLayout) LinearLayout hotSaleLayout;
    LiveManager liveManager;
    /**
     * Live rooms from the latest successful response; the hot-sale click handlers index into it
     * with livePosition, so it must be checked for null and size first.
     */
    private List<HotSaleResponse.LiveInfo> liveInfos;

    @Bind(R.id.tv_see_count) TextView tvSeeCount;
    @Bind(R.id.indicator_index) TextView indicator_index;
    @Bind(R.id.indicator_total) TextView indicator_total;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.content) TextView content;
    @Bind(R.id.toolbarView) TextView toolbarView;
    @Bind(R.id.topView) TextView topView;
    @Bind(R.id.iv_online) ImageView ivOnline;
    @Bind(R.id.iv_like) ImageView ivLike;

    @Bind(R.id.live_counter_logo)
    CircleImageView liveCounterLogo;

    @Bind(R.id.cl_single_pic) ConstraintLayout clSinglePic;
    /**
     * Index of the selected page in the live cover-flow pager; starts at 0, is changed by that
     * pager's page listener and is resynced whenever a new adapter is set.
     */
    private int livePosition = 0;
    /**
     * Tab pages in ViewPager order: index 0 is always the playback fragment, then one
     * ShoppeTalkFragment per label. setupTabs fills it once and never clears it.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Bind(R.id.loading_view) LoadingView loadingView;
    @Bind(R.id.ll_tab) LinearLayout ll_tab;
    @Bind(R.id.ll_live) LinearLayout ll_live;
    @Bind(R.id.pager_container) PagerContainer mPagerContainer;
    @Bind(R.id.live_page_indicator) LinearLayout live_page_indicator;
    @Bind(R.id.view_online_bg) FrameLayout view_online_bg;

    /**
     * True when the last successful response contained live rooms; while true, child fragments
     * have their own refresh turned off.
     */
    private boolean hasLive = false;
    private BaseFragment currentFragment;
    /**
     * Index of the tab whose title is currently drawn at 16sp bold, so the next page change can
     * restore it to 15sp normal.
     */
    int selectedTab = 0;
    /**
     * Set from the lifecycle callbacks below; while either flag is true, onLoadHotSale drops
     * responses and sets pendingReload, so the request is repeated once both are false again.
     */
    private boolean paused;
    private boolean hidden;
    private boolean pendingReload;
    
    private void initView() {
        // Sizes the spacer view to the status bar height so the header content starts below the
        // status bar.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params1.height = StatusBarUtils.getStatusBarHeight(getActivity());
        topView.setLayoutParams(params1);

        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestHotSale();
            }
        });

        // The online badge and the see-count label get mirrored corner arguments
        // (radius,0,radius,0 versus 0,radius,0,radius) with a 3dp radius.
        int radius = DensityUtils.dp2px(getActivity(), 3);
        view_online_bg.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#5E3EDD"), radius,0,radius,0));
        tvSeeCount.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#80000000"), 0 ,radius,0,radius));
        hotSaleLayout.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(getActivity(), R.color.white), DensityUtils.dp2px(getActivity(), 5)));
    }

    /**
     * Turns a tab fragment's own pull-to-refresh on or off; callers pass !hasLive, so refresh
     * stays inside the tab only when there is no live header. A null fragment, as before setupTabs
     * runs, is ignored.
     */
    private void updateFragmentVisibility(BaseFragment fragment, boolean visibility) {
        if (fragment == null) {
            return;
        }
        // Any fragment that is not the playback type is cast to ShoppeTalkFragment; setupTabs only
        // ever adds these two types.
        if (fragment instanceof ShoppeTalkPlayBackFragment) {
            ((ShoppeTalkPlayBackFragment) fragment).setRefreshEnabled(visibility);
        } else {
            ((ShoppeTalkFragment) fragment).setRefreshEnabled(visibility);
        }
    }

    /**
     * Fires the live-list request with an empty body; the result is handled by onLoadHotSale when
     * a HotSaleResponse is posted to the default EventBus.
     */
    private void requestHotSale() {
        RequestParams params = RequestUtils.buildParams(getActivity(),
                "https://api.community.example/live/listlive",
                "");
        liveManager.hotSale(params);
    }
    
    /**
     * Builds the tab pager only on the first call; later responses leave the existing tabs and
     * adapter as they are.
     */
    private void setupTabs(List<HotSaleResponse.LiveLabel> labels) {
        if (ListUtils.getSize(fragments) > 0) {
            return;
        }
        // Each fragment is created with the hasLive value at this moment, so it starts with
        // refresh enabled only when there is no live header.
        fragments.add(ShoppeTalkPlayBackFragment.newInstance(!hasLive));
        currentFragment = fragments.get(0);
        if (ListUtils.isNotEmpty(labels)) {
            for (HotSaleResponse.LiveLabel liveLabel : labels) {
                fragments.add(ShoppeTalkFragment.newInstance(liveLabel.getId(), !hasLive));
            }
            // Tabs are centred when labels exist and left-aligned when only the single playback
            // tab is shown.
            ll_tab.setGravity(Gravity.CENTER);
        } else {
            ll_tab.setGravity(Gravity.LEFT);
        }

        // A title entry is inserted at index 0 so labels line up with fragments. For example,
        // labels [A, B] give fragments [playback, A, B] and labels [playback title, A, B], three
        // tabs in all. The caller's list is changed in place.
        HotSaleResponse.LiveLabel liveLabel = new HotSaleResponse().new LiveLabel();
        liveLabel.setLabelName("直播回放");
        labels.add(0, liveLabel);

        mViewPagerFragment.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return labels.get(position).getLabelName();
            }
        });
        // The title views exist only after setViewPager, so the initial tab is styled as selected
        // (16sp bold) after this call.
        mSlidingTabLayout.setViewPager(mViewPagerFragment);
        TextView textView = mSlidingTabLayout.getTitleView(selectedTab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void bindListeners() {
        mViewPagerFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restores the previously selected title to 15sp normal before the new one is made
                // 16sp bold. selectedTab is updated only after both steps.
                TextView textView = mSlidingTabLayout.getTitleView(selectedTab);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                TextView textView1 = mSlidingTabLayout.getTitleView(position);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                selectedTab = position;
                // Switching tabs re-applies the refresh rule to the newly shown fragment.
                currentFragment = fragments.get(position);
                updateFragmentVisibility(currentFragment, !hasLive);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {

            }

            @Override
            public void onFailedClickListener() {
                // Tapping the failure view retries the same request.
                requestHotSale();
            }
        });

        // 根据 appbar 折叠状态切换标题颜色
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout,
                                       OffsetState offsetState) {
                if( offsetState ==  OffsetState.COLLAPSED){	    //appbar 折叠
                    tv_page_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                } else{	//appbar展开
                    tv_page_title.setTextColor(ContextCompat.getColor(getActivity(), hasLive ? R.color.white : R.color.black));
                }
            }
        });
        // Copies the toolbar's height onto toolbarView once, after the first layout pass, when the
        // height is known. The listener then removes itself, so later layouts do not resize the
        // view again.
        ViewTreeObserver vto = mToolbar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                toolbarView.setHeight(mToolbar.getHeight());
                mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events can arrive while the view
        // is destroyed; the hidden and paused flags are what filter them.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_community, container, false);
        ButterKnife.bind(this, view);
        liveManager = new LiveManager();
        // Must follow ButterKnife.bind, because initView and bindListeners dereference bound
        // views. requestHotSale needs liveManager, which is created just above.
        initView();
        
        bindListeners();
        requestHotSale();
        
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Views are unbound both here and in onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept so that onLoadHotSale can skip responses that arrive while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden && !paused && pendingReload) {
            pendingReload = false;
            requestHotSale();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadHotSale(HotSaleResponse response) {
        // A response that arrives while hidden or paused is dropped, and the request is repeated
        // once the fragment is visible and resumed again.
        if (hidden || paused) {
            pendingReload = true;
            return;
        }
        final int status = response.getStatus();
        mSmartRefreshLayout.finishRefresh();
        // Success requires both status 200 and a non-null data block; anything else shows a toast
        // and the failure view.
        if (status == 200 && response.getData() != null) {
            loadingView.hideAll();
            llHotSale.removeAllViews();
            if (ListUtils.isNotEmpty(response.getData().getSku())) {
                List<HotSaleResponse.SkuInfo> skuInfos = response.getData().getSku();
                int count = skuInfos.size();
                // At most four products are shown: 7 SKUs give 4 items, and 3 SKUs give 3.
                if (count >= 5)
                    count = 4;
                for (int i = 0; i < count; i++) {
                    HotSaleResponse.SkuInfo skuInfo = skuInfos.get(i);
                    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_hotsale, null);
                    ImageView productPic = localView.findViewById(R.id.ivProductPic);
                    x.image().bind(productPic, skuInfo.getImageUrl());
                    llHotSale.addView(localView);

                    // The first item gets 4dp on both sides and the others only on the right, so
                    // every gap, including the outer edges, is 4dp.
                    if(i == 0) {
                        ListUtils.setMargins(localView, dp2px(4), 0, dp2px(4), 0);
                    } else {
                        ListUtils.setMargins(localView, 0, 0, dp2px(4), 0);
                    }

                    // Every product item opens the live room at the cover-flow's current
                    // livePosition, not a page for that product. The user must be logged in, or
                    // complete a fast login, first.
                    localView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ActivityUtils.checkLoginOrFastLogin(getActivity())) {
                                return;
                            }
                            if (liveInfos == null || liveInfos.size() <= livePosition) {
                                return;
                            }
                            HotSaleResponse.LiveInfo liveInfo = liveInfos.get(livePosition);
                            ActivityUtils.openLiveRoom(getActivity(), 2, liveInfo.getRoomId());
                        }
                    });
                    // The last visible item gets the more overlay drawn over its picture.
                    if (i == count-1) {
                        productPic.setForeground(getActivity().getResources().getDrawable(R.drawable.live_page_hot_prd_more));
                    }
                }
            }
            // Replaces the room list even when it is null or empty; the else branch below then
            // hides the live header.
            liveInfos = response.getData().getLive();
            if (ListUtils.isNotEmpty(liveInfos)) {
                // With live rooms the toolbar is transparent over the header and the title is
                // white. Without them the toolbar is light grey and the title is black, matching
                // the collapse colours set by the offset listener.
                hasLive = true;
                ll_live.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setEnableRefresh(true);
                mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                tv_page_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                // Exactly one non-null room gets the static card. Two or more rooms, or a single
                // null entry, take the cover-flow branch.
                if (liveInfos.size() == 1 && liveInfos.get(0) != null) {
                    final HotSaleResponse.LiveInfo liveInfo = liveInfos.get(0);

                    clSinglePic.setVisibility(View.VISIBLE);
                    mPagerContainer.setVisibility(View.GONE);
                    live_page_indicator.setVisibility(View.GONE);

                    int radius = DensityUtils.dp2px(getActivity(), 8);
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(radius);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(glideRoundTransform).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).load(liveInfo.getPhoto()).apply(requestOptions).into(imageCover);

                    // The view count is followed by a fixed suffix, and the online indicator is
                    // loaded from an asset GIF.
                    tvSeeCount.setText(liveInfo.getSeeCount() + "观看");
                    content.setText(liveInfo.getSubTitle());
                    tvTitle.setText(liveInfo.getTitle());
                    Glide.with(getActivity()).load("file:///android_asset/online_white.gif").into(ivOnline);
                    Glide.with(getActivity()).load(R.drawable.home_live).into(ivLike);

                    String portraitUrl = liveInfo.getLogo();
                    if (!TextUtils.isEmpty(portraitUrl)) {
                        Glide.with(getActivity()).load(portraitUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(liveCounterLogo);
                    }

                    // The card opens the room captured in this response, independent of
                    // livePosition.
                    clSinglePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ActivityUtils.checkLoginOrFastLogin(getActivity())) {
                                return;
                            }
                            ActivityUtils.openLiveRoom(getActivity(), 2, liveInfo.getRoomId());
                        }
                    });
                } else {
                    clSinglePic.setVisibility(View.GONE);
                    mPagerContainer.setVisibility(View.VISIBLE);

                    live_page_indicator.setVisibility(View.VISIBLE);

                    // A new adapter is set on every successful response, so the pager always
                    // reflects the latest room list.
                    ViewPager pager = mPagerContainer.getViewPager();
                    pager.setAdapter(new LiveCoverflowAdapter(getActivity(), response.getData().getLive()));
                    livePosition = pager.getCurrentItem();
                    indicator_index.setText((livePosition + 1) + "/");

                    pager.setClipChildren(false);
                    // A high offscreen limit keeps neighbouring covers laid out so the cover-flow
                    // can draw them beside the current page.
                    pager.setOffscreenPageLimit(15);

                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Records the page for the hot-sale click handlers and shows a
                            // one-based index. Selecting page 2 displays "3/" next to the total.
                            livePosition = i;
                            indicator_index.setText((i+1) + "/");
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    // Applies the cover-flow page transform with 0.2 scale and no extra spacing,
                    // using a dimension resource for the page margin.
                    new CoverFlow.Builder().with(pager).scale(0.2f).pagerMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.pager_margin)).spaceSize(0f).build();

                    // Total shown beside the index, for example "3" for three rooms.
                    indicator_total.setText("" + response.getData().getLive().size());
                }

            } else {
                hasLive = false;
                ll_live.setVisibility(View.GONE);
                mToolbar.setBackgroundColor(Color.parseColor("#F2F2F2"));
                mSmartRefreshLayout.setEnableRefresh(false);
                tv_page_title.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }

            // Runs before setupTabs, so on the first response currentFragment is still null and
            // the newly created fragments rely on their constructor flag instead.
            updateFragmentVisibility(currentFragment, !hasLive);

            // A missing label list becomes an empty list, so setupTabs can still insert the
            // playback title.
            List<HotSaleResponse.LiveLabel> labels = response.getData().getLiveLabels();
            if (labels == null) {
                labels = new ArrayList<>();
            }
            setupTabs(labels);
        } else {
            // Failure messages are shown even after an earlier success. The failure view's retry
            // button calls requestHotSale.
            Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
            loadingView.showFailed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with hidden, this blocks onLoadHotSale until onResume clears it.
        paused = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHotSale(RefreshMyCommunityFragment refreshFragment) {
        // Skips the request when the fragment is not attached, because requestHotSale builds its
        // parameters from getActivity().
        if (getActivity() == null) {
            return;
        }
        requestHotSale();
    }

    @Override
    public void onResume() {
        super.onResume();
        // New responses are accepted after resuming; if one was dropped, the request is repeated.
        paused = false;
        if (!hidden && pendingReload) {
            pendingReload = false;
            requestHotSale();
        }
    }
}
