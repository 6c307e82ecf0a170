/*
 * Reply of user/socialloginnew (WeChat sign-in).
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * Its `data` is the same `MobileLoginDataResp` shape that the mobile login and WeChat binding
 * replies carry.
 */
public class SocialLoginResponse extends BaseResponse {
    private MobileLoginDataResp data;

    public MobileLoginDataResp getData() {
        return data;
    }
}
