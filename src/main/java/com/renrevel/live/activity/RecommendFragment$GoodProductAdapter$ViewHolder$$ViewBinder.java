/*
 * Binds the six views of one product row held by a GoodProductAdapter view holder. bind looks up
 * each required id in the row view and casts it into the holder's field, and unbind sets the same
 * six fields back to null. A missing id or a view of the wrong type makes bind throw, naming the
 * quoted field.
 */
package com.renrevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class RecommendFragment$GoodProductAdapter$ViewHolder$$ViewBinder<T extends RecommendFragment.GoodProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The row layout must contain all six ids. The holder's fields cannot be private, because
        // this separate class writes them directly.
        target.ivProductPic = finder.castView((View) finder.findRequiredView(source, R.id.ivProductPic, "field 'ivProductPic'"), R.id.ivProductPic, "field 'ivProductPic'");
        target.tvCounterName = finder.castView((View) finder.findRequiredView(source, R.id.tvCounterName, "field 'tvCounterName'"), R.id.tvCounterName, "field 'tvCounterName'");
        target.tvBuyPrice = finder.castView((View) finder.findRequiredView(source, R.id.tvBuyPrice, "field 'tvBuyPrice'"), R.id.tvBuyPrice, "field 'tvBuyPrice'");
        target.ivCounterPic = finder.castView((View) finder.findRequiredView(source, R.id.ivCounterPic, "field 'ivCounterPic'"), R.id.ivCounterPic, "field 'ivCounterPic'");
        target.tvSalePrice = finder.castView((View) finder.findRequiredView(source, R.id.tvSalePrice, "field 'tvSalePrice'"), R.id.tvSalePrice, "field 'tvSalePrice'");
        target.tvAddCart = finder.castView((View) finder.findRequiredView(source, R.id.tvAddCart, "field 'tvAddCart'"), R.id.tvAddCart, "field 'tvAddCart'");
    }

    @Override
    public void unbind(T target) {
        target.ivProductPic = null;
        target.tvCounterName = null;
        target.tvBuyPrice = null;
        target.ivCounterPic = null;
        target.tvSalePrice = null;
        target.tvAddCart = null;
    }
}
