/*
 * Extends BaseResponse with a list of ProductComment items and a counterSkuId; counterSkuId reads
 * 0 and data null until they are set.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 商品评论返回体
 */

public class ProductCommentResponse extends BaseResponse {

    private long counterSkuId;
    private List<ProductComment> data;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public List<ProductComment> getData() {
        return data;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setData(List<ProductComment> data) {
        this.data = data;
    }
}
