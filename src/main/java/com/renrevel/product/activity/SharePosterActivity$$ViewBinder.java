/*
 * Connects SharePosterActivity's bound fields and its onViewClicked handler to views by resource
 * id when ButterKnife.bind(this) runs in onCreate. bind looks up each id, fails if a view is
 * missing, and casts it into the matching field. It then gives each of the three buttons its own
 * debouncing listener. All three forward to the same onViewClicked, which tells them apart by view
 * id. unbind clears the nine view fields.
 */
package com.renrevel.product.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class SharePosterActivity$$ViewBinder<T extends com.renrevel.product.activity.SharePosterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the inflated layout; the quoted text names
        // the field or method in that error.
        view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
        target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
        target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
        view = finder.findRequiredView(source, R.id.tv_sale_price, "field 'tvSalePrice'");
        target.tvSalePrice = finder.castView(view, R.id.tv_sale_price, "field 'tvSalePrice'");
        view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
        target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.cl_bg, "field 'clBg'");
        target.clBg = finder.castView(view, R.id.cl_bg, "field 'clBg'");
        view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a further click that arrives before clicks are
        // re-enabled on the main thread, so a quick double tap does not save or share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weixin, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_weixin_friend, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views and still hold
        // target.
        target.civHead = null;
        target.tvName = null;
        target.tvContent = null;
        target.ivGoods = null;
        target.tvSalePrice = null;
        target.tvOriginalPrice = null;
        target.tvGoodsName = null;
        target.ivCode = null;
        target.clBg = null;
    }
}
