/*
 * Supplies pages for a ConvenientBanner. createView builds a FIT_XY ImageView, and UpdateUI then
 * fills it with the SKU's image through Glide, so createView must run first.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renrevel.product.entities.ProductDetail;

public class BannerHolder implements Holder<ProductDetail.SkuAttributes> {
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, ProductDetail.SkuAttributes data) {
        // Clears the old bitmap so a reused page shows nothing while the new image loads.
        imageView.setImageBitmap(null);
        Glide.with(context).load(data.getImageUrl()).into(imageView);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
