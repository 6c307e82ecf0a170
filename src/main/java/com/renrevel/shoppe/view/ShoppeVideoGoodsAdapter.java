/*
 * Binds one goods item of a video entry: its title, the currency symbol joined to the foreign
 * price, and its image.
 */
package com.renrevel.shoppe.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.shoppe.entities.ShoppeVideoListResponse;

public class ShoppeVideoGoodsAdapter extends BaseQuickAdapter<ShoppeVideoListResponse.ShoppeVideo.Goods, BaseViewHolder> {

    /**
     * The constructor is protected, so the adapter is built from this package or a subclass.
     */
    protected ShoppeVideoGoodsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppeVideoListResponse.ShoppeVideo.Goods item) {
        // Price text is a plain join of symbol and price with no separator.
        helper.setText(R.id.tv_product1, item.getSkuTitle())
                .setText(R.id.tv_price1, item.getCurrencySymbol() + item.getForeignPrice());
        ImageView imageView = helper.getView(R.id.imageView1);
        Glide.with(helper.itemView.getContext())
                .load(item.getImageUrl())
                .into(imageView);
    }
}
