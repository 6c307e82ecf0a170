/*
 * Response that wraps a list of CutPriceDetailGoods as data; getData returns null if setData was
 * never called.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class CutPriceDetailGoodsResponse extends BaseResponse {


    private List<CutPriceDetailGoods> data;

    public List<CutPriceDetailGoods> getData() {
        return data;
    }

    public void setData(List<CutPriceDetailGoods> data) {
        this.data = data;
    }
}
