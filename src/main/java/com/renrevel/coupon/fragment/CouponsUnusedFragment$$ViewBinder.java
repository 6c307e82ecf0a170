/*
 * ButterKnife binder for the unused-coupons fragment. bind assigns the fragment's three
 * package-visible view fields from the layout, and unbind sets them back to null so the fragment
 * no longer holds those views.
 */
package com.renrevel.coupon.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponsUnusedFragment$$ViewBinder<T extends CouponsUnusedFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is absent, and castView
        // reports the same name if the view is not a RecyclerView.
        target.recyclerView = ((RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'"));
        target.superSwipeRefresh = ((SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.super_swipe_refresh, "field 'superSwipeRefresh'"), R.id.super_swipe_refresh, "field 'superSwipeRefresh'"));
        target.loadingView = ((LoadingView) finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'"));
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.superSwipeRefresh = null;
        target.loadingView = null;
    }
}
