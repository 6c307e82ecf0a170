/*
 * One tracking entry, a text and a time string, which Gson fills through the private fields.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderExpressList implements Serializable {
    private String context;
    private String cTime;

    public String getContext() {
        return context;
    }

    public String getcTime() {
        return cTime;
    }
}
