package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseType;
import java.io.Serializable;

/**
 * 商品详情图: one picture of the detail strip, its size in pixels and the template it opens when tapped
 * (null for none).
 */
public class GoodsDetail implements Serializable {

    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private BaseType imageLinkMap;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public BaseType getImageLinkMap() {
        return imageLinkMap;
    }
}
