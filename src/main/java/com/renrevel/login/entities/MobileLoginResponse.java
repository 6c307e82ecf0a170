/*
 * Reply of user/mobilelogin.
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * `data` holds the session. `MobileBindingResponse` extends this class to share the same shape.
 */
public class MobileLoginResponse extends BaseResponse {
    private MobileLoginDataResp data;

    public MobileLoginDataResp getData() {
        return data;
    }
}
