/*
 * Response wrapper that adds a CartAmount payload, kept in data, to the BaseResponse fields.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 返回购物车商品数量
 *
 */
public class CartAmountResponse extends BaseResponse {
    private CartAmount data;

    public CartAmount getData() {
        return data;
    }

    public void setData(CartAmount data) {
        this.data = data;
    }
}
