/*
 * Connects AddDiscountActivity's annotated fields to views in the inflated layout. For each id it
 * looks up the view with findRequiredView and casts it to the field's type, in a fixed order. It
 * then wires btn_service to clickedCode through a debouncing click listener. unbind clears the
 * same five fields.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class AddDiscountActivity$$ViewBinder<T extends AddDiscountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view with id et_all is bound to field tv_all as a TextView. findRequiredView fails
        // if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.et_all, "field \'tv_all\'");
        target.tv_all = finder.castView(view, R.id.et_all, "field \'tv_all\'");
        view = finder.findRequiredView(source, R.id.et_send, "field \'et_send\'");
        target.et_send = finder.castView(view, R.id.et_send, "field \'et_send\'");
        view = finder.findRequiredView(source, R.id.et_people, "field \'et_people\'");
        target.et_people = finder.castView(view, R.id.et_people, "field \'et_people\'");
        view = finder.findRequiredView(source, R.id.keepter_titler, "field \'keeperTitleView\'");
        target.keeperTitleView = finder.castView(view, R.id.keepter_titler, "field \'keeperTitleView\'");
        view = finder.findRequiredView(source, R.id.tv_remain_money, "field \'tv_remain_money\'");
        target.tv_remain_money = finder.castView(view, R.id.tv_remain_money, "field \'tv_remain_money\'");
        view = finder.findRequiredView(source, R.id.btn_service, "method \'clickedCode\'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedCode(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_all = null;
        target.et_send = null;
        target.et_people = null;
        target.keeperTitleView = null;
        target.tv_remain_money = null;
    }
}
