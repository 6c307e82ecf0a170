/*
 * Binds the posting screen's rows, buttons, text views and label list to the activity's fields.
 * Clicks on five of these views are routed to the activity's single onclick handler, which tells
 * them apart by view id. unbind nulls every bound field so the activity no longer references the
 * views.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class SendViedeoActivity$$ViewBinder<T extends com.renrevel.community.activity.SendViedeoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports what depended
    // on it.
    view = finder.findRequiredView(source, R.id.ln_tag, "field 'ln_tag' and method 'onclick'");
    target.ln_tag = finder.castView(view, R.id.ln_tag, "field 'ln_tag'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // pending, which helps keep a quick double tap from being handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_content, "field 'ln_content' and method 'onclick'");
    target.ln_content = finder.castView(view, R.id.ln_content, "field 'ln_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ln_loc, "field 'ln_loc' and method 'onclick'");
    target.ln_loc = finder.castView(view, R.id.ln_loc, "field 'ln_loc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The address row gets a field but no click handler; the activity only shows or hides it.
    view = finder.findRequiredView(source, R.id.ln_adress, "field 'ln_adress'");
    target.ln_adress = finder.castView(view, R.id.ln_adress, "field 'ln_adress'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'onclick'");
    target.iv_send = finder.castView(view, R.id.iv_send, "field 'iv_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The remaining views are display-only and are bound without listeners.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_loc, "field 'tv_loc'");
    target.tv_loc = finder.castView(view, R.id.tv_loc, "field 'tv_loc'");
    view = finder.findRequiredView(source, R.id.label_recyclerView, "field 'label_recyclerView'");
    target.label_recyclerView = finder.castView(view, R.id.label_recyclerView, "field 'label_recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so each newly bound view needs a matching line.
    target.ln_tag = null;
    target.ln_content = null;
    target.ln_loc = null;
    target.ln_adress = null;
    target.iv_send = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_loc = null;
    target.label_recyclerView = null;
  }
}
