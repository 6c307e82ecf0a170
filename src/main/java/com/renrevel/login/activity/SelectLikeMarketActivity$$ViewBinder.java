/*
 * Connects SelectLikeMarketActivity's annotated fields to views found by id. Clicks on the go
 * button go to onViewClicked through a debouncing listener that drops rapid repeat taps.
 * findRequiredView fails with the quoted field description when an id is missing from the layout.
 * unbind nulls the four fields so the activity no longer holds the views.
 */
package com.renrevel.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class SelectLikeMarketActivity$$ViewBinder<T extends com.renrevel.login.activity.SelectLikeMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keepter_titler, "field 'keepterTitler'");
    target.keepterTitler = finder.castView(view, R.id.keepter_titler, "field 'keepterTitler'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    // The listener is set on the same view that becomes btnGo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.keepterTitler = null;
    target.recyclerView = null;
    target.btnGo = null;
    target.mLoadingView = null;
  }
}
