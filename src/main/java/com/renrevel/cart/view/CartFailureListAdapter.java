/*
 * Binds an invalid cart item: the product name, a delete control whose click goes to the adapter's
 * child click listener, a SKU block at half opacity, and a rounded product image or a default
 * image.
 */
package com.renrevel.cart.view;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.cart.entities.FailureSku;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class CartFailureListAdapter extends BaseQuickAdapter<FailureSku, BaseViewHolder> {
    public CartFailureListAdapter(@Nullable List<FailureSku> data) {
        super(R.layout.cart_failure_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, FailureSku item) {

        holder.setText(R.id.product_name, item.getGoodsName()).addOnClickListener(R.id.item_delete);
        ImageView iv = holder.getView(R.id.product_img);
        holder.getView(R.id.ll_sku).setAlpha(0.5f);

        String imgUrl = item.getImageUrl();
        // Only null falls back to the default image; an empty string is still passed to
        // ImageLoader.
        if (imgUrl != null) {
            ImageLoader.loadRoundImage(iv, imgUrl, 2);
        } else {
            iv.setImageResource(R.drawable.default_square_img);
        }
    }
}
