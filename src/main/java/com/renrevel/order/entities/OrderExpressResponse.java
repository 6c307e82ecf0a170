/*
 * Adds one OrderExpressResponseData payload to BaseResponse; getData returns null until set.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderExpressResponse extends BaseResponse{

    private OrderExpressResponseData data;

    public OrderExpressResponseData getData() {
        return data;
    }

    public void setData(OrderExpressResponseData data) {
        this.data = data;
    }
}
