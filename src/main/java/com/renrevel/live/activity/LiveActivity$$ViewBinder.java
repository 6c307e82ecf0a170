/*
 * Looks up every view that LiveActivity needs by its layout id and stores it in the matching
 * package-visible field of the activity, then clears the same fields again. bind runs the lookups
 * one after another against the given source, reusing one local for each result. unbind sets each
 * of those fields to null, so the activity must not touch them after unbinding. LiveActivity
 * drives both steps, calling ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy.
 */
package com.renrevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

/**
 * Typed on T so the same binder serves LiveActivity and any subclass; the fields it writes must
 * stay non-private for this direct assignment to compile.
 */
public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference reused for every lookup; only the field assignment after each lookup
    // keeps the view.
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // inflated layout, and castView converts the view to the field's declared type, failing on a
    // mismatch, so layout and field types must stay in step.
    view = finder.findRequiredView(source, R.id.llHotSale, "field 'llHotSale'");
    target.llHotSale = finder.castView(view, R.id.llHotSale, "field 'llHotSale'");
    view = finder.findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'");
    target.mPagerContainer = finder.castView(view, R.id.pager_container, "field 'mPagerContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.sv_hot_sale, "field 'svHotSale'");
    target.svHotSale = finder.castView(view, R.id.sv_hot_sale, "field 'svHotSale'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // view_status_bar is declared as a plain View, so the found view is stored without a cast.
    target.view_status_bar = view;
    view = finder.findRequiredView(source, R.id.indicator_index, "field 'indicator_index'");
    target.indicator_index = finder.castView(view, R.id.indicator_index, "field 'indicator_index'");
    view = finder.findRequiredView(source, R.id.indicator_total, "field 'indicator_total'");
    target.indicator_total = finder.castView(view, R.id.indicator_total, "field 'indicator_total'");
    view = finder.findRequiredView(source, R.id.hotSaleLayout, "field 'hotSaleLayout'");
    target.hotSaleLayout = finder.castView(view, R.id.hotSaleLayout, "field 'hotSaleLayout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.tabs, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager1, "field 'mViewPagerFragment'");
    target.mViewPagerFragment = finder.castView(view, R.id.viewpager1, "field 'mViewPagerFragment'");
    view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
    // topView is also a plain View, so it too skips castView.
    target.topView = view;
    view = finder.findRequiredView(source, R.id.ll_live, "field 'll_live'");
    target.ll_live = finder.castView(view, R.id.ll_live, "field 'll_live'");
    view = finder.findRequiredView(source, R.id.live_title, "field 'live_title'");
    target.live_title = finder.castView(view, R.id.live_title, "field 'live_title'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartRefresh, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.live_page_indicator, "field 'live_page_indicator'");
    target.live_page_indicator = finder.castView(view, R.id.live_page_indicator, "field 'live_page_indicator'");
    view = finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
    target.imageCover = finder.castView(view, R.id.image_cover, "field 'imageCover'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.live_counter_logo, "field 'liveCounterLogo'");
    target.liveCounterLogo = finder.castView(view, R.id.live_counter_logo, "field 'liveCounterLogo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.iv_online, "field 'ivOnline'");
    target.ivOnline = finder.castView(view, R.id.iv_online, "field 'ivOnline'");
    view = finder.findRequiredView(source, R.id.tv_see_count, "field 'tvSeeCount'");
    target.tvSeeCount = finder.castView(view, R.id.tv_see_count, "field 'tvSeeCount'");
    view = finder.findRequiredView(source, R.id.cl_single_pic, "field 'clSinglePic'");
    target.clSinglePic = finder.castView(view, R.id.cl_single_pic, "field 'clSinglePic'");
    view = finder.findRequiredView(source, R.id.view_online_bg, "field 'view_online_bg'");
    target.view_online_bg = finder.castView(view, R.id.view_online_bg, "field 'view_online_bg'");
  }

  /**
   * Nulls each field that bind assigned, dropping the activity's references to the view tree; any
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.llHotSale = null;
    target.mPagerContainer = null;
    target.title = null;
    target.iv_back = null;
    target.svHotSale = null;
    target.loadingView = null;
    target.view_status_bar = null;
    target.indicator_index = null;
    target.indicator_total = null;
    target.hotSaleLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPagerFragment = null;
    target.topView = null;
    target.ll_live = null;
    target.live_title = null;
    target.mSmartRefreshLayout = null;
    target.mAppBarLayout = null;
    target.live_page_indicator = null;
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
