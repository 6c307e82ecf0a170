/*
 * Extends BaseResponse with one data field that holds an OrderWxpayParam payload and is null until
 * setData runs.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderWxpayParamResponse extends BaseResponse {

    private OrderWxpayParam data;

    public OrderWxpayParam getData() {
        return data;
    }

    public void setData(OrderWxpayParam data) {
        this.data = data;
    }
}
