/*
 * Response holder extending BaseResponse whose data maps String keys to ShoppeBean values, exposed
 * through a getter and setter.
 */
package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.Map;

public class ShoppeIndexResponse extends BaseResponse {

    private Map<String, ShoppeBean> data;

    public Map<String, ShoppeBean> getData() {
        return data;
    }

    public void setData(Map<String, ShoppeBean> data) {
        this.data = data;
    }

}
