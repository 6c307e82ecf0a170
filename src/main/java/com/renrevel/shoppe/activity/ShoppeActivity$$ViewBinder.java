/*
 * Connects ShoppeActivity's annotated fields and click handler to the inflated layout. bind looks
 * up each id in source, casts the view to the field's type and stores it, then attaches a listener
 * that forwards clicks to onViewClicked. bind must run before the activity touches any of these
 * fields. unbind reverses only the field assignments.
 */
package com.renrevel.shoppe.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.google.android.material.appbar.AppBarLayout;

public class ShoppeActivity$$ViewBinder<T extends ShoppeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field or method in that error, so a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    // castView checks that the found view matches the field's declared type and reports a mismatch
    // with the same description.
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_shoppe, "field 'ivShoppe'");
    target.ivShoppe = finder.castView(view, R.id.iv_shoppe, "field 'ivShoppe'");
    view = finder.findRequiredView(source, R.id.tv_shoppe, "field 'tvShoppe'");
    target.tvShoppe = finder.castView(view, R.id.tv_shoppe, "field 'tvShoppe'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_market, "field 'tvMarket'");
    target.tvMarket = finder.castView(view, R.id.tv_market, "field 'tvMarket'");
    view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
    target.topView = finder.castView(view, R.id.topView, "field 'topView'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    // The debouncing listener ignores a second click delivered before the first has been handled
    // in the same frame. Every bound click goes through one shared onViewClicked switch, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tv_floor'");
    target.tv_floor = finder.castView(view, R.id.tv_floor, "field 'tv_floor'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tv_contact' and method 'onViewClicked'");
    target.tv_contact = finder.castView(view, R.id.tv_contact, "field 'tv_contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gray contact view gets its own field and the same handler as tv_contact, because
    // bindCounter swaps the visibility of the two.
    view = finder.findRequiredView(source, R.id.tv_contact_gray, "field 'tv_contact_gray' and method 'onViewClicked'");
    target.tv_contact_gray = finder.castView(view, R.id.tv_contact_gray, "field 'tv_contact_gray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_full_view, "field 'tv_see_full_view' and method 'onViewClicked'");
    target.tv_see_full_view = finder.castView(view, R.id.tv_see_full_view, "field 'tv_see_full_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and go-here have click listeners but no fields, since the activity never reads these
    // views.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_here, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Drawables are loaded from the context's resources to fill the @BindDrawable fields. onCreate
    // sets their bounds right after binding.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.drawable_top = res.getDrawable(R.drawable.icon_shoppe_top);
    target.drawable_down = res.getDrawable(R.drawable.icon_shoppe_down);
  }

  /**
   * Clears every bound view field, so any use after unbind fails fast with a null view. The
   * drawable fields and the click listeners on the views are left as they were.
   */
  @Override
  public void unbind(T target) {
    target.ivBg = null;
    target.ivShoppe = null;
    target.tvShoppe = null;
    target.tvAddress = null;
    target.tvMarket = null;
    target.topView = null;
    target.searchBtn = null;
    target.etSearch = null;
    target.ivCart = null;
    target.ivShare = null;
    target.tabs = null;
    target.viewpager = null;
    target.mAppBarLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingView = null;
    target.tv_floor = null;
    target.tv_contact = null;
    target.tv_contact_gray = null;
    target.tv_see_full_view = null;
  }
}
