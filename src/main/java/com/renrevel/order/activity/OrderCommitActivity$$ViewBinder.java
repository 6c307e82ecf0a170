/*
 * Binds the activity's two @Bind fields: bind looks each view up by id in the source, fails with
 * the field's description when it is not found, casts it and stores it on the target; unbind
 * clears both fields.
 */
package com.renrevel.order.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.renrevel.R;

public class OrderCommitActivity$$ViewBinder<T extends OrderCommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_select_rg, "field 'tabSelectRg'");
    target.tabSelectRg = finder.castView(view, R.id.tab_select_rg, "field 'tabSelectRg'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tabSelectRg = null;
    target.viewpager = null;
  }
}
