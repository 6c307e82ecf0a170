/*
 * WeChat's answer to sns/oauth2/access_token.
 */
package com.renrevel.login.entities;

public class WXLoginResp {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
