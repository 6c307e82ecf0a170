/*
 * One favourite: counterSkuId and name at the top, the counter details nested in counterSku, which
 * may be null.
 */
package com.renrevel.mine.entities;

/**
 * 我的收藏：收藏的专柜商品
 */
public class AppusersCollectionData {
    private long counterSkuId;
    private String name;
    private CounterSku counterSku;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public String getName() {
        return name;
    }

    public CounterSku getCounterSku() {
        return counterSku;
    }
}
