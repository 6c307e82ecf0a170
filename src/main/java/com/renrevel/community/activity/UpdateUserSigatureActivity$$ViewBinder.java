/*
 * Binds the back button, title, text field and confirm button of UpdateUserSigatureActivity from
 * source into its fields, and nulls them in unbind.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

public class UpdateUserSigatureActivity$$ViewBinder<T extends UpdateUserSigatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when an id is missing, so bind either
    // fills every field or fails.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The id et_content fills the field etContent, and the message uses the field's name.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.btn_success, "field 'btnSuccess'");
    target.btnSuccess = finder.castView(view, R.id.btn_success, "field 'btnSuccess'");
  }

  /**
   * Clears the same four fields that bind set, so the destroyed activity holds no views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.title = null;
    target.etContent = null;
    target.btnSuccess = null;
  }
}
