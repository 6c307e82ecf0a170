/*
 * Response type whose data payload Gson fills from JSON; only a getter exposes it.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderCreateResponse extends BaseResponse {
    private OrderCreate data;

    public OrderCreate getData() {
        return data;
    }
}
