/*
 * Binds the fragment's four layout views into its fields when bind runs on the inflated root, and
 * clears those same fields in unbind, so the fragment holds no views once its view is torn down.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids fails during bind instead
        // of leaving a null field; the string names that field in the error.
        view = finder.findRequiredView(source, R.id.rvContentList, "field 'rvContentList'");
        target.rvContentList = (RecyclerView) finder.castView(view, R.id.rvContentList, "field 'rvContentList'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = (SmartRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.empty_layuout, "field 'empty_layuout'");
        target.empty_layuout = (LinearLayout) finder.castView(view, R.id.empty_layuout, "field 'empty_layuout'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = (LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
    }

    /**
     * Nulls exactly the four fields set in bind; FollowFragment.onDestroyView reaches this through
     * ButterKnife.unbind.
     */
    @Override public void unbind(T target) {
        target.rvContentList = null;
        target.swipeRefresh = null;
        target.empty_layuout = null;
        target.loadingView = null;
    }
}
