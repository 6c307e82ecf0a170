/*
 * Calculation reply with data; type has a setter, unlike data, so it can be stamped after parsing
 * to mark which request it answers.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderCalculateResponse extends BaseResponse {
    private OrderCalculateData data;
    private int type;

    public OrderCalculateData getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
