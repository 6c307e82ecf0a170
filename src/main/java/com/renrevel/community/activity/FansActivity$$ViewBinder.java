/*
 * Binds FansActivity's tab pager view from source and nulls it on unbind; a layout without
 * hvpContent makes bind throw.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FansActivity$$ViewBinder<T extends com.renrevel.community.activity.FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bind fails if the view found is not a HorizontalTabPagerView, the type the field is declared
    // with.
    view = finder.findRequiredView(source, R.id.hvpContent, "field 'hvpContent'");
    target.hvpContent = finder.castView(view, R.id.hvpContent, "field 'hvpContent'");
  }

  @Override public void unbind(T target) {
    target.hvpContent = null;
  }
}
