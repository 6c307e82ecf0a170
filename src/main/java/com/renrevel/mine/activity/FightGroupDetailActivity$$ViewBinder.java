/*
 * Connects FightGroupDetailActivity's view fields to the inflated views by id and routes taps to
 * its onViewClicked. bind looks up each required view and casts it into the matching field. For
 * back, tv_group_detail, tv_invite, tv_action and logistics_arrow, it also attaches a click
 * listener. unbind clears every field. The field list and click ids mirror the @Bind and @OnClick
 * annotations in the activity, so adding, renaming or retyping one there needs the same change
 * here.
 */
package com.renrevel.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

/**
 * 拼团详情
 */

public class FightGroupDetailActivity$$ViewBinder<T extends FightGroupDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs when the activity calls ButterKnife.bind after setContentView. Every lookup is
     * required, so a layout missing any of these ids fails at bind time, and the description
     * string names the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in a local so the same instance can be cast into the field and also
        // given the click listener.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Rapid repeat taps are ignored. The accepted tap is passed to onViewClicked, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one expression. The cast must
        // match the declared field type, for example CircleImageView for ivCounter.
        target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvStatusDescribe = finder.castView(finder.findRequiredView(source, R.id.tv_status_describe, "field 'tvStatusDescribe'"), R.id.tv_status_describe, "field 'tvStatusDescribe'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvGroupStatus = finder.castView(finder.findRequiredView(source, R.id.tv_group_status, "field 'tvGroupStatus'"), R.id.tv_group_status, "field 'tvGroupStatus'");
        // Same pattern for the group detail link; onViewClicked ignores its click until data has
        // loaded.
        view = finder.findRequiredView(source, R.id.tv_group_detail, "field 'tvGroupDetail' and method 'onViewClicked'");
        target.tvGroupDetail = finder.castView(view, R.id.tv_group_detail, "field 'tvGroupDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRemainTime = finder.castView(finder.findRequiredView(source, R.id.tv_remain_time, "field 'tvRemainTime'"), R.id.tv_remain_time, "field 'tvRemainTime'");
        target.tvRemainCount = finder.castView(finder.findRequiredView(source, R.id.tv_remain_count, "field 'tvRemainCount'"), R.id.tv_remain_count, "field 'tvRemainCount'");
        target.rvPeople = finder.castView(finder.findRequiredView(source, R.id.rv_people, "field 'rvPeople'"), R.id.rv_people, "field 'rvPeople'");
        // Invite button; its click shares through the activity's wxApi.
        view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
        target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCounter = finder.castView(finder.findRequiredView(source, R.id.iv_counter, "field 'ivCounter'"), R.id.iv_counter, "field 'ivCounter'");
        target.tvCounter = finder.castView(finder.findRequiredView(source, R.id.tv_counter, "field 'tvCounter'"), R.id.tv_counter, "field 'tvCounter'");
        target.ivGoods = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'"), R.id.iv_goods, "field 'ivGoods'");
        target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvActuallyPay = finder.castView(finder.findRequiredView(source, R.id.tv_actually_pay, "field 'tvActuallyPay'"), R.id.tv_actually_pay, "field 'tvActuallyPay'");
        target.tvGoodsTotal = finder.castView(finder.findRequiredView(source, R.id.tv_goods_total, "field 'tvGoodsTotal'"), R.id.tv_goods_total, "field 'tvGoodsTotal'");
        target.tvTax = finder.castView(finder.findRequiredView(source, R.id.tv_tax, "field 'tvTax'"), R.id.tv_tax, "field 'tvTax'");
        target.tvFreight = finder.castView(finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'"), R.id.tv_freight, "field 'tvFreight'");
        target.tvOrderCode = finder.castView(finder.findRequiredView(source, R.id.tv_order_code, "field 'tvOrderCode'"), R.id.tv_order_code, "field 'tvOrderCode'");
        target.tvPayWay = finder.castView(finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'"), R.id.tv_pay_way, "field 'tvPayWay'");
        target.tvPayCode = finder.castView(finder.findRequiredView(source, R.id.tv_pay_code, "field 'tvPayCode'"), R.id.tv_pay_code, "field 'tvPayCode'");
        // The activity dispatches this button's click by its label text, not only by its id.
        view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The loading view has no click binding here; its retry is wired through
        // LoadingView.setListener in onCreate.
        target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'"), R.id.loading_view, "field 'mLoadingView'");
        target.cl_fight_group_people = finder.castView(finder.findRequiredView(source, R.id.cl_fight_group_people, "field 'cl_fight_group_people'"), R.id.cl_fight_group_people, "field 'cl_fight_group_people'");
        // Last clickable view; refreshViews sets its visibility from the express state.
        view = finder.findRequiredView(source, R.id.logistics_arrow, "field 'logistics_arrow' and method 'onViewClicked'");
        target.logistics_arrow = finder.castView(view, R.id.logistics_arrow, "field 'logistics_arrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every bound field so the activity no longer refers to the views. The click listeners
     * set on the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.tvStatus = null;
        target.tvStatusDescribe = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvGroupStatus = null;
        target.tvGroupDetail = null;
        target.tvRemainTime = null;
        target.tvRemainCount = null;
        target.rvPeople = null;
        target.tvInvite = null;
        target.ivCounter = null;
        target.tvCounter = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvActuallyPay = null;
        target.tvGoodsTotal = null;
        target.tvTax = null;
        target.tvFreight = null;
        target.tvOrderCode = null;
        target.tvPayWay = null;
        target.tvPayCode = null;
        target.tvAction = null;
        target.mLoadingView = null;
        target.cl_fight_group_people = null;
        target.logistics_arrow = null;
    }
}
