package com.renrevel.order.entities;

import java.io.Serializable;

public class GoodsReq implements Serializable {
    private long count;
    private long skuId;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
