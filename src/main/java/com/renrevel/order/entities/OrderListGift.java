/*
 * Gift line parsed from JSON: name, price and image URL.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderListGift implements Serializable {
    private String goodsName;
    /**
     * BigDecimal keeps the JSON price digits exactly, so 19.90 is not rounded the way a float
     * would round it.
     */
    private BigDecimal goodsPrice;
    private String skuMmageUrl;

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public String getSkuMmageUrl() {
        return skuMmageUrl;
    }
}
