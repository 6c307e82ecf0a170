/*
 * Binds each product of a coupon's goods list to a row with its name, price and image. The
 * add-to-cart view and the whole row are registered for child clicks, so taps on them reach the
 * child-click listener set on the adapter, which tells them apart by view id.
 */
package com.renrevel.coupon.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.coupon.entities.CouponsGoodsListResp;

import java.util.List;

public class CouponsGoodsListAdapter extends BaseQuickAdapter<CouponsGoodsListResp.DataBean.CounterSkuListBean, BaseViewHolder> {
    public CouponsGoodsListAdapter(int layoutResId, @Nullable List<CouponsGoodsListResp.DataBean.CounterSkuListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsGoodsListResp.DataBean.CounterSkuListBean item) {
        holder.setText(R.id.title_tv,item.getGoodsName())
                .addOnClickListener(R.id.add_cart_tv)
                .addOnClickListener(R.id.main_layout)
                .setText(R.id.price_tv,mContext.getString(R.string.money_symbol) + " " + item.getSalePrice().toPlainString());
        ImageView view = holder.getView(R.id.image_iv);
        Glide.with(mContext).load(item.getImageUrl()).into(view);
    }
}
