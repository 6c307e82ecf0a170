/*
 * Response wrapper whose data is a list of SkuList entries from the search package, read with
 * getData and replaced with setData.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.search.entities.SkuList;

import java.util.List;

public class CartRecommendResponse extends BaseResponse {
    private List<SkuList> data;//推荐商品

    public List<SkuList> getData() {
        return data;
    }

    public void setData(List<SkuList> data) {
        this.data = data;
    }
}
