/*
 * Response holder extending BaseResponse whose data is a list of SkuList entries from the search
 * entities package.
 */
package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.search.entities.SkuList;

import java.util.List;

public class ShoppeSkuListResponse extends BaseResponse {

    private List<SkuList> data;

    public List<SkuList> getData() {
        return data;
    }

    public void setData(List<SkuList> data) {
        this.data = data;
    }



}
