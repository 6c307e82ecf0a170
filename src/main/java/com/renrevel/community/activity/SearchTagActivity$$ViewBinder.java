/*
 * Binds the search screen's list, text field and cancel label to the activity's fields, and clears
 * them again on unbind. findRequiredView fails with the given field description if an id is
 * missing from the inflated layout.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class SearchTagActivity$$ViewBinder<T extends com.renrevel.community.activity.SearchTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.edtTxt_text, "field 'edtTxt_text'");
    target.edtTxt_text = finder.castView(view, R.id.edtTxt_text, "field 'edtTxt_text'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
  }

  /**
   * Nulls all three fields so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.recycler_view = null;
    target.edtTxt_text = null;
    target.tv_cancle = null;
  }
}
