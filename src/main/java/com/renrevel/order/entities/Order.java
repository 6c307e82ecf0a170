/*
 * One entry of OrderCalculateData.orders, holding per-counter money figures from a calculation:
 * activity cut-down, payment, taxation and transport fee as BigDecimal, plus a display name. Only
 * plain accessors, with no arithmetic between the amounts.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class Order implements Serializable{
    private BigDecimal activityCutDown;
    /**
     * A long id that stays 0 when not set.
     */
    private long counterId;
    private BigDecimal payment;
    private BigDecimal taxation;
    private BigDecimal transportFee;
    private String viewName;

    public BigDecimal getActivityCutDown() {
        return activityCutDown;
    }

    public long getCounterId() {
        return counterId;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public BigDecimal getTaxation() {
        return taxation;
    }

    public BigDecimal getTransportFee() {
        return transportFee;
    }

    public String getViewName() {
        return viewName;
    }

    public void setActivityCutDown(BigDecimal activityCutDown) {
        this.activityCutDown = activityCutDown;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public void setTaxation(BigDecimal taxation) {
        this.taxation = taxation;
    }

    public void setTransportFee(BigDecimal transportFee) {
        this.transportFee = transportFee;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
