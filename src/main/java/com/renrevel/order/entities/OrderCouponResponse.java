/*
 * Response whose data is a list of OrderCoupon; it stays null until set.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class OrderCouponResponse extends BaseResponse{
    private List<OrderCoupon> data;

    public List<OrderCoupon> getData() {
        return data;
    }

    public void setData(List<OrderCoupon> data) {
        this.data = data;
    }
}
