/*
 * Detail response that wraps one OrderGoodsDetailData and carries a state string.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderGoodsDetailResponse extends BaseResponse {
    private OrderGoodsDetailData data;
    private String state;

    public OrderGoodsDetailData getData() {
        return data;
    }

    /**
     * Overwrites any state value Gson read from the JSON.
     */
    public void setState(String state) {
        this.state = state;
    }
}
