/*
 * param of user/verifycode.
 */
package com.renrevel.login.entities;

/**
 * Only the phone number is set; nothing here reads it back.
 */
public class VerifyCodeReq {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
