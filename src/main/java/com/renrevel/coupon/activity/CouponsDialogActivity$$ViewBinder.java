/*
 * Binds CouponsDialogActivity's eight view fields by id and sends clicks on the cancel, confirm
 * and result confirm views to onViewClicked. bind runs from ButterKnife.bind after setContentView
 * in onCreate, and unbind, reached from onDestroy, nulls all eight fields.
 */
package com.renrevel.coupon.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

//<editor-fold defaultstate="collapsed" desc="Generated Code">

public class CouponsDialogActivity$$ViewBinder<T extends CouponsDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The code input, error text, panels and message view get fields only; the activity changes
    // their content and visibility itself.
    view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
    target.codeEt = finder.<EditText>castView(view, R.id.code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = finder.<TextView>castView(view, R.id.cancel_tv, "field 'cancelTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = finder.<TextView>castView(view, R.id.confirm_tv, "field 'confirmTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exchange_error_tv, "field 'exchangeErrorTv'");
    target.exchangeErrorTv = finder.<TextView>castView(view, R.id.exchange_error_tv, "field 'exchangeErrorTv'");
    view = finder.findRequiredView(source, R.id.exchange_ll, "field 'exchangeLl'");
    target.exchangeLl = finder.<LinearLayout>castView(view, R.id.exchange_ll, "field 'exchangeLl'");
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = finder.<TextView>castView(view, R.id.message_tv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.result_confirm_tv, "field 'resultConfirmTv' and method 'onViewClicked'");
    target.resultConfirmTv = finder.<TextView>castView(view, R.id.result_confirm_tv, "field 'resultConfirmTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every id looked up here has to exist in the layout set by setContentView, or bind stops with
    // an error naming the field.
    view = finder.findRequiredView(source, R.id.result_ll, "field 'resultLl'");
    target.resultLl = finder.<LinearLayout>castView(view, R.id.result_ll, "field 'resultLl'");
  }

  /**
   * Nulls every field bind assigned, so the activity keeps no view references after onDestroy.
   */
  @Override public void unbind(T target) {
    target.codeEt = null;
    target.cancelTv = null;
    target.confirmTv = null;
    target.exchangeErrorTv = null;
    target.exchangeLl = null;
    target.messageTv = null;
    target.resultConfirmTv = null;
    target.resultLl = null;
  }
}
