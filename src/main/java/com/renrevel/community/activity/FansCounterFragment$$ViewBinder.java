/*
 * Binds FansCounterFragment's list view from the fragment's inflated view and nulls it on unbind.
 * The pair is reached through ButterKnife.bind(this, view) and ButterKnife.unbind(this), and bind
 * throws if lvCounter is missing.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FansCounterFragment$$ViewBinder<T extends com.renrevel.community.activity.FansCounterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvCounter, "field 'lvCounter'");
    target.lvCounter = finder.castView(view, R.id.lvCounter, "field 'lvCounter'");
  }

  @Override public void unbind(T target) {
    target.lvCounter = null;
  }
}
