package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 赠品
 */
public class Gift implements Serializable, Cloneable {

    /**
     * 赠品名称
     */
    private String goodsName;
    /**
     * 赠品sku名称
     */
    private String skuName;
    /**
     * 赠品图片
     */
    private String imageUrl;
    /**
     * 赠品数量
     */
    private int inventoryQuantity;
    /**
     * 价格
     */
    private BigDecimal salePrice;

    @Override
    public Object clone() {
        Gift gift = null;
        try {
            gift = (Gift) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return gift;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getInventoryQuantity() {
        return inventoryQuantity;
    }

    public void setInventoryQuantity(int inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }
}
