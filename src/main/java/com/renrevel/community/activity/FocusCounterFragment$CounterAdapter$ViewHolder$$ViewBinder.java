/*
 * Fills the three row views of CounterAdapter.ViewHolder (logo image, counter name and the
 * cancel-follow text) from the inflated item view when the holder's constructor calls
 * ButterKnife.bind. Each view is required, and the field description is passed along for the error
 * message. Unbind sets all three fields back to null.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusCounterFragment$CounterAdapter$ViewHolder$$ViewBinder<T extends FocusCounterFragment.CounterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivCounterPic = finder.castView((View) finder.findRequiredView(source, R.id.ivCounterPic, "field 'ivCounterPic'"), R.id.ivCounterPic, "field 'ivCounterPic'");
    target.tvCounterName = finder.castView((View) finder.findRequiredView(source, R.id.tvCounterName, "field 'tvCounterName'"), R.id.tvCounterName, "field 'tvCounterName'");
    target.tvCancelFollow = finder.castView((View) finder.findRequiredView(source, R.id.tvCancelFollow, "field 'tvCancelFollow'"), R.id.tvCancelFollow, "field 'tvCancelFollow'");
  }

  @Override public void unbind(T target) {
    target.ivCounterPic = null;
    target.tvCounterName = null;
    target.tvCancelFollow = null;
  }
}
