/*
 * Adds one OrderAlipayParam payload to BaseResponse; getData is null until set.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderAlipayParamResponse extends BaseResponse{
    private OrderAlipayParam data;

    public OrderAlipayParam getData() {
        return data;
    }

    public void setData(OrderAlipayParam data) {
        this.data = data;
    }
}
