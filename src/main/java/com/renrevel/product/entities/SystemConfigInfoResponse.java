/*
 * Response envelope whose data field holds one SystemConfigInfo alongside the fields BaseResponse
 * defines.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

public class SystemConfigInfoResponse extends BaseResponse {

    private SystemConfigInfo data;

    public SystemConfigInfo getData() {
        return data;
    }

    public void setData(SystemConfigInfo data) {
        this.data = data;
    }
}
