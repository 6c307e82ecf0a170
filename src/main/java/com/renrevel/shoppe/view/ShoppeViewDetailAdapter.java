/*
 * Binds SKU rows with image, title and a yen-prefixed sale price, and reports taps on the
 * add-to-cart button and on the row layout as child clicks.
 */
package com.renrevel.shoppe.view;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.search.entities.SkuList;

import java.util.List;

public class ShoppeViewDetailAdapter extends BaseQuickAdapter<SkuList, BaseViewHolder> {

    public ShoppeViewDetailAdapter(@Nullable List<SkuList> data) {
        super(R.layout.live_recommend_prd_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuList item) {
        ImageView imageView = helper.getView(R.id.ivProductPic);
        Glide.with(helper.itemView.getContext())
                .load(item.getImageUrl())
                .into(imageView);
        // setVisible(false) hides the rank number view for every row; the two ids reach the
        // adapter's item child click listener.
        helper.setText(R.id.tvCounterName, item.getSkuTitle())
                .setText(R.id.tvBuyPrice, "¥ " + item.getSalePrice())
                .setVisible(R.id.sortNum, false)
                .addOnClickListener(R.id.tvAddCart)
                .addOnClickListener(R.id.main_layout);
    }
}
