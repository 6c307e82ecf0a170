/*
 * Sets FocusCounterFragment's lvCounter field to the required R.id.lvCounter view from the bound
 * source, and sets it back to null on unbind.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusCounterFragment$$ViewBinder<T extends FocusCounterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lvCounter = finder.castView((View) finder.findRequiredView(source, R.id.lvCounter, "field 'lvCounter'"), R.id.lvCounter, "field 'lvCounter'");
  }

  @Override public void unbind(T target) {
    target.lvCounter = null;
  }
}
