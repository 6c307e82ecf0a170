/*
 * Response holder extending BaseResponse that carries a list of FloorInfo entries under data, read
 * and written through plain accessors.
 */
package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class GetCounterSvgResponse extends BaseResponse {

    private List<FloorInfo> data;

    public List<FloorInfo> getData() {
        return data;
    }

    public void setData(List<FloorInfo> data) {
        this.data = data;
    }
}
