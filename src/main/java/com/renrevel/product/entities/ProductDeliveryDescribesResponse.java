/*
 * Extends BaseResponse with a data list of ProductDescribes, read and written through a plain
 * getter and setter.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ProductDeliveryDescribesResponse extends BaseResponse {

    private List<ProductDescribes> data;

    public List<ProductDescribes> getData() {
        return data;
    }

    public void setData(List<ProductDescribes> data) {
        this.data = data;
    }
}
