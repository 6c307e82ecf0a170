package com.renrevel.product.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息: the goods shown in the page header; collectionFlag says whether the user has it in favourites,
 * foreignPriceFlag whether the foreign price is shown.
 */
public class ProductSku implements Serializable {

    private String goodsName;
    private String title;
    private String description;
    private String countryName;
    private String countryImageUrl;
    private List<ProductImageList> imageList;
    private boolean collectionFlag;
    private boolean foreignPriceFlag;

    public String getGoodsName() {
        return goodsName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public List<ProductImageList> getImageList() {
        return imageList;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public boolean isForeignPriceFlag() {
        return foreignPriceFlag;
    }
}
