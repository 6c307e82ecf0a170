/*
 * Two int flags parsed from JSON; a missing key reads as 0.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderPayWay implements Serializable {
    private int alipay;
    private int wxpay;

    public int getAlipay() {
        return alipay;
    }

    public int getWxpay() {
        return wxpay;
    }
}
