/*
 * Connects OrderSelfPickCodeActivity to its layout. bind looks up each view by id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the activity; unbind clears
 * those fields again. Two of the views, the address button and the store map strip, also get click
 * listeners that forward to the activity's onViewClicked, which then switches on the clicked
 * view's id. bind has to run after the content view is set, because every lookup is required.
 */
package com.renrevel.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class OrderSelfPickCodeActivity$$ViewBinder<T extends OrderSelfPickCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the field when an id is missing from the
   * layout, so every id listed here must exist in the layout this activity uses. source is where
   * the views are searched for, which is the activity itself when ButterKnife.bind(this) is
   * called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.qrCodeImg = finder.castView((View) finder.findRequiredView(source, R.id.qr_code_img, "field 'qrCodeImg'"), R.id.qr_code_img, "field 'qrCodeImg'");
    // Reused for the two views that need both a field and a click listener from a single lookup.
    View view;
    view = (View) finder.findRequiredView(source, R.id.addressAskBtn, "field 'addressAskBtn' and method 'onViewClicked'");
    target.addressAskBtn = finder.castView(view, R.id.addressAskBtn, "field 'addressAskBtn'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so a fast double tap does not open the address page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loctionStr = finder.castView((View) finder.findRequiredView(source, R.id.loctionStr, "field 'loctionStr'"), R.id.loctionStr, "field 'loctionStr'");
    target.loctionAbroadStr = finder.castView((View) finder.findRequiredView(source, R.id.loctionAbroadStr, "field 'loctionAbroadStr'"), R.id.loctionAbroadStr, "field 'loctionAbroadStr'");
    target.pickUptime = finder.castView((View) finder.findRequiredView(source, R.id.pickUptime, "field 'pickUptime'"), R.id.pickUptime, "field 'pickUptime'");
    target.pickPhone = finder.castView((View) finder.findRequiredView(source, R.id.pickPhone, "field 'pickPhone'"), R.id.pickPhone, "field 'pickPhone'");
    target.goodsList = finder.castView((View) finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'");
    target.bmapView = finder.castView((View) finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'"), R.id.bmapView, "field 'bmapView'");
    target.code = finder.castView((View) finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
    target.status = finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'");
    target.loctionTag = finder.castView((View) finder.findRequiredView(source, R.id.loctionTag, "field 'loctionTag'"), R.id.loctionTag, "field 'loctionTag'");
    target.storeMap = finder.castView((View) finder.findRequiredView(source, R.id.storeMap, "field 'storeMap'"), R.id.storeMap, "field 'storeMap'");
    target.pickUptimeTag = finder.castView((View) finder.findRequiredView(source, R.id.pickUptimeTag, "field 'pickUptimeTag'"), R.id.pickUptimeTag, "field 'pickUptimeTag'");
    target.pickPhoneTag = finder.castView((View) finder.findRequiredView(source, R.id.pickPhoneTag, "field 'pickPhoneTag'"), R.id.pickPhoneTag, "field 'pickPhoneTag'");
    target.orderState = finder.castView((View) finder.findRequiredView(source, R.id.orderState, "field 'orderState'"), R.id.orderState, "field 'orderState'");
    target.marketImageUrl = finder.castView((View) finder.findRequiredView(source, R.id.marketImageUrl, "field 'marketImageUrl'"), R.id.marketImageUrl, "field 'marketImageUrl'");
    target.marketName = finder.castView((View) finder.findRequiredView(source, R.id.marketName, "field 'marketName'"), R.id.marketName, "field 'marketName'");
    target.totalpay = finder.castView((View) finder.findRequiredView(source, R.id.totalpay, "field 'totalpay'"), R.id.totalpay, "field 'totalpay'");
    // The layout id orderCode fills the field orderCodeTv; the activity's own orderCode field is a
    // String and is not touched here.
    target.orderCodeTv = finder.castView((View) finder.findRequiredView(source, R.id.orderCode, "field 'orderCodeTv'"), R.id.orderCode, "field 'orderCodeTv'");
    target.orderPayType = finder.castView((View) finder.findRequiredView(source, R.id.orderPayType, "field 'orderPayType'"), R.id.orderPayType, "field 'orderPayType'");
    target.orderPayNo = finder.castView((View) finder.findRequiredView(source, R.id.orderPayNo, "field 'orderPayNo'"), R.id.orderPayNo, "field 'orderPayNo'");
    target.orderCustomerService = finder.castView((View) finder.findRequiredView(source, R.id.order_customer_service, "field 'orderCustomerService'"), R.id.order_customer_service, "field 'orderCustomerService'");
    target.bottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    // Same pattern as the address button: one lookup supplies both the field and the listener that
    // forwards to onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.storeMapUpLayout, "field 'storeMapUpLayout' and method 'onViewClicked'");
    target.storeMapUpLayout = finder.castView(view, R.id.storeMapUpLayout, "field 'storeMapUpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Sets every bound view field to null so the activity keeps no view references after unbinding.
   * The click listeners stay on the views, and the activity's String and boolean fields are left
   * as they are.
   */
  @Override public void unbind(T target) {
    target.qrCodeImg = null;
    target.addressAskBtn = null;
    target.loctionStr = null;
    target.loctionAbroadStr = null;
    target.pickUptime = null;
    target.pickPhone = null;
    target.goodsList = null;
    target.bmapView = null;
    target.code = null;
    target.status = null;
    target.loctionTag = null;
    target.storeMap = null;
    target.pickUptimeTag = null;
    target.pickPhoneTag = null;
    target.orderState = null;
    target.marketImageUrl = null;
    target.marketName = null;
    target.totalpay = null;
    target.orderCodeTv = null;
    target.orderPayType = null;
    target.orderPayNo = null;
    target.orderCustomerService = null;
    target.bottomLayout = null;
    target.storeMapUpLayout = null;
  }
}
