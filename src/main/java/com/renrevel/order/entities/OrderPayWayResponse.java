/*
 * Extends BaseResponse with one data field that carries an OrderPayWay payload and is null until
 * set.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderPayWayResponse extends BaseResponse {

    private OrderPayWay data;

    public OrderPayWay getData() {
        return data;
    }

    public void setData(OrderPayWay data) {
        this.data = data;
    }

}
