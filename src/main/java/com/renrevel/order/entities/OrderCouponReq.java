/*
 * Request bean pairing one counter id with the list of GoodsReq entries for that counter; the
 * goods list is stored by reference.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.util.List;

public class OrderCouponReq implements Serializable{
    private long counterId;
    private List<GoodsReq> goods;

    public long getCounterId() {
        return counterId;
    }

    public List<GoodsReq> getGoods() {
        return goods;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setGoods(List<GoodsReq> goods) {
        this.goods = goods;
    }
}
