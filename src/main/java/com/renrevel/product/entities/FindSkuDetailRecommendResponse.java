/*
 * Extends BaseResponse with a list of SkuList items and a counterSkuId.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.search.entities.SkuList;

import java.util.List;

public class FindSkuDetailRecommendResponse extends BaseResponse{

    /**
     * A long, so it reads 0 until set, and this class cannot tell 0 apart from a missing id.
     */
    private long counterSkuId;
    private List<SkuList> data;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public List<SkuList> getData() {
        return data;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setData(List<SkuList> data) {
        this.data = data;
    }
}
