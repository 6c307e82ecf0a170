/*
 * Binds FocusUserFragment's single lvUser field to the view with that id in source, failing if it
 * is absent, and sets the field back to null on unbind.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusUserFragment$$ViewBinder<T extends com.renrevel.community.activity.FocusUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.lvUser = finder.castView((View) finder.findRequiredView(source, R.id.lvUser, "field 'lvUser'"), R.id.lvUser, "field 'lvUser'");
  }

  @Override
  public void unbind(T target) {
    target.lvUser = null;
  }
}
