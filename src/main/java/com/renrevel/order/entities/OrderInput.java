package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderInput implements Serializable {
    private String device;
    private String secret;
    private String token;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
