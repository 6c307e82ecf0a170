/*
 * Holds the hostOrderCode String returned when an order is created.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderCreate implements Serializable{
    private String hostOrderCode;

    public String getHostOrderCode() {
        return hostOrderCode;
    }

    public void setHostOrderCode(String hostOrderCode) {
        this.hostOrderCode = hostOrderCode;
    }
}
