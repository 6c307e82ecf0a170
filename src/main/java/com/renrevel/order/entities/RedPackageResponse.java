/*
 * Extends BaseResponse with a data field that carries a RedPackage and is null until setData is
 * called.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class RedPackageResponse extends BaseResponse {
    private RedPackage data;

    public RedPackage getData() {
        return data;
    }

    public void setData(RedPackage data) {
        this.data = data;
    }
}
