/*
 * Extends BaseResponse with a single data field holding a ChooseCartSkuAttributes result, which
 * its getter and setter store and return unchanged.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * web端查询某一sku的属性
 */
public class ChooseCartSkuAttributeResponse extends BaseResponse {

    private ChooseCartSkuAttributes data;

    public ChooseCartSkuAttributes getData() {
        return data;
    }

    public void setData(ChooseCartSkuAttributes data) {
        this.data = data;
    }
}
