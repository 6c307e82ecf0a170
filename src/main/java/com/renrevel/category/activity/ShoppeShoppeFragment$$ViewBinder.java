/*
 * Binds ShoppeShoppeFragment's recyclerView and loadingView fields to the views with ids
 * recyclerView and loading_view in the source, and clears both in unbind.
 */
package com.renrevel.category.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;

public class ShoppeShoppeFragment$$ViewBinder<T extends ShoppeShoppeFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name identifies the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loadingView = null;
  }
}
