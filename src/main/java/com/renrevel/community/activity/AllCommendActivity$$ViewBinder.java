/*
 * Fills the three annotated view fields of AllCommendActivity from its inflated layout and clears
 * them again. bind finds each view by resource id and casts it to the field's declared type.
 * findRequiredView fails, naming the quoted field, when an id is absent from the layout.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class AllCommendActivity$$ViewBinder<T extends com.renrevel.community.activity.AllCommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keepter_titler, "field 'keeperTitleView'");
    target.keeperTitleView = finder.castView(view, R.id.keepter_titler, "field 'keeperTitleView'");
    view = finder.findRequiredView(source, R.id.lvComment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lvComment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
    target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity keeps no view references after
   * ButterKnife.unbind runs in onDestroy.
   */
  @Override public void unbind(T target) {
    target.keeperTitleView = null;
    target.lvComment = null;
    target.no_data_layout = null;
  }
}
