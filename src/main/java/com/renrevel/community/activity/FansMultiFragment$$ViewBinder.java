/*
 * Fills the five view fields of a FansMultiFragment from its layout and clears them again. bind
 * looks up each id in source through the Finder and casts the view into the matching field of
 * target. ButterKnife.bind(this, view) in onCreateView reaches bind, and ButterKnife.unbind(this)
 * in onDestroyView reaches unbind.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FansMultiFragment$$ViewBinder<T extends com.renrevel.community.activity.FansMultiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so a layout
    // missing any of these ids stops bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvTitleUser, "field 'tvTitleUser'");
    target.tvTitleUser = finder.castView(view, R.id.tvTitleUser, "field 'tvTitleUser'");
    view = finder.findRequiredView(source, R.id.lvUser, "field 'lvUser'");
    target.lvUser = finder.castView(view, R.id.lvUser, "field 'lvUser'");
    view = finder.findRequiredView(source, R.id.tvTitleCounter, "field 'tvTitleCounter'");
    target.tvTitleCounter = finder.castView(view, R.id.tvTitleCounter, "field 'tvTitleCounter'");
    view = finder.findRequiredView(source, R.id.lvCounter, "field 'lvCounter'");
    target.lvCounter = finder.castView(view, R.id.lvCounter, "field 'lvCounter'");
    view = finder.findRequiredView(source, R.id.tvTitleShop, "field 'tvTitleShop'");
    target.tvTitleShop = finder.castView(view, R.id.tvTitleShop, "field 'tvTitleShop'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fragment no longer refers to the views of its old layout.
    target.tvTitleUser = null;
    target.lvUser = null;
    target.tvTitleCounter = null;
    target.lvCounter = null;
    target.tvTitleShop = null;
  }
}
