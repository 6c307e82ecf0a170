/*
 * Fills the three row fields of FocusMultiFragment.CounterAdapter.ViewHolder from a row view and
 * clears them again. Each field is found by id in source and cast to its declared type.
 * findRequiredView fails instead of returning null when the row layout lacks ivCounterPic,
 * tvCounterName or tvCancelFollow. unbind drops all three references.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusMultiFragment$CounterAdapter$ViewHolder$$ViewBinder<T extends com.renrevel.community.activity.FocusMultiFragment.CounterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.ivCounterPic = finder.castView((View) finder.findRequiredView(source, R.id.ivCounterPic, "field 'ivCounterPic'"), R.id.ivCounterPic, "field 'ivCounterPic'");
    target.tvCounterName = finder.castView((View) finder.findRequiredView(source, R.id.tvCounterName, "field 'tvCounterName'"), R.id.tvCounterName, "field 'tvCounterName'");
    target.tvCancelFollow = finder.castView((View) finder.findRequiredView(source, R.id.tvCancelFollow, "field 'tvCancelFollow'"), R.id.tvCancelFollow, "field 'tvCancelFollow'");
  }

  @Override
  public void unbind(T target) {
    target.ivCounterPic = null;
    target.tvCounterName = null;
    target.tvCancelFollow = null;
  }
}
