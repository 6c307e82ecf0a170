/*
 * Shows a live-streaming screen: up to four hot-sale product cards, either one featured live card
 * or a cover-flow pager of several live rooms, and a tabbed pager holding a single video fragment.
 * onCreate binds views, registers on the EventBus and starts a request through LiveManager; the
 * reply is handled in onLoadHotSale when a HotSaleResponse is posted on the main thread.
 * Pull-to-refresh, the loading view's retry, a RefreshLiveActivityEvent and resuming after a reply
 * arrived while paused all re-issue the same request. The isPause and isReloadOnResume flags defer
 * replies across pause, and isHaveLive decides whether this screen or the child fragment owns
 * pull-to-refresh.
 */
package com.renrevel.live.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.home.view.RoundedCornersTransformation;
import com.renrevel.live.entities.HotSaleResponse;
import com.renrevel.live.entities.RefreshLiveActivityEvent;
import com.renrevel.live.manager.LiveManager;
import com.renrevel.live.view.LiveCoverflowAdapter;
import com.renrevel.shoppe.activity.ShoppeVideoFragment;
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

public class LiveActivity extends BaseActivity {

    @Bind(R.id.ll_live)
    LinearLayout ll_live;

    @Bind(R.id.pager_container)
    PagerContainer mPagerContainer;

    @Bind(R.id.indicator_index)
    TextView indicator_index;

    @Bind(R.id.indicator_total)
    TextView indicator_total;


    @Bind(R.id.title)
    TextView title;


    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.llHotSale)
    LinearLayout llHotSale;

    @Bind(R.id.sv_hot_sale)
    HorizontalScrollView svHotSale;

    @Bind(R.id.live_page_indicator)
    LinearLayout live_page_indicator;

    LiveManager manager;

    @Bind(R.id.live_title)
    ImageView live_title;

    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Bind(R.id.view_status_bar)
    View view_status_bar;

    @Bind(R.id.hotSaleLayout)
    LinearLayout hotSaleLayout;

    @Bind(R.id.tabs)
    SlidingTabLayout mSlidingTabLayout;

    @Bind(R.id.viewpager1)
    ViewPager mViewPagerFragment;

    @Bind(R.id.topView)
    View topView;

    @Bind(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Bind(R.id.tv_see_count)
    TextView tvSeeCount;

    @Bind(R.id.live_counter_logo)
    CircleImageView liveCounterLogo;

    @Bind(R.id.image_cover)
    ImageView imageCover;

    @Bind(R.id.content)
    TextView content;

    @Bind(R.id.iv_like)
    ImageView ivLike;

    @Bind(R.id.iv_online)
    ImageView ivOnline;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.cl_single_pic)
    ConstraintLayout clSinglePic;

    @Bind(R.id.view_online_bg)
    FrameLayout view_online_bg;

    //选中的是哪个直播
    private int selectIndex = 0;
    /**
     * Set true in onPause and false in onResume; both EventBus handlers check it before touching
     * the views.
     */
    private boolean isPause;    //页面暂停时不刷新
    /**
     * Raised when a reply arrives while paused; onResume clears it and requests the data again, so
     * the paused reply is thrown away rather than drawn late.
     */
    private boolean isReloadOnResume;

    /**
     * Filled once in initViewPager with a single fragment; the tab adapter reads its size and
     * items directly.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    private BaseFragment mSelectBaseFragment;//当前选中的子页面

    private List<HotSaleResponse.LiveInfo> liveInfoList;
    /**
     * Returned as the title for every tab position.
     */
    private String labelName = "直播回放";

    /**
     * True after a successful reply with a non-empty live list; then this screen's
     * SmartRefreshLayout handles pull-to-refresh and the child fragment's refresh is switched off,
     * and the reverse when it is false.
     */
    private boolean isHaveLive = false;

    /**
     * Only a ShoppeVideoFragment can have its refresh toggled; null or any other fragment type is
     * ignored.
     */
    private void enableChildFragmentRefresh(BaseFragment baseFragment, boolean enable) {
        if (baseFragment == null) {
            return;
        }

        if (baseFragment instanceof ShoppeVideoFragment) {
            ((ShoppeVideoFragment) baseFragment).setRefreshEnabled(enable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        StatusBarUtils.setTransparentStatusBar(this);
        // Must follow setContentView, since the lookups run against the inflated layout; the
        // status bar colour and title lines below rely on the bound fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(view_status_bar, this, Color.parseColor("#9A68DD"));
        // Registration lets onRefreshData and onLoadHotSale receive posts; onDestroy unregisters
        // before unbinding the views.
        EventBus.getDefault().register(this);
        title.setText(getResources().getString(R.string.live_fangua_online));
        // Created before initView and setListener, whose refresh and retry callbacks call hotSale
        // and so use manager.
        manager = new LiveManager();
        initView();
        setListener();

        hotSale();

        initViewPager();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus gain and installs a fresh callback each time; canDrag returning true
        // lets a touch drag the AppBarLayout itself, not only scrolling content.
        if (hasFocus) {
            //允许直接拖动AppBarLayout
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    /**
     * Every refresh path funnels through here; the result is handled in onLoadHotSale, not
     * returned.
     */
    private void hotSale() {
        RequestParams params = RequestUtils.buildParams(this, "https://api.shop.example/live/listlive", "");
        manager.hotSale(params);
    }

    private void initView() {
        // Sizes topView to the status bar height so content starts below the transparent status
        // bar set in onCreate.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        lp.height = StatusBarUtils.getStatusBarHeight(this);
        topView.setLayoutParams(lp);

        // Only pull-down is enabled, and it simply repeats the hot-sale request.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                hotSale();
            }
        });

        int cornerSize = DensityUtils.dp2px(this, 3);
        // view_online_bg and tvSeeCount pass the 3dp radius in complementary corner positions of
        // createCornerDrawable, so each badge is rounded only on the corners the other leaves
        // square.
        view_online_bg.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#5E3EDD"), cornerSize, 0, cornerSize, 0));
        tvSeeCount.setBackground(DrawableUtils.createCornerDrawable(Color.parseColor("#80000000"), 0, cornerSize, 0, cornerSize));

        hotSaleLayout.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(this, R.color.white),
                DensityUtils.dp2px(this, 5)));
    }

    private void initViewPager() {
        // Returns early once the list holds a fragment, so a repeat call adds no second fragment
        // or adapter.
        if (ListUtils.isNotEmpty(mFragments)) return;

        mFragments.add(ShoppeVideoFragment.newInstanceByLiveLabel(0, true));

        mViewPagerFragment.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public
            @Nullable
            CharSequence getPageTitle(int position) {
                return labelName;
            }
        });
        mSlidingTabLayout.setViewPager(mViewPagerFragment);

        // lastPostion is 0 here, so the first tab gets the selected style of 17sp bold;
        // onPageSelected later returns it to 11sp normal when another tab is chosen.
        TextView view = mSlidingTabLayout.getTitleView(lastPostion);
        view.setTextSize(Dimension.SP, 17);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Tracked so onLoadHotSale can switch the visible fragment's refresh on or off.
        mSelectBaseFragment = mFragments.get(0);
    }


    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mViewPagerFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old tab is restyled before lastPostion is overwritten; updating it first
                // would restyle the newly selected tab instead.
                TextView view = mSlidingTabLayout.getTitleView(lastPostion);
                view.setTextSize(Dimension.SP, 11);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                TextView view1 = mSlidingTabLayout.getTitleView(position);
                view1.setTextSize(Dimension.SP, 17);
                view1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                lastPostion = position;

                mSelectBaseFragment = mFragments.get(position);
                // The newly shown fragment handles pull-to-refresh only when there is no live
                // section.
                enableChildFragmentRefresh(mSelectBaseFragment, !isHaveLive);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                // Retry from the failed state re-issues the same request.
                hotSale();
            }

            @Override
            public void onBackClickListener() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshLiveActivityEvent event) {
        // A refresh event while paused is dropped without setting isReloadOnResume, unlike a
        // paused reply.
        if (isPause) return;
        hotSale();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onLoadHotSale(HotSaleResponse info) {
        // Stops the pull-to-refresh spinner first, so it ends on every path, including the paused
        // and failed returns.
        mSmartRefreshLayout.finishRefresh();
        if (isPause) {
            isReloadOnResume = true;
            return;
        }

        int status = info.getStatus();
        // A non-200 status or missing data shows a toast and the failed view, whose retry calls
        // hotSale again.
        if (status != 200 || info.getData() == null) {
            Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
            loadingView.showFailed();
            return;
        }

        loadingView.hideAll();
        // When the sku list is empty, llHotSale is not cleared and keeps whatever cards it already
        // had.
        if (ListUtils.isNotEmpty(info.getData().getSku())) {
            List<HotSaleResponse.SkuInfo> sku = info.getData().getSku();
            int size = sku.size();
            llHotSale.removeAllViews();
            // Caps the cards at four; with 7 skus only indices 0 to 3 are shown, and index 3 gets
            // the "more" foreground below.
            if (size > 4) {
                size = 4;
            }

            for (int i = 0; i < size; i++) {
                HotSaleResponse.SkuInfo skuInfo = sku.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_live_hotsale, null);
                ImageView imageView = view.findViewById(R.id.ivProductPic);
                x.image().bind(imageView,
                        skuInfo.getImageUrl());
                llHotSale.addView(view);

                // The first card gets 4dp on both sides and later ones 4dp on the right only,
                // giving an even 4dp gap between cards and at both ends.
                if (i == 0) {
                    //margin
                    ListUtils.setMargins(view, dp2px(4), 0, dp2px(4), 0);
                } else {
                    ListUtils.setMargins(view, 0, 0, dp2px(4), 0);
                }

                // Every product card opens the live room at selectIndex, not a product page; it
                // needs a login and does nothing if liveInfoList has no entry at that index.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ActivityUtils.checkLogin(LiveActivity.this))
                            return;

                        if (liveInfoList == null || liveInfoList.size() <= selectIndex) {
                            return;
                        }

                        ActivityUtils.openLiveRoom(LiveActivity.this,2, liveInfoList.get(selectIndex).getRoomId());
                    }
                });

                if (i == size - 1) {
                    imageView.setForeground(getResources().getDrawable(R.drawable.live_page_hot_prd_more));
                }
            }
        }

        // Replaced on every successful reply; the product card click handlers read it when
        // clicked.
        liveInfoList = info.getData().getLive();
        if (ListUtils.isNotEmpty(liveInfoList)) {
            isHaveLive = true;
            ll_live.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableRefresh(true);

            // Only one non-null entry gets the single featured card; a one-item list whose entry
            // is null falls through to the cover-flow branch.
            if (liveInfoList.size() == 1 && liveInfoList.get(0) != null) {
                HotSaleResponse.LiveInfo liveInfo = liveInfoList.get(0);
                clSinglePic.setVisibility(View.VISIBLE);
                mPagerContainer.setVisibility(View.GONE);
                live_page_indicator.setVisibility(View.GONE);

                RoundedCornersTransformation transformation = new RoundedCornersTransformation(DensityUtils.dp2px(this,
                        8), 0);
                GlideRoundTransform glideRoundTransform = new GlideRoundTransform(DensityUtils.dp2px(this, 8));

                RequestOptions options = new RequestOptions();
                // Rounds the cover with an 8dp radius and caches the transformed image on disk.
                options.transform(glideRoundTransform).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(this)
                        .load(liveInfo.getPhoto())
                        .apply(options)
                        .into(imageCover);

                tvSeeCount.setText(liveInfo.getSeeCount() + "观看");
                content.setText(liveInfo.getSubTitle());
                tvTitle.setText(liveInfo.getTitle());

                // Loads an animated image from the app's assets into the online badge.
                Glide.with(this).load("file:///android_asset/online_white.gif").into(ivOnline);

                Glide.with(this)
                        .load(R.drawable.home_live)
                        .into(ivLike);

                String headUrl = liveInfo.getLogo();
                // The logo is loaded only for a non-empty URL; otherwise liveCounterLogo keeps its
                // current image.
                if (!TextUtils.isEmpty(headUrl)) {
                    RequestOptions optionsImg = new RequestOptions();
                    optionsImg.centerCrop().placeholder(R.drawable.ic_default_img_head);
                    Glide.with(this)
                            .load(headUrl)
                            .apply(optionsImg)
                            .into(liveCounterLogo);
                }

                clSinglePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ActivityUtils.checkLogin(LiveActivity.this))
                            return;

                        // Uses the liveInfo captured from this reply, so the card opens that room
                        // even if a later reply changes liveInfoList.
                        ActivityUtils.openLiveRoom(LiveActivity.this,2, liveInfo.getRoomId());
                    }
                });
            } else {
                clSinglePic.setVisibility(View.GONE);
                mPagerContainer.setVisibility(View.VISIBLE);
                live_page_indicator.setVisibility(View.VISIBLE);

                ViewPager viewPager = mPagerContainer.getViewPager();
                // A new adapter is set on each reply, and selectIndex is read back from the pager
                // so product clicks target the room shown.
                LiveCoverflowAdapter adapter = new LiveCoverflowAdapter(this, info.getData().getLive());
                viewPager.setAdapter(adapter);
                selectIndex = viewPager.getCurrentItem();
                // The index text is one-based and ends with a slash; with item 0 current and three
                // rooms, index and total read "1/" and "3", shown as 1/3.
                indicator_index.setText(selectIndex + 1 + "/");
                viewPager.setClipChildren(false);
                // Keeps up to 15 pages on each side alive, so neighbouring cover-flow pages stay
                // drawn beside the current one.
                viewPager.setOffscreenPageLimit(15);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps selectIndex matched to the visible room, which the product cards
                        // use when clicked.
                        selectIndex = position;
                        indicator_index.setText(position + 1 + "/");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Applies the cover-flow effect to the pager, shrinking side pages by a 0.2 scale
                // with the pager_margin dimension between them.
                new CoverFlow.Builder()
                        .with(viewPager)
                        .scale(0.2f)
                        .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                        .spaceSize(0f)
                        .build();

                indicator_total.setText("" + info.getData().getLive().size());
            }
        } else {
            // With no live rooms the section is hidden and this screen's refresh is switched off,
            // handing pull-to-refresh to the child fragment.
            isHaveLive = false;
            ll_live.setVisibility(View.GONE);
            mSmartRefreshLayout.setEnableRefresh(false);
        }

        // Runs after every successful reply, so the child's refresh state always follows the
        // latest isHaveLive.
        enableChildFragmentRefresh(mSelectBaseFragment, !isHaveLive);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before unbind keeps late posts from reaching handlers once the bound views
        // are nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, replies are deferred and refresh events ignored.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Requests again only if a reply was thrown away during the pause.
        if (isReloadOnResume) {
            isReloadOnResume = false;
            hotSale();
        }
    }

    /**
     * Index of the tab currently styled as selected; starts at 0 and is updated in onPageSelected
     * after the old tab is restyled.
     */
    int lastPostion = 0;
}
