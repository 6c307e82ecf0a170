/*
 * WeChat's answer to sns/oauth2/access_token.
 */
package com.renrevel.login.entities;

/**
 * The field names match WeChat's snake_case JSON keys, so a name-based JSON mapper fills them
 * without annotations.
 */
public class WXLoginResp {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
