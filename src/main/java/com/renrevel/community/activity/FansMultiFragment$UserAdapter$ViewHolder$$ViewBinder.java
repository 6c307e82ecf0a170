/*
 * Binds the avatar image, name text and cancel-follow text of a user row into a
 * FansMultiFragment.UserAdapter.ViewHolder, and unbind nulls the same three fields. Every lookup
 * is required, so a row layout missing any of the three ids makes bind fail with a message naming
 * the field.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FansMultiFragment$UserAdapter$ViewHolder$$ViewBinder<T extends com.renrevel.community.activity.FansMultiFragment.UserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader'");
    target.ivUserHeader = finder.castView(view, R.id.ivUserHeader, "field 'ivUserHeader'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvCancelFollow, "field 'tvCancelFollow'");
    target.tvCancelFollow = finder.castView(view, R.id.tvCancelFollow, "field 'tvCancelFollow'");
  }

  @Override
  public void unbind(T target) {
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvCancelFollow = null;
  }
}
