/*
 * Result of an order calculation: per-counter Order entries plus overall BigDecimal amounts.
 * Nothing here checks that totalPayment equals the sum of the entries; the values are stored as
 * received.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderCalculateData implements Serializable{
    private BigDecimal actualUseAmount;
    private BigDecimal actualUseMoney;
    /**
     * Each element is an Order holding one counter's payment, tax, transport fee and cut-down.
     */
    private List<Order> orders;
    private BigDecimal totalPayment;

    public BigDecimal getActualUseAmount() {
        return actualUseAmount;
    }

    public BigDecimal getActualUseMoney() {
        return actualUseMoney;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public BigDecimal getTotalPayment() {
        return totalPayment;
    }

    public void setActualUseAmount(BigDecimal actualUseAmount) {
        this.actualUseAmount = actualUseAmount;
    }

    public void setActualUseMoney(BigDecimal actualUseMoney) {
        this.actualUseMoney = actualUseMoney;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public void setTotalPayment(BigDecimal totalPayment) {
        this.totalPayment = totalPayment;
    }
}
