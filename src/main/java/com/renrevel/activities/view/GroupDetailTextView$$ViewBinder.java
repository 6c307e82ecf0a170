package com.renrevel.activities.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

/**
 * Fills the compound view's two labels and divider by looking each up by id. Both labels are cast
 * to TextView; line is stored as found, since its field type is plain View. unbind clears all
 * three fields.
 */
public class GroupDetailTextView$$ViewBinder<T extends com.renrevel.activities.view.GroupDetailTextView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (TextView) finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.tvLeft = null;
    target.tvRight = null;
    target.line = null;
  }
}
