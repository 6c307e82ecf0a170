/*
 * Binds the five title-bar views into a KeeperTitleView's fields and clears them on unbind.
 * ButterKnife finds it by class name when the view's constructor calls ButterKnife.bind.
 */
package com.renrevel.community.view;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class KeeperTitleView$$ViewBinder<T extends KeeperTitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id or a view of the wrong type fails the bind, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.keeper_left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.keeper_left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.keeper_right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.keeper_right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.keeper_center_text, "field 'centerImage'");
    target.centerImage = finder.castView(view, R.id.keeper_center_text, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.keeper_right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.keeper_right_text, "field 'rightText'");
    // The bar container itself is bound too, so its background can be changed.
    view = finder.findRequiredView(source, R.id.keeper_title_bar, "field 'keeper_title_bar'");
    target.keeper_title_bar = finder.castView(view, R.id.keeper_title_bar, "field 'keeper_title_bar'");
  }

  @Override public void unbind(T target) {
    target.leftImage = null;
    target.rightImage = null;
    target.centerImage = null;
    target.rightText = null;
    target.keeper_title_bar = null;
  }
}
