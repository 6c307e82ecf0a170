/*
 * Binds the title and description fields, their two counter labels and the KeeperTitleView of
 * VideoAddTitleActivity from source, and nulls all five in unbind.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.community.view.KeeperTitleView;

public class VideoAddTitleActivity$$ViewBinder<T extends VideoAddTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted description if its id is missing, so none of
    // these fields is null after bind.
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.edtTxt_content, "field 'edtTxt_content'");
    target.edtTxt_content = finder.castView(view, R.id.edtTxt_content, "field 'edtTxt_content'");
    view = finder.findRequiredView(source, R.id.tv_title_num, "field 'tv_title_num'");
    target.tv_title_num = finder.castView(view, R.id.tv_title_num, "field 'tv_title_num'");
    view = finder.findRequiredView(source, R.id.tv_content_num, "field 'tv_content_num'");
    target.tv_content_num = finder.castView(view, R.id.tv_content_num, "field 'tv_content_num'");
    // The layout id keepter_titler fills the field keeperTitleView; the two names differ, so both
    // must be kept in step when either one changes.
    view = finder.findRequiredView(source, R.id.keepter_titler, "field 'keeperTitleView'");
    target.keeperTitleView = finder.castView(view, R.id.keepter_titler, "field 'keeperTitleView'");
  }

  /**
   * Clears the five fields that bind set, in the same order, so the activity holds no views after
   * it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.et_title = null;
    target.edtTxt_content = null;
    target.tv_title_num = null;
    target.tv_content_num = null;
    target.keeperTitleView = null;
  }
}
