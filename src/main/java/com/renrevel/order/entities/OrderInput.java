/*
 * Write-only holder for device, secret and token. It has no getters, so the values can be read
 * back only through serialization or reflection.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderInput implements Serializable {
    private String device;
    private String secret;
    private String token;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
