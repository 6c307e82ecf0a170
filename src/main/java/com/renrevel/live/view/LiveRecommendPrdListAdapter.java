/*
 * Binds each recommended live product into a row of live_recommend_prd_item through
 * BaseQuickAdapter, which supplies the list handling, the holder and the context. For each row it
 * loads the product image with Glide and fills in the name, price and sort number. It also
 * registers the add-to-cart button and the whole row for child clicks, so the hosting screen
 * handles taps through the adapter's child-click listener.
 */
package com.renrevel.live.view;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.live.entities.LiveGoodsResponse;

import java.util.List;

public class LiveRecommendPrdListAdapter extends BaseQuickAdapter<LiveGoodsResponse.GoodProduct, BaseViewHolder> {

    public LiveRecommendPrdListAdapter(@Nullable List<LiveGoodsResponse.GoodProduct> data) {
        super(R.layout.live_recommend_prd_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final LiveGoodsResponse.GoodProduct goodProduct) {


        ImageView goodsImageView = baseViewHolder.getView(R.id.ivProductPic);
        Glide.with(mContext).load(goodProduct.getSkuImageurl()).into(goodsImageView);

        // The sort number has "" appended so it is passed as text; a bare int would pick the
        // setText overload that takes a string resource id.
        baseViewHolder.setText(R.id.tvCounterName, goodProduct.getSkuName())
                .setText(R.id.tvBuyPrice, "¥ " + goodProduct.getSalePrice())
                .setText(R.id.sortNum, goodProduct.getSortNum()+"")
                .addOnClickListener(R.id.tvAddCart)
                .addOnClickListener(R.id.main_layout);

    }

}
