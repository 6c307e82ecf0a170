/*
 * param of user/mobilelogin.
 */
package com.renrevel.login.entities;

/**
 * Only setters exist: both fields are filled before sending, and nothing here reads them back.
 */
public class MobileLoginReq {
    private String mobile;
    private String verifyCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
