/*
 * Pairs an order code with its total cost in a serializable bean. Both fields start null, and the
 * accessors store and return them unchanged.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderJs implements Serializable{

    private String orderCode;
    private BigDecimal totalCost;

    public String getOrderCode() {
        return orderCode;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

}
