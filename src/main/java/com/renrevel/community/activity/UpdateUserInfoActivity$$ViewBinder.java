/*
 * Binds the views of an UpdateUserInfoActivity, or a subclass of it, into its fields and later
 * releases them. bind looks up seventeen layout ids in source through the ButterKnife finder and
 * casts each view to the type of its field. unbind sets the same fields to null. bind can only
 * work after the layout has been set on source, and unbind pairs with it when the screen goes
 * away.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

/**
 * The class is generic over T so a subclass of UpdateUserInfoActivity can use the same binder. It
 * writes the fields directly, so they must be visible from this package.
 */
public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. Each find and cast pair must use the
    // same id. The quoted text is what ButterKnife puts into the exception message, so a failure
    // names the field to fix.
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, so
    // every field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    // castView returns the view cast to the field's declared type through its generic return. A
    // type mismatch raises an exception that carries the same description.
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader'");
    target.ivUserHeader = finder.castView(view, R.id.ivUserHeader, "field 'ivUserHeader'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvUserCounter, "field 'tvUserCounter'");
    target.tvUserCounter = finder.castView(view, R.id.tvUserCounter, "field 'tvUserCounter'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvSignature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tvSignature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.tvUserLevel, "field 'tvUserLevel'");
    target.tvUserLevel = finder.castView(view, R.id.tvUserLevel, "field 'tvUserLevel'");
    view = finder.findRequiredView(source, R.id.llUserName, "field 'llUserName'");
    target.llUserName = finder.castView(view, R.id.llUserName, "field 'llUserName'");
    view = finder.findRequiredView(source, R.id.llSex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.llSex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.llBirthday, "field 'llBirthday'");
    target.llBirthday = finder.castView(view, R.id.llBirthday, "field 'llBirthday'");
    view = finder.findRequiredView(source, R.id.llSignature, "field 'llSignature'");
    target.llSignature = finder.castView(view, R.id.llSignature, "field 'llSignature'");
    view = finder.findRequiredView(source, R.id.llUserLevel, "field 'llUserLevel'");
    target.llUserLevel = finder.castView(view, R.id.llUserLevel, "field 'llUserLevel'");
    view = finder.findRequiredView(source, R.id.llUserHeader, "field 'llUserHeader'");
    target.llUserHeader = finder.castView(view, R.id.llUserHeader, "field 'llUserHeader'");
    view = finder.findRequiredView(source, R.id.identityStatus, "field 'identityStatus'");
    target.identityStatus = finder.castView(view, R.id.identityStatus, "field 'identityStatus'");
    // Both the id and the field are named ll_identity. Renaming either means changing this pair of
    // lines and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.ll_identity, "field 'll_identity'");
    target.ll_identity = finder.castView(view, R.id.ll_identity, "field 'll_identity'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * afterwards. Any field added to bind needs a matching null line here.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.title = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvUserCounter = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvSignature = null;
    target.tvUserLevel = null;
    target.llUserName = null;
    target.llSex = null;
    target.llBirthday = null;
    target.llSignature = null;
    target.llUserLevel = null;
    target.llUserHeader = null;
    target.identityStatus = null;
    target.ll_identity = null;
  }
}
