/*
 * Response holding a single CutPriceDetail as data rather than a list; null until set.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

public class CutPriceDetailResponse extends BaseResponse {

    private CutPriceDetail data;

    public CutPriceDetail getData() {
        return data;
    }

    public void setData(CutPriceDetail data) {
        this.data = data;
    }
}
