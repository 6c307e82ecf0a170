/*
 * Response whose payload reuses the AppPayParam type nested in AppPayParamResponse from the order
 * package; the payload stays null until setData is called.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.order.entities.AppPayParamResponse;

public class VipPayParamResponse extends BaseResponse {

    private AppPayParamResponse.AppPayParam data;

    public AppPayParamResponse.AppPayParam getData() {
        return data;
    }

    public void setData(AppPayParamResponse.AppPayParam data) {
        this.data = data;
    }
}
