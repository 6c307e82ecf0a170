/*
 * Connects OrderOneselfFragment's fields and click handling to the views of its layout, acting as
 * the ButterKnife ViewBinder for that fragment. bind looks up each view by its R.id in source,
 * casts it to the field's type and stores it on the target. Eight of those views also get a
 * debouncing click listener that forwards to the target's onViewClicked. unbind clears the same
 * thirty fields, so after it runs the fragment holds no view references from this binding. bind
 * must run once the layout's views exist and before the fields are read.
 */
package com.renrevel.order.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.renrevel.R;
import com.renrevel.base.view.LoadingView;

/**
 * T is bounded by OrderOneselfFragment so the binder can write the fragment's fields directly,
 * which means none of these fields can be private.
 */
public class OrderOneselfFragment$$ViewBinder<T extends OrderOneselfFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the layout in a fixed order, with one findRequiredView and castView pair per field. The
   * description string is what ButterKnife puts in its error when an id is absent from source, so
   * a layout missing any of these ids makes binding fail instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, and each setOnClickListener below attaches to whatever it holds at
    // that moment. A listener call must therefore stay directly after its own findRequiredView,
    // before view is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.storeAddress, "field 'storeAddress'");
    target.storeAddress = finder.castView(view, R.id.storeAddress, "field 'storeAddress'");
    view = finder.findRequiredView(source, R.id.pickUptime, "field 'pickUptime' and method 'onViewClicked'");
    target.pickUptime = finder.castView(view, R.id.pickUptime, "field 'pickUptime'");
    // Every clickable view forwards to the same onViewClicked(View), so that handler can tell
    // pickUptime, pickPhone, protocolTv and the others apart only by the view it receives. The
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pickPhone, "field 'pickPhone' and method 'onViewClicked'");
    target.pickPhone = finder.castView(view, R.id.pickPhone, "field 'pickPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol_agree_cb, "field 'protocolAgreeCb'");
    target.protocolAgreeCb = finder.castView(view, R.id.protocol_agree_cb, "field 'protocolAgreeCb'");
    view = finder.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = finder.castView(view, R.id.protocol_tv, "field 'protocolTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.counter_image_url, "field 'counter_image_url'");
    target.counter_image_url = finder.castView(view, R.id.counter_image_url, "field 'counter_image_url'");
    view = finder.findRequiredView(source, R.id.brandName, "field 'brandName'");
    target.brandName = finder.castView(view, R.id.brandName, "field 'brandName'");
    view = finder.findRequiredView(source, R.id.prdListRecyclerView, "field 'prdListRecyclerView'");
    target.prdListRecyclerView = finder.castView(view, R.id.prdListRecyclerView, "field 'prdListRecyclerView'");
    view = finder.findRequiredView(source, R.id.payAmount, "field 'payAmount'");
    target.payAmount = finder.castView(view, R.id.payAmount, "field 'payAmount'");
    view = finder.findRequiredView(source, R.id.protocol_tv2, "field 'protocolTv2' and method 'onViewClicked'");
    target.protocolTv2 = finder.castView(view, R.id.protocol_tv2, "field 'protocolTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_order, "field 'commitOrder' and method 'onViewClicked'");
    target.commitOrder = finder.castView(view, R.id.commit_order, "field 'commitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_pay, "field 'totalPay'");
    target.totalPay = finder.castView(view, R.id.total_pay, "field 'totalPay'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.storeMapUpLayout, "field 'storeMapUpLayout' and method 'onViewClicked'");
    target.storeMapUpLayout = finder.castView(view, R.id.storeMapUpLayout, "field 'storeMapUpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_save, "field 'orderSave'");
    target.orderSave = finder.castView(view, R.id.order_save, "field 'orderSave'");
    view = finder.findRequiredView(source, R.id.tv_order_save, "field 'tvOrderSave'");
    target.tvOrderSave = finder.castView(view, R.id.tv_order_save, "field 'tvOrderSave'");
    view = finder.findRequiredView(source, R.id.tv_vip_rights, "field 'tvVipRights'");
    target.tvVipRights = finder.castView(view, R.id.tv_vip_rights, "field 'tvVipRights'");
    // Both tvOpenVip here and llOpenVip further down forward to onViewClicked, so a tap on either
    // reaches the same handler and is told apart only by the view passed in.
    view = finder.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onViewClicked'");
    target.tvOpenVip = finder.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_not_open_vip, "field 'clNotOpenVip'");
    target.clNotOpenVip = finder.castView(view, R.id.cl_not_open_vip, "field 'clNotOpenVip'");
    // Stored without castView, so this field takes the view as a plain View.
    view = finder.findRequiredView(source, R.id.space2, "field 'space2'");
    target.space2 = view;
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.tv_vip_save_tag, "field 'tvVipSaveTag'");
    target.tvVipSaveTag = finder.castView(view, R.id.tv_vip_save_tag, "field 'tvVipSaveTag'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.tv_vip_save, "field 'tvVipSave'");
    target.tvVipSave = finder.castView(view, R.id.tv_vip_save, "field 'tvVipSave'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.ll_open_vip, "field 'llOpenVip' and method 'onViewClicked'");
    target.llOpenVip = finder.castView(view, R.id.ll_open_vip, "field 'llOpenVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_vip_save, "field 'tvBottomVipSave'");
    target.tvBottomVipSave = finder.castView(view, R.id.tv_bottom_vip_save, "field 'tvBottomVipSave'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer references these
   * views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.storeAddress = null;
    target.pickUptime = null;
    target.pickPhone = null;
    target.protocolAgreeCb = null;
    target.protocolTv = null;
    target.counter_image_url = null;
    target.brandName = null;
    target.prdListRecyclerView = null;
    target.payAmount = null;
    target.protocolTv2 = null;
    target.commitOrder = null;
    target.total = null;
    target.totalPay = null;
    target.rootView = null;
    target.bmapView = null;
    target.storeMapUpLayout = null;
    target.orderSave = null;
    target.tvOrderSave = null;
    target.tvVipRights = null;
    target.tvOpenVip = null;
    target.clNotOpenVip = null;
    target.space2 = null;
    target.ivVip = null;
    target.tvVipSaveTag = null;
    target.save = null;
    target.tvVipSave = null;
    target.ivRightArrow = null;
    target.llOpenVip = null;
    target.tvBottomVipSave = null;
    target.mLoadingView = null;
  }
}
