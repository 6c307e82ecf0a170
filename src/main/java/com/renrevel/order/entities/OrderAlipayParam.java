/*
 * Carries a single payParam String for Alipay, held exactly as it arrives.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderAlipayParam implements Serializable{
    private String payParam;

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }
}
