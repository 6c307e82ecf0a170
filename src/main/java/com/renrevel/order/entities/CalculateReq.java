/*
 * Plain serializable bean for an order calculation request: acquire type, activity, address and
 * identification ids, a list of OrdersReq entries, payment and red package amounts, and a
 * take-delivery time. Only getters and setters are present, with no checks, so long and int fields
 * stay 0 and object fields stay null until set.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CalculateReq implements Serializable {

    private String acquireType;
    private long activityId;
    private long activityRecordId;
    private int activityType;
    private long addressId;
    private long identificationId;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show up
     * in this request.
     */
    private List<OrdersReq> orders;
    /**
     * BigDecimal keeps money amounts exact; null here means the caller never set one.
     */
    private BigDecimal payment;
    private BigDecimal redPackageAmount;
    /**
     * Held as a String; nothing in this class parses or checks its format.
     */
    private String takeDeliveryTime;

    public String getAcquireType() {
        return acquireType;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getActivityRecordId() {
        return activityRecordId;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getAddressId() {
        return addressId;
    }

    public long getIdentificationId() {
        return identificationId;
    }

    public List<OrdersReq> getOrders() {
        return orders;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public BigDecimal getRedPackageAmount() {
        return redPackageAmount;
    }

    public String getTakeDeliveryTime() {
        return takeDeliveryTime;
    }

    public void setAcquireType(String acquireType) {
        this.acquireType = acquireType;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityRecordId(long activityRecordId) {
        this.activityRecordId = activityRecordId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setIdentificationId(long identificationId) {
        this.identificationId = identificationId;
    }

    public void setOrders(List<OrdersReq> orders) {
        this.orders = orders;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public void setRedPackageAmount(BigDecimal redPackageAmount) {
        this.redPackageAmount = redPackageAmount;
    }

    public void setTakeDeliveryTime(String takeDeliveryTime) {
        this.takeDeliveryTime = takeDeliveryTime;
    }
}
