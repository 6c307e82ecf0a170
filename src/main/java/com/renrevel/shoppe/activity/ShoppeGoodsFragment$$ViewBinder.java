/*
 * Binds the goods fragment's sort bar, grid and two text buttons from the layout, failing at bind
 * time if any id is missing. Clicks on both buttons are routed to the fragment's onViewClicked,
 * and unbind nulls all four fields.
 */
package com.renrevel.shoppe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class ShoppeGoodsFragment$$ViewBinder<T extends ShoppeGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mGoodsSort = finder.castView(finder.findRequiredView(source, R.id.goodsSort, "field 'mGoodsSort'"), R.id.goodsSort, "field 'mGoodsSort'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    // One view variable serves each button: it is cast into the field and also receives the click
    // listener.
    View view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onViewClicked'");
    target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
    // ButterKnife's debouncing listener lets near-simultaneous clicks reach onViewClicked only
    // once; the fragment adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tv_connect' and method 'onViewClicked'");
    target.tv_connect = finder.castView(view, R.id.tv_connect, "field 'tv_connect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mGoodsSort = null;
    target.mRecyclerView = null;
    target.tv_attention = null;
    target.tv_connect = null;
  }
}
