/*
 * Reply to a cart count change: the cart id, new goods number and selection flag sit beside the
 * BaseResponse fields, and the detailed CartChangerGoodsNumber result sits in data.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 购物车改变库存返回
 */
public class CartChangerGoodsNumberResponse extends BaseResponse {
    /**
     * A long id, matching the Long cart ids in batch delete replies.
     */
    private long cartId;
    private int goodsNumber;
    private int isSelected;

    private CartChangerGoodsNumber data;

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public CartChangerGoodsNumber getData() {
        return data;
    }

    public void setData(CartChangerGoodsNumber data) {
        this.data = data;
    }
}
