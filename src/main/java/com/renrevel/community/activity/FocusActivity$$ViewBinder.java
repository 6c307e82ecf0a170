/*
 * Sets FocusActivity's hvpContent field to the required R.id.hvpContent view when ButterKnife
 * binds it, and sets the field back to null on unbind.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusActivity$$ViewBinder<T extends FocusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.hvpContent = finder.castView((View) finder.findRequiredView(source, R.id.hvpContent, "field 'hvpContent'"), R.id.hvpContent, "field 'hvpContent'");
  }

  @Override public void unbind(T target) {
    target.hvpContent = null;
  }
}
