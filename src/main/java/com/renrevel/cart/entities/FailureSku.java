/*
 * Serializable entry for one invalid cart item: the cart row id, product name and image. Being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;

/**
 * 失效货品
 */
public class FailureSku implements Serializable {

    /**
     * 购物车id
     */
    private long id;
    /**
     * 产品名称
     */
    private String goodsName;
    /**
     * 商品图片
     */
    private String imageUrl;

    /**
     * The cart row's id, not the product's.
     */
    public long getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
