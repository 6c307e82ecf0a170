/*
 * Connects CouponsCenterActivity's annotated fields to views by id and sends clicks on the back
 * and exchange views to onViewClicked. bind runs from ButterKnife.bind in onCreate after
 * setContentView, and unbind, reached from onDestroy, sets the same five fields back to null.
 */
package com.renrevel.coupon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

//<editor-fold defaultstate="collapsed" desc="Generated Code">

public class CouponsCenterActivity$$ViewBinder<T extends CouponsCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string only describes the field and method for error reporting when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = finder.<ImageView>castView(view, R.id.back_iv, "field 'backIv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onViewClicked'");
    target.exchangeTv = finder.<TextView>castView(view, R.id.exchange_tv, "field 'exchangeTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, loading and refresh views get fields only; the activity attaches their listeners
    // in initView.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.<LoadingView>castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.super_swipe_refresh, "field 'superSwipeRefresh'");
    target.superSwipeRefresh = finder.<SmartRefreshLayout>castView(view, R.id.super_swipe_refresh, "field 'superSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    // Clears every field bind assigned, so the activity holds no views after onDestroy.
    target.backIv = null;
    target.exchangeTv = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.superSwipeRefresh = null;
  }
}
