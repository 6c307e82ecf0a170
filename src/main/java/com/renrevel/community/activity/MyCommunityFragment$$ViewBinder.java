/*
 * Fills a MyCommunityFragment's view fields from its layout and clears them again. bind looks up
 * each of 27 view ids in the given source through the ButterKnife Finder, casts each view to its
 * field's declared type and assigns it. unbind sets the same 27 fields back to null. bind has to
 * run once the layout exists and before code reads these fields. unbind follows when the views are
 * no longer used, so the fields do not keep pointing at a discarded layout.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * The type bound lets this binder fill any subclass of MyCommunityFragment, because every field it
 * writes is reached through that type.
 */
public class MyCommunityFragment$$ViewBinder<T extends MyCommunityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent from source, and
   * castView throws in the same way when the view found has another type. A layout change that
   * drops or retypes one of these ids therefore fails here at bind time instead of leaving a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line passes the id and the description twice, once for the lookup and once for the
    // cast, so the error names the same field whichever step fails.
    target.llHotSale = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.llHotSale, "field 'llHotSale'"), R.id.llHotSale, "field 'llHotSale'");
    target.mPagerContainer = finder.castView(finder.<PagerContainer>findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'"), R.id.pager_container, "field 'mPagerContainer'");
    target.svHotSale = finder.castView(finder.<HorizontalScrollView>findRequiredView(source, R.id.sv_hot_sale, "field 'svHotSale'"), R.id.sv_hot_sale, "field 'svHotSale'");
    target.loadingView = finder.castView(finder.<LoadingView>findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    target.indicator_index = finder.castView(finder.<TextView>findRequiredView(source, R.id.indicator_index, "field 'indicator_index'"), R.id.indicator_index, "field 'indicator_index'");
    target.indicator_total = finder.castView(finder.<TextView>findRequiredView(source, R.id.indicator_total, "field 'indicator_total'"), R.id.indicator_total, "field 'indicator_total'");
    target.hotSaleLayout = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.hotSaleLayout, "field 'hotSaleLayout'"), R.id.hotSaleLayout, "field 'hotSaleLayout'");
    // Several field names differ from their ids: mSlidingTabLayout comes from R.id.tabs and
    // mViewPagerFragment from R.id.viewpager1. Renaming an id in the layout means changing it here
    // as well as in the fragment.
    target.mSlidingTabLayout = finder.castView(finder.<SlidingTabLayout>findRequiredView(source, R.id.tabs, "field 'mSlidingTabLayout'"), R.id.tabs, "field 'mSlidingTabLayout'");
    target.mViewPagerFragment = finder.castView(finder.<ViewPager>findRequiredView(source, R.id.viewpager1, "field 'mViewPagerFragment'"), R.id.viewpager1, "field 'mViewPagerFragment'");
    target.ll_live = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_live, "field 'll_live'"), R.id.ll_live, "field 'll_live'");
    target.mSmartRefreshLayout = finder.castView(finder.<SmartRefreshLayout>findRequiredView(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'"), R.id.smartRefresh, "field 'mSmartRefreshLayout'");
    target.mAppBarLayout = finder.castView(finder.<AppBarLayout>findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'"), R.id.appBarLayout, "field 'mAppBarLayout'");
    target.live_page_indicator = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.live_page_indicator, "field 'live_page_indicator'"), R.id.live_page_indicator, "field 'live_page_indicator'");
    target.topView = finder.castView(finder.<TextView>findRequiredView(source, R.id.topView, "field 'topView'"), R.id.topView, "field 'topView'");
    target.ll_tab = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_tab, "field 'll_tab'"), R.id.ll_tab, "field 'll_tab'");
    target.mToolbar = finder.castView(finder.<Toolbar>findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.tv_page_title = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_page_title, "field 'tv_page_title'"), R.id.tv_page_title, "field 'tv_page_title'");
    target.toolbarView = finder.castView(finder.<TextView>findRequiredView(source, R.id.toolbarView, "field 'toolbarView'"), R.id.toolbarView, "field 'toolbarView'");
    target.imageCover = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image_cover, "field 'imageCover'"), R.id.image_cover, "field 'imageCover'");
    target.content = finder.castView(finder.<TextView>findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.liveCounterLogo = finder.castView(finder.<CircleImageView>findRequiredView(source, R.id.live_counter_logo, "field 'liveCounterLogo'"), R.id.live_counter_logo, "field 'liveCounterLogo'");
    target.tvTitle = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivLike = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_like, "field 'ivLike'"), R.id.iv_like, "field 'ivLike'");
    target.ivOnline = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_online, "field 'ivOnline'"), R.id.iv_online, "field 'ivOnline'");
    target.tvSeeCount = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_see_count, "field 'tvSeeCount'"), R.id.tv_see_count, "field 'tvSeeCount'");
    target.clSinglePic = finder.castView(finder.<ConstraintLayout>findRequiredView(source, R.id.cl_single_pic, "field 'clSinglePic'"), R.id.cl_single_pic, "field 'clSinglePic'");
    target.view_online_bg = finder.castView(finder.<FrameLayout>findRequiredView(source, R.id.view_online_bg, "field 'view_online_bg'"), R.id.view_online_bg, "field 'view_online_bg'");
  }

  /**
   * Nulling every field set in bind drops the fragment's references to the old view tree. Any
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.llHotSale = null;
    target.mPagerContainer = null;
    target.svHotSale = null;
    target.loadingView = null;
    target.indicator_index = null;
    target.indicator_total = null;
    target.hotSaleLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPagerFragment = null;
    target.ll_live = null;
    target.mSmartRefreshLayout = null;
    target.mAppBarLayout = null;
    target.live_page_indicator = null;
    target.topView = null;
    target.ll_tab = null;
    target.mToolbar = null;
    target.tv_page_title = null;
    target.toolbarView = null;
    target.imageCover = null;
    target.content = null;
    target.liveCounterLogo = null;
    target.tvTitle = null;
    target.ivLike = null;
    target.ivOnline = null;
    target.tvSeeCount = null;
    target.clSinglePic = null;
    target.view_online_bg = null;
  }
}
