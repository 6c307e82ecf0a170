/*
 * Connects ShoppeGuideActivity's annotated fields to views in its layout and routes clicks on the
 * up arrow, the detail card and the back button to onViewClicked. bind must run before any of
 * those fields is read; unbind clears them afterwards.
 */
package com.renrevel.shoppe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.renrevel.shoppe.view.ChaneseAllMapView;

public class ShoppeGuideActivity$$ViewBinder<T extends ShoppeGuideActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, so every
        // listed view must exist in the layout; the same lookup feeds both the field and its click
        // listener.
        view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onViewClicked'");
        target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap starts only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }});
        // Views without click handlers are looked up and cast in one expression, since the lookup
        // result is needed only once.
        target.ivShoppe = finder.castView(finder.findRequiredView(source, R.id.iv_shoppe, "field 'ivShoppe'"), R.id.iv_shoppe, "field 'ivShoppe'");
        target.tvShoppe = finder.castView(finder.findRequiredView(source, R.id.tv_shoppe, "field 'tvShoppe'"), R.id.tv_shoppe, "field 'tvShoppe'");
        target.tvMarket = finder.castView(finder.findRequiredView(source, R.id.tv_market, "field 'tvMarket'"), R.id.tv_market, "field 'tvMarket'");
        target.mChaneseAllMapView = finder.castView(finder.findRequiredView(source, R.id.chaneseAllMapView, "field 'mChaneseAllMapView'"), R.id.chaneseAllMapView, "field 'mChaneseAllMapView'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.ivDown = finder.castView(finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'"), R.id.iv_down, "field 'ivDown'");
        target.ll_floor = finder.castView(finder.findRequiredView(source, R.id.ll_floor, "field 'll_floor'"), R.id.ll_floor, "field 'll_floor'");
        target.ll_empty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
        view = finder.findRequiredView(source, R.id.cl_detail, "field 'cl_detail' and method 'onViewClicked'");
        target.cl_detail = finder.castView(view, R.id.cl_detail, "field 'cl_detail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }});
        target.loading_view = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'"), R.id.loading_view, "field 'loading_view'");
        // back has no field and is looked up only to attach the click listener, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }});
    }

    @Override
    public void unbind(T target) {
        target.ivUp = null;
        target.ivShoppe = null;
        target.tvShoppe = null;
        target.tvMarket = null;
        target.mChaneseAllMapView = null;
        target.recyclerView = null;
        target.ivDown = null;
        target.ll_floor = null;
        target.ll_empty = null;
        target.cl_detail = null;
        target.loading_view = null;
    }
}
