/*
 * Write-only line item: skuId and count are longs that are set and never read back here.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class GoodsReq implements Serializable {
    private long count;
    private long skuId;

    public void setCount(long count) {
        this.count = count;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
