/*
 * Binds the logo, name and cancel-follow views of one counter row to its ViewHolder, as called
 * from the holder's constructor, and clears them on unbind.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FansCounterFragment$CounterAdapter$ViewHolder$$ViewBinder<T extends com.renrevel.community.activity.FansCounterFragment.CounterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three lookups are required, so the row layout inflated in getConvertView must contain each
   * id, or the holder's constructor throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCounterPic, "field 'ivCounterPic'");
    target.ivCounterPic = finder.castView(view, R.id.ivCounterPic, "field 'ivCounterPic'");
    view = finder.findRequiredView(source, R.id.tvCounterName, "field 'tvCounterName'");
    target.tvCounterName = finder.castView(view, R.id.tvCounterName, "field 'tvCounterName'");
    view = finder.findRequiredView(source, R.id.tvCancelFollow, "field 'tvCancelFollow'");
    target.tvCancelFollow = finder.castView(view, R.id.tvCancelFollow, "field 'tvCancelFollow'");
  }

  @Override public void unbind(T target) {
    target.ivCounterPic = null;
    target.tvCounterName = null;
    target.tvCancelFollow = null;
  }
}
