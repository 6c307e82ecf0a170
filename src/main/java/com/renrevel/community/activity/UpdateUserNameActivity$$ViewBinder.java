/*
 * Binds the back button, title, text field and confirm button of UpdateUserNameActivity by looking
 * up each id in source and casting it to the field's type. unbind nulls the same four fields.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

public class UpdateUserNameActivity$$ViewBinder<T extends UpdateUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws with the quoted description, so after bind returns none of these fields
    // is null.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The id et_content fills the field etContent. The description quotes the field name, not the
    // id.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.btn_success, "field 'btnSuccess'");
    target.btnSuccess = finder.castView(view, R.id.btn_success, "field 'btnSuccess'");
  }

  /**
   * Must clear exactly the fields that bind set, or the finished activity keeps references to its
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.title = null;
    target.etContent = null;
    target.btnSuccess = null;
  }
}
