/*
 * Wires up the three views that ShoppeTalkPlayBackFragment marks with @Bind. bind finds each id in
 * the layout and stores the cast view in the target's field, failing on a missing id. unbind nulls
 * the same fields, so the fragment must not touch them after onDestroyView.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class ShoppeTalkPlayBackFragment$$ViewBinder<T extends ShoppeTalkPlayBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mHomeRefreshLayout'");
    target.mHomeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'mHomeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mHomeRefreshLayout = null;
    target.mLoadingView = null;
  }
}
