/*
 * Binds comment images into rows of item_evaluate_goods_image, drawing each image with rounded
 * corners and stretched to fill its view.
 */
package com.renrevel.product.view;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.utils.ImageLoader;

public class EvaluateGoodsImageAdapter extends BaseQuickAdapter<ProductComment.Images, BaseViewHolder> {

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected EvaluateGoodsImageAdapter() {
        super(R.layout.item_evaluate_goods_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ProductComment.Images proImg) {
        ImageView imageView = baseViewHolder.getView(R.id.imageView);
        // A null or empty URL skips the load and leaves the ImageView as it is.
        if (!TextUtils.isEmpty(proImg.getImageUrl())) {
            ImageLoader.loadRoundImageWithScale(imageView, proImg.getImageUrl(), 5, ImageView.ScaleType.FIT_XY);
        }
    }
}
