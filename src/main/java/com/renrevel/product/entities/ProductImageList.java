package com.renrevel.product.entities;

import java.io.Serializable;

/**
 * 商品轮播图: an image of the top pager; the first one may carry a video (videoUrl empty when it has none).
 */
public class ProductImageList implements Serializable {

    private String imageUrl;
    private String videoUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
