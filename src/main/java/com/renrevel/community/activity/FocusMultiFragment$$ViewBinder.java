/*
 * Binds FocusMultiFragment's two titles and two lists to views in its layout, and later clears
 * them. bind looks each id up in source through the finder, which requires the view to be present,
 * then casts it to the field's declared type. unbind sets the same four fields back to null so the
 * fragment stops holding its views.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;

public class FocusMultiFragment$$ViewBinder<T extends com.renrevel.community.activity.FocusMultiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The description string is what the finder reports if the id is missing or the view has the
    // wrong type.
    target.tvTitleUser = finder.castView((View) finder.findRequiredView(source, R.id.tvTitleUser, "field 'tvTitleUser'"), R.id.tvTitleUser, "field 'tvTitleUser'");
    target.lvUser = finder.castView((View) finder.findRequiredView(source, R.id.lvUser, "field 'lvUser'"), R.id.lvUser, "field 'lvUser'");
    target.tvTitleCounter = finder.castView((View) finder.findRequiredView(source, R.id.tvTitleCounter, "field 'tvTitleCounter'"), R.id.tvTitleCounter, "field 'tvTitleCounter'");
    target.lvCounter = finder.castView((View) finder.findRequiredView(source, R.id.lvCounter, "field 'lvCounter'"), R.id.lvCounter, "field 'lvCounter'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitleUser = null;
    target.lvUser = null;
    target.tvTitleCounter = null;
    target.lvCounter = null;
  }
}
