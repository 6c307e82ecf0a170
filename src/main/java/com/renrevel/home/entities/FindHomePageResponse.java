/*
 * Response wrapper whose payload is a single FindHomePage object, null until setData is called.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

public class FindHomePageResponse extends BaseResponse {

    private FindHomePage data;

    public FindHomePage getData() {
        return data;
    }

    public void setData(FindHomePage data) {
        this.data = data;
    }
}
