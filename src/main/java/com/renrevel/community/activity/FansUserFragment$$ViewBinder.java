/*
 * Binds the single list field lvUser of FansUserFragment to the view with that id in source and
 * fails if it is absent. unbind clears the field back to null.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FansUserFragment$$ViewBinder<T extends com.renrevel.community.activity.FansUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvUser, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lvUser, "field 'lvUser'");
  }

  @Override
  public void unbind(T target) {
    target.lvUser = null;
  }
}
