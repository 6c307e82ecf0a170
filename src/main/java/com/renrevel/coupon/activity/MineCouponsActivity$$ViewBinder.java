/*
 * Connects MineCouponsActivity's five view fields to views found by id in the activity's content
 * and routes clicks on the back, exchange and receive views to the activity's onViewClicked. bind
 * looks each view up through the Finder, casts it into the matching field and, for the three
 * clickable views, attaches a listener. unbind nulls the same five fields so the activity stops
 * holding the views. bind needs the layout already set, because every lookup is a required one.
 */
package com.renrevel.coupon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.renrevel.R;
import com.renrevel.coupon.view.NoAnimationViewPager;

public class MineCouponsActivity$$ViewBinder<T extends MineCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // A debouncing listener ignores a second click that lands before the first one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onViewClicked'");
    target.exchangeTv = finder.castView(view, R.id.exchange_tv, "field 'exchangeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_receive_tv, "field 'goReceiveTv' and method 'onViewClicked'");
    target.goReceiveTv = finder.castView(view, R.id.go_receive_tv, "field 'goReceiveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab layout and pager get no click handler here; they are only found, cast and assigned.
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is cleared here, in the same order.
    target.backIv = null;
    target.exchangeTv = null;
    target.goReceiveTv = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
