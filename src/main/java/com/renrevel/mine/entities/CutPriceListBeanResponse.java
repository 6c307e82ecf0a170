/*
 * Response whose data is a list of CutPriceListBean entries; getData returns the same list that
 * setData stored, or null.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class CutPriceListBeanResponse extends BaseResponse {

    private List<CutPriceListBean> data;

    public List<CutPriceListBean> getData() {
        return data;
    }

    public void setData(List<CutPriceListBean> data) {
        this.data = data;
    }
}
