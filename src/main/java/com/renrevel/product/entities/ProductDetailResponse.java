package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 商品详情返回体; counterSkuId is set by the task to the id it asked for.
 */
public class ProductDetailResponse extends BaseResponse {

    private long counterSkuId;
    private ProductDetail data;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public ProductDetail getData() {
        return data;
    }
}
