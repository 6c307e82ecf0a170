/*
 * Connects CutPriceDetailActivity's @Bind fields and @OnClick handler to its views. bind looks up
 * each required view by id in source, casts it into the matching field, and attaches debounced
 * click listeners on tv_action and back that both forward to onViewClicked. unbind nulls the
 * fields again. The description strings passed with each lookup name the field or method, so an
 * error about a missing view says which binding needed it.
 */
package com.renrevel.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.renrevel.mine.view.CutPriceView;

public class CutPriceDetailActivity$$ViewBinder<T extends CutPriceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error naming the field when the id is absent from the layout,
        // so every listed view must exist.
        view = finder.findRequiredView(source, R.id.tv_time_down, "field 'tvTimeDown'");
        target.tvTimeDown = finder.castView(view, R.id.tv_time_down, "field 'tvTimeDown'");
        view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
        target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.rv_people, "field 'rvPeople'");
        target.rvPeople = finder.castView(view, R.id.rv_people, "field 'rvPeople'");
        view = finder.findRequiredView(source, R.id.ll_top_bg, "field 'llTopBg'");
        target.llTopBg = finder.castView(view, R.id.ll_top_bg, "field 'llTopBg'");
        view = finder.findRequiredView(source, R.id.rv_goods, "field 'rvGoods'");
        target.rvGoods = finder.castView(view, R.id.rv_goods, "field 'rvGoods'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.view_cut_price, "field 'viewCutPrice'");
        target.viewCutPrice = finder.castView(view, R.id.view_cut_price, "field 'viewCutPrice'");
        view = finder.findRequiredView(source, R.id.tv_deal_detail, "field 'tvDealDetail'");
        target.tvDealDetail = finder.castView(view, R.id.tv_deal_detail, "field 'tvDealDetail'");
        view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
        target.tvFail = finder.castView(view, R.id.tv_fail, "field 'tvFail'");
        // tv_action is both a field and a click source, and its description names both uses.
        view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.iv_mark, "field 'iv_mark'");
        target.iv_mark = finder.castView(view, R.id.iv_mark, "field 'iv_mark'");
        // back has no field, only a listener; onViewClicked tells the two buttons apart by the
        // clicked view's id.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTimeDown = null;
        target.ivGoods = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvCount = null;
        target.rvPeople = null;
        target.llTopBg = null;
        target.rvGoods = null;
        target.mLoadingView = null;
        target.viewCutPrice = null;
        target.tvDealDetail = null;
        target.tvFail = null;
        target.tvAction = null;
        target.group = null;
        target.iv_mark = null;
    }
}
