/*
 * Looks up the three views of an OrderSelfCodeAddressActivity by id, stores them into its
 * package-visible fields and routes back-button clicks to onViewClicked; unbind clears the fields
 * again.
 */
package com.renrevel.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class OrderSelfCodeAddressActivity$$ViewBinder<T extends OrderSelfCodeAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the text names the field and method in the
    // error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks that arrive in quick succession, so finish is not
    // triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.addressAbord, "field 'addressAbord'");
    target.addressAbord = finder.castView(view, R.id.addressAbord, "field 'addressAbord'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the views after unbinding.
    target.back = null;
    target.address = null;
    target.addressAbord = null;
  }
}
