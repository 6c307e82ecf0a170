/*
 * Shows one counter's storefront page. onCreate reads counterId from the launching Intent, builds
 * the tab pager in initView, wires the listeners in setListeners, then asks ShoppeApiManager for
 * the counter's index data. Replies arrive as EventBus events on the main thread. A
 * ShoppeIndexResponse fills the header through bindCounter, which stores counterBean for the
 * contact and panorama clicks. RefreshComplete stops the pull-to-refresh spinner,
 * ExpandAppBarLayout collapses the app bar, and LiveStatusResponse opens a live screen. Every
 * handler drops its event while the activity is paused, except that this counter's index reply
 * arriving then is kept and handled in onResume.
 */
package com.renrevel.shoppe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.activity.CartActivity;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.home.activity.WebViewActivity;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.shoppe.entities.ExpandAppBarLayout;
import com.renrevel.shoppe.entities.RefreshComplete;
import com.renrevel.shoppe.entities.ShoppeBean;
import com.renrevel.shoppe.entities.ShoppeIndexResponse;
import com.renrevel.shoppe.entities.TabEntity;
import com.renrevel.shoppe.view.GlideRoundTransform;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.KeyboardUtils;
import com.renrevel.utils.StatusBarUtils;
import com.renrevel.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppeActivity extends BaseActivity {

    private ShoppeGoodsFragment goodsFragment;
    private ShoppeExploreFragment exploreFragment;
    private ShoppeVideoFragment videoFragment;
    /**
     * Default titles only; initView always replaces this array, so getPageTitle reads the set that
     * matches the fragments list.
     */
    private String[] tabTitles = new String[]{"商品", "店长说", "视频"};
    /**
     * Pages in pager order. The adapter indexes this list directly, so it must stay in step with
     * tabTitles and with the tab entities built in initView.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @BindDrawable(R.drawable.icon_shoppe_top)
    Drawable drawable_top;
    @BindDrawable(R.drawable.icon_shoppe_down)
    Drawable drawable_down;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_shoppe)
    ImageView ivShoppe;
    @Bind(R.id.tv_shoppe)
    TextView tvShoppe;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_market)
    TextView tvMarket;
    @Bind(R.id.topView)
    TextView topView;
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.tv_floor)
    TextView tv_floor;
    @Bind(R.id.tv_contact)
    TextView tv_contact;
    @Bind(R.id.tv_contact_gray)
    TextView tv_contact_gray;
    @Bind(R.id.tv_see_full_view)
    TextView tv_see_full_view;

    /**
     * Set only by bindCounter after a successful index response and null until then, which the
     * contact, panorama and live-status handlers each check.
     */
    private ShoppeBean counterBean;
    /**
     * Taken from the "counterId" extra, or 0 when the extra is absent. The same id goes to every
     * fragment and to every index request, including retries.
     */
    private long counterId;

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color);

        // Keeps all pages (at most three) alive while off screen, so switching tabs does not
        // rebuild them.
        viewpager.setOffscreenPageLimit(3);

        // Sizes the spacer view to the status bar height, because onCreate lets the layout extend
        // under the status bar.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(this);
        topView.setLayoutParams(params);

        goodsFragment = ShoppeGoodsFragment.newInstance(counterId);
        exploreFragment = ShoppeExploreFragment.newInstance(counterId);
        videoFragment = ShoppeVideoFragment.newInstanceByCounter(counterId);


        // A missing preference reads as "ON", so three pages is the default. Any other value gives
        // two pages, and exploreFragment is then created but never added to the pager.
        String interactionval = getBaseContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("interactionVal", "ON");


        if ("ON".equals(interactionval)) {
            tabTitles=new String[]{"商品", "店长说", "视频"};
            fragments.add(goodsFragment);
            fragments.add(exploreFragment);
            fragments.add(videoFragment);

        }else {
            tabTitles=new String[]{"商品", "视频"};
            fragments.add(goodsFragment);
            fragments.add(videoFragment);
        }


        // Count and titles are read from fragments and tabTitles, so both must be filled before
        // the adapter is set, as the branches above do.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return tabTitles[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (fragment instanceof ShoppeGoodsFragment) {
                    goodsFragment = (ShoppeGoodsFragment) fragment;
                } else if (fragment instanceof ShoppeExploreFragment) {
                    exploreFragment = (ShoppeExploreFragment) fragment;
                } else if (fragment instanceof ShoppeVideoFragment) {
                    videoFragment = (ShoppeVideoFragment) fragment;
                }
                return fragment;
            }
        });

        // The tab strip and the pager are linked only by index, so these entries must match the
        // fragments list in count and order. For example, with the preference off, tab 1 selects
        // pager page 1, which is the video fragment.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        if ("ON".equals(interactionval)) {
            tabEntities.add(new TabEntity("商品", 0, 0));
            tabEntities.add(new TabEntity("店长说", 0, 0));
            tabEntities.add(new TabEntity("视频", 0, 0));

        }else {
            tabEntities.add(new TabEntity("商品", 0, 0));
            tabEntities.add(new TabEntity("视频", 0, 0));
        }

        tabs.setTabData(tabEntities);
    }

    private void setListeners() {
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab-to-pager sync; onPageSelected below does pager-to-tab, so swipes and taps
                // keep both in step.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);

                // Any page other than the first hides the keyboard, since the search box only
                // feeds goodsFragment.
                if (position != 0) {
                    KeyboardUtils.hideKeyboard(ShoppeActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses. Pull-to-refresh is therefore enabled only at the very top and cannot
                // take over ordinary upward scrolls.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false lets the system handle other
                // actions. An empty trimmed string is still passed to searchSku.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String sku = etSearch.getText().toString().trim();
                    goodsFragment.searchSku(sku);
                    KeyboardUtils.hideKeyboard(ShoppeActivity.this);
                    return true;
                }
                return false;
            }
        });

        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.SoftKeyBoardListener2() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                // Showing the keyboard jumps to page 0, so the goods list that searchSku acts on
                // is visible.
                if (visible) {
                    viewpager.setCurrentItem(0);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dispatches on the pager index to fixed fragments: 0 goods, 1 explore, 2
                // video, with the video page mapped to 2. The spinner started here is stopped only
                // by the RefreshComplete handler below.
                int currentItem = viewpager.getCurrentItem();
                if (fragments.get(currentItem) == videoFragment) {
                    currentItem = 2;
                }
                switch (currentItem) {
                    case 0:
                        if (goodsFragment != null) {
                            goodsFragment.refresh();
                        }

                        break;
                    case 1:
                        if (exploreFragment != null) {
                            exploreFragment.refresh();
                        }
                        break;
                    case 2:
                        if (videoFragment != null) {
                            videoFragment.refresh();
                        }
                        break;

                }
            }
        });

        mLoadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                // Retry reissues the same index request, and its result comes back through
                // onEvent(ShoppeIndexResponse).
                ShoppeApiManager.getInstance().getIndex(ShoppeActivity.this, counterId);
            }

            @Override
            public void onBackClickListener() {

            }
        });
    }

    /**
     * Fills the header from the response's "counterVo" entry. If the data map or that entry is
     * missing, it returns silently and leaves the views and counterBean as they were.
     */
    private void bindCounter(ShoppeIndexResponse response) {
        if (response.getData() == null || !response.getData().containsKey("counterVo") || response.getData().get("counterVo") == null) {
            return;
        }

        counterBean = response.getData().get("counterVo");


        Glide.with(this).load(counterBean.getImageUrl()).into(ivBg);
        // Logo corners are rounded by 5 dp converted to pixels for this screen's density.
        Glide.with(this).load(counterBean.getLogoUrl()).apply(new RequestOptions()
                .transform(new GlideRoundTransform(this, DensityUtils.dp2px(this, 5f)))
        ).into(ivShoppe);
        tvShoppe.setText(counterBean.getName());

        tvMarket.setText(counterBean.getMarketName());
        tvAddress.setText(counterBean.getCity());

        tv_floor.setText(counterBean.getLocation() + " " + counterBean.getFloor());

        // A room id of 0 or less means no chat room, so the gray contact view is shown instead.
        // Both views stay clickable and lead to the same handler, which shows the offline toast.
        if (counterBean.getRoomId() <= 0) {
            tv_contact.setVisibility(View.INVISIBLE);
            tv_contact_gray.setVisibility(View.VISIBLE);
        } else {
            tv_contact.setVisibility(View.VISIBLE);
            tv_contact_gray.setVisibility(View.INVISIBLE);
        }


        if (goodsFragment != null) {
            goodsFragment.showCounterInfo(counterBean);
        }
        // The panorama button appears only for a non-empty link that contains "http" somewhere in
        // it.
        if (!TextUtils.isEmpty(counterBean.getPanoramicLink()) && counterBean.getPanoramicLink().contains("http")){
            tv_see_full_view.setVisibility(View.VISIBLE);
        }else {
            tv_see_full_view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the index request below is sent, so its reply event cannot arrive
        // unheard. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTransparentStatusBar(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_shoppe);
        // Binding must come before counterId is used and before initView and setListeners, which
        // all touch the bound views and drawables.
        ButterKnife.bind(this);

        counterId = getIntent().getLongExtra("counterId", 0);

        drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getIntrinsicHeight());
        drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getIntrinsicHeight());
        initView();
        setListeners();
        ShoppeApiManager.getInstance().getIndex(this, counterId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        fragments.clear();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExpandAppBarLayout response) {
        // While paused, the collapse is skipped. When it runs, it collapses the app bar at once,
        // without animation.
        if (paused) {
            return;
        }

        mAppBarLayout.setExpanded(false, false);
    }

    /**
     * Set in onPause and cleared in onResume. While true, every event handler in this class
     * returns at once; the index handler keeps its event for onResume, the others discard theirs.
     */
    private boolean paused = false;

    private ShoppeIndexResponse pendingIndexResponse;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingIndexResponse != null) {
            ShoppeIndexResponse pending = pendingIndexResponse;
            pendingIndexResponse = null;
            onEvent(pending);
        }
    }

    @OnClick({R.id.iv_cart, R.id.iv_share, R.id.tv_see_full_view, R.id.iv_back, R.id.tv_contact, R.id.tv_go_here,R.id.tv_contact_gray})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.iv_share:
                ToastUtils.showToast(this, "分享");
                break;
            case R.id.tv_contact:
            case R.id.tv_contact_gray:
                // A fast second tap is ignored here, in addition to the per-frame debounce applied
                // by the view binder.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }

                // Without a bound counter or a room id, only the offline toast is shown. The login
                // check that follows returns false to stop here when the user is not logged in.
                if (counterBean == null || counterBean.getRoomId() <= 0) {
                    ToastUtils.showToast(this, "店长不在线,请稍后再试");
                    return;
                }
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }

                // Only a LiveStatusResponse whose reqId equals this room id is accepted by the
                // handler below. Replies meant for other requests are ignored.
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.requestLiveStatus(this, counterBean.getRoomId());
                break;
            case R.id.tv_go_here:
                Intent intent = new Intent(this, ShoppeGuideActivity.class);
                // CLEAR_TOP with SINGLE_TOP means that if a ShoppeGuideActivity is already in the
                // task, the activities above it are finished and that instance receives this
                // intent in onNewIntent instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("counterId", counterId);
                startActivity(intent);
                break;

            //全景详情
            case R.id.tv_see_full_view:
                // Needs both a slow tap and a bound counter, because the link comes from
                // counterBean. The button is only visible when bindCounter has found an http link.
                if (!DoubleUtils.isFastDoubleClick()&&counterBean!=null){
                    BaseType baseType = new BaseType();
                    baseType.setTitle("全景详情");
                    baseType.setOpenShare(1);
                    baseType.setDirectLink(counterBean.getPanoramicLink());
                    Intent intents = new Intent(context, WebViewActivity.class);
                    intents.putExtra("data", baseType);
                    startActivity(intents);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshComplete response) {
        if (paused) {
            return;
        }

        // Stops the spinner only if one is running, so a RefreshComplete event from a page
        // refreshed without a pull has no effect.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeIndexResponse response) {
        if (paused) {
            // Another counter's screen, opened from this one, asks for its own index.
            if (TextUtils.equals(counterId + "", response.getReqId())) {
                pendingIndexResponse = response;
            }
            return;
        }
        // Status 200 hides the loading overlay and binds the header. Any other status shows the
        // failed state, whose retry calls getIndex again.
        if (response.getStatus() == 200) {
            mLoadingView.hideAll();
            mLoadingView.setClickable(false);
            bindCounter(response);
        } else {
            mLoadingView.showFailed();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusResponse response) {
        if (paused) {
            return;
        }
        if (counterBean == null) {
            return;
        }
        // The room id is compared as a decimal string. For example, roomId 42 matches reqId "42"
        // but not "042".
        if (!TextUtils.equals(counterBean.getRoomId() + "", response.getReqId())) {
            return;
        }

        LiveStatusResponse.LiveStatus data = response.getData();
        // A successful reply with data opens the live screen for that status and room. Otherwise,
        // a plain LiveActivity is started with no extras.
        if (response.getStatus() == 200 && data != null) {
            ActivityUtils.openLiveRoom(this, data.getStatus(), data.getRoomId());
        } else {
            Intent intent1 = new Intent(this, LiveActivity.class);
            startActivity(intent1);
        }
    }
}
