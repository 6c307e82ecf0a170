/*
 * param of user/verifycode.
 */
package com.renrevel.login.entities;

public class VerifyCodeReq {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
