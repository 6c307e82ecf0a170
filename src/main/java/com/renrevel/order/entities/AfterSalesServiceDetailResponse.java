/*
 * Adds a single AfterSalesServiceDetailData payload to the inherited BaseResponse fields; getData
 * is null until set.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class AfterSalesServiceDetailResponse extends BaseResponse{

    private AfterSalesServiceDetailData data;

    public AfterSalesServiceDetailData getData() {
        return data;
    }

    public void setData(AfterSalesServiceDetailData data) {
        this.data = data;
    }
}
