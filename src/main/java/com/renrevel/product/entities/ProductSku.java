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

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public void setCountryImageUrl(String countryImageUrl) {
        this.countryImageUrl = countryImageUrl;
    }

    public List<ProductImageList> getImageList() {
        return imageList;
    }

    public void setImageList(List<ProductImageList> imageList) {
        this.imageList = imageList;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public boolean isForeignPriceFlag() {
        return foreignPriceFlag;
    }

    public void setForeignPriceFlag(boolean foreignPriceFlag) {
        this.foreignPriceFlag = foreignPriceFlag;
    }
}
