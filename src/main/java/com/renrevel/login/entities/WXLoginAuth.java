/*
 * A granted WeChat sign-in, posted by WXEntryActivity with the authorization code that the login
 * screens exchange for an access token.
 */
package com.renrevel.login.entities;

public class WXLoginAuth {
    private String code;

    public WXLoginAuth(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
