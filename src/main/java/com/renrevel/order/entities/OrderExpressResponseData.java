/*
 * Tracking payload read from JSON: carrier name and number, an image, a contact number, the entry
 * list and a sign flag. Gson sets the private fields directly, so there are only getters.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.util.List;

public class OrderExpressResponseData implements Serializable {
    private String expressName;
    private String expressNo;
    private String goodsImg;
    /**
     * Stays null when the JSON has no list key, so check it before iterating.
     */
    private List<OrderExpressList> list;
    private String serviceTel;
    /**
     * Primitive, so a missing key reads as false.
     */
    private boolean sign;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public List<OrderExpressList> getList() {
        return list;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public boolean isSign() {
        return sign;
    }
}
