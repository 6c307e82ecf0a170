/*
 * Fills the three row fields of FocusUserFragment.UserAdapter.ViewHolder by id and type from a row
 * view, and clears them on unbind. This holder's constructor calls ButterKnife.bind, which runs
 * this binder. FocusMultiFragment's user rows build the same holder, so the ids here must be
 * present in item_focus_user for both screens.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusUserFragment$UserAdapter$ViewHolder$$ViewBinder<T extends com.renrevel.community.activity.FocusUserFragment.UserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.ivUserHeader = finder.castView((View) finder.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader'"), R.id.ivUserHeader, "field 'ivUserHeader'");
    target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.tvCancelFollow = finder.castView((View) finder.findRequiredView(source, R.id.tvCancelFollow, "field 'tvCancelFollow'"), R.id.tvCancelFollow, "field 'tvCancelFollow'");
  }

  @Override
  public void unbind(T target) {
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvCancelFollow = null;
  }
}
