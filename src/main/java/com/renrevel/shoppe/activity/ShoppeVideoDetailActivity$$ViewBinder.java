/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. bind
 * looks up each id and fails if a required view is missing, then casts the view into the matching
 * field. It also gives the five buttons a debouncing listener that forwards to onViewClicked.
 * unbind only sets the fields to null; the click listeners stay on the views.
 */
package com.renrevel.shoppe.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

/**
 * T is bounded by the activity so that the binder can assign its fields directly, which is why
 * those fields are package-private rather than private.
 */
public class ShoppeVideoDetailActivity$$ViewBinder<T extends com.renrevel.shoppe.activity.ShoppeVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view and then casts it to the field's type, so a layout view
        // of the wrong type fails during binding rather than at first use.
        view = finder.findRequiredView(source, R.id.qnMediaController, "field 'qnMediaController'");
        target.qnMediaController = finder.castView(view, R.id.qnMediaController, "field 'qnMediaController'");
        view = finder.findRequiredView(source, R.id.plVideoView, "field 'plVideoView'");
        target.plVideoView = finder.castView(view, R.id.plVideoView, "field 'plVideoView'");
        view = finder.findRequiredView(source, R.id.counter_flag, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.counter_flag, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.counter_name, "field 'tv_shoppe'");
        target.tv_shoppe = finder.castView(view, R.id.counter_name, "field 'tv_shoppe'");
        view = finder.findRequiredView(source, R.id.anchorLoction2, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.anchorLoction2, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.country_flag, "field 'country_flag'");
        target.country_flag = finder.castView(view, R.id.country_flag, "field 'country_flag'");
        view = finder.findRequiredView(source, R.id.counter_preson, "field 'counter_preson'");
        target.counter_preson = finder.castView(view, R.id.counter_preson, "field 'counter_preson'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.product_list_layout, "field 'product_list_layout'");
        target.product_list_layout = finder.castView(view, R.id.product_list_layout, "field 'product_list_layout'");
        view = finder.findRequiredView(source, R.id.prd_list_view, "field 'prd_list_view'");
        target.prd_list_view = finder.castView(view, R.id.prd_list_view, "field 'prd_list_view'");
        view = finder.findRequiredView(source, R.id.title, "field 'tv_recommand_title'");
        target.tv_recommand_title = finder.castView(view, R.id.title, "field 'tv_recommand_title'");
        // Button ids get a listener but no field. All five call the same onViewClicked, which
        // tells them apart by view id.
        view = finder.findRequiredView(source, R.id.pager_delete, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that comes before the previous one has been
        // handled, so a quick double tap on close or cart acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.share_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cart_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.recommend_top_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.qnMediaController = null;
        target.plVideoView = null;
        target.iv_head = null;
        target.tv_shoppe = null;
        target.tv_address = null;
        target.country_flag = null;
        target.counter_preson = null;
        target.mLoadingView = null;
        target.product_list_layout = null;
        target.prd_list_view = null;
        target.tv_recommand_title = null;
    }
}
