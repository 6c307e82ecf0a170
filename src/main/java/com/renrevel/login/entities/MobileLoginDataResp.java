/*
 * The session a login hands out: token and the server's RSA public key (the client secret is
 * encrypted with it); loginStatus 1 = account complete, otherwise a phone number must be bound.
 */
package com.renrevel.login.entities;

public class MobileLoginDataResp {
    private String token;
    private String publicKey;
    private int loginStatus;

    public String getToken() {
        return token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getLoginStatus() {
        return loginStatus;
    }
}
