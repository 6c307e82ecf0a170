/*
 * Supplies one banner page for ConvenientBanner: createView makes a single FIT_XY ImageView and
 * keeps it in a field, and UpdateUI loads the item's image into that same view.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.renrevel.home.entities.HomePage;
import com.renrevel.utils.ImageLoader;

/**
 * 首页banner的一页：一张图片
 */
public class BannerViewHolder implements Holder<HomePage.ImageData> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomePage.ImageData data) {
        // Relies on createView having run first for this holder, since imageView is null until
        // then.
        ImageLoader.loadImage(imageView, data.getImageUrl(), ImageView.ScaleType.FIT_XY);
    }
}
