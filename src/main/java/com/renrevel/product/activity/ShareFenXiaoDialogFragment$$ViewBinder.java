/*
 * Connects the fragment's two share buttons to onViewClicked when ButterKnife.bind runs, looking
 * each view up by id and failing if it is absent. Clicks go through a debouncing listener, so
 * quick repeated taps are filtered.
 */
package com.renrevel.product.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class ShareFenXiaoDialogFragment$$ViewBinder<T extends ShareFenXiaoDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_link, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_poster, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Empty because bind stores nothing on the target; the listeners belong to the views.
   */
  @Override
  public void unbind(T target) {
  }
}
