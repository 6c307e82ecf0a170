/*
 * Response wrapper whose data is a CartListData, the same type the delete and count-change replies
 * return as refreshData.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 购物车列表
 */
public class CartListResponse extends BaseResponse {

    private CartListData data;

    public CartListData getData() {
        return data;
    }

    public void setData(CartListData data) {
        this.data = data;
    }
}
