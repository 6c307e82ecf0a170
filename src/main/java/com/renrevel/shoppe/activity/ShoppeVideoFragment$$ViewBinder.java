/*
 * Attaches the fragment's list, refresh layout and loading view from its inflated view. bind finds
 * each id, fails if one is missing, and casts it into the field; unbind sets all three back to
 * null, which ShoppeVideoFragment triggers through ButterKnife.unbind in onDestroyView.
 */
package com.renrevel.shoppe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class ShoppeVideoFragment$$ViewBinder<T extends com.renrevel.shoppe.activity.ShoppeVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mHomeRefreshLayout'");
        target.mHomeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'mHomeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mHomeRefreshLayout = null;
        target.mLoadingView = null;
    }
}
