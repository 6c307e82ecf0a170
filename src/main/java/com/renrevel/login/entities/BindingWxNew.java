/*
 * Reply of user/bindingwxnew: the new session after a WeChat account is bound to the user.
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

public class BindingWxNew extends BaseResponse {
    private MobileLoginDataResp data;

    public MobileLoginDataResp getData() {
        return data;
    }
}
