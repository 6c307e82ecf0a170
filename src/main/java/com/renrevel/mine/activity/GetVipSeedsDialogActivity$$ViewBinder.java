/*
 * Binds the code field, the submit button and the background layout by id, and routes clicks on
 * the submit button to onViewClicked. Any required view missing from the layout makes the binding
 * throw. Unbind clears the three references but does not remove the click listener.
 */
package com.renrevel.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class GetVipSeedsDialogActivity$$ViewBinder<T extends GetVipSeedsDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.etCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    // One lookup serves both the field and the click method, so the error text names both.
    View view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // The debouncing listener drops clicks that follow another click too closely, on top of the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.ll_bg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'"), R.id.ll_bg, "field 'll_bg'");
  }

  @Override
  public void unbind(T target) {
    target.etCode = null;
    target.tvCommit = null;
    target.ll_bg = null;
  }
}
