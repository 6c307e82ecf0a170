/*
 * Binds PersonHomeActivity's sibling field keeperTitleView to the view with ID keepter_titler,
 * then nulls it in unbind. The ID is spelled differently from the field name.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class PoiKeywordSearchActivity$$ViewBinder<T extends PoiKeywordSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.keepter_titler, "field 'keeperTitleView'");
        target.keeperTitleView = finder.castView(view, R.id.keepter_titler, "field 'keeperTitleView'");
    }

    @Override
    public void unbind(T target) {
        target.keeperTitleView = null;
    }
}
