package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderListGift implements Serializable {
    private String goodsName;
    private BigDecimal goodsPrice;
    private String skuMmageUrl;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getSkuMmageUrl() {
        return skuMmageUrl;
    }

    public void setSkuMmageUrl(String skuMmageUrl) {
        this.skuMmageUrl = skuMmageUrl;
    }
}
