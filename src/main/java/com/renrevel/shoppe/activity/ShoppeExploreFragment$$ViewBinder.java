/*
 * Looks up the three views the explore fragment's layout must contain, casts each to its field
 * type and assigns it to the fragment; unbind nulls the same fields so the fragment holds no views
 * once its layout is gone.
 */
package com.renrevel.shoppe.activity;

import butterknife.ButterKnife;

import com.renrevel.R;

public class ShoppeExploreFragment$$ViewBinder<T extends ShoppeExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any of these views fails here, at bind time.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mHomeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mHomeRefreshLayout'"), R.id.swipeRefresh, "field 'mHomeRefreshLayout'");
    target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'"), R.id.loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mHomeRefreshLayout = null;
    target.mLoadingView = null;
  }
}
