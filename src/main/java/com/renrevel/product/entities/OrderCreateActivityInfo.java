/*
 * Serializable holder for the activity attached to an order being created. It has an id, name and
 * type, a pre-sale price, and a security deposit with its status and deadlines. It also has a
 * balance payment with its status, time window and amount, plus a transport fee. Amounts are
 * BigDecimal so they stay exact decimals; times are plain Strings with no parsing here; statuses
 * and type are bare ints whose meanings are not defined in this class. Nothing ties the fields
 * together: each is set independently through its setter.
 */
package com.renrevel.product.entities;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field changes it, and instances serialized before the change then fail to deserialize.
 */
public class OrderCreateActivityInfo implements Serializable {
    //活动id
    private long activityId;
    //活动名称
    private String activityName;
    /**
     * Pre-sale price as an exact BigDecimal; null until setPreSalePrice is called.
     */
    private BigDecimal preSalePrice;
    //保证金
    private BigDecimal securityDeposit;
    //活动类型
    private int activityType;
    //保证金缴纳状态
    private int securityDepositStatus;
    /**
     * Kept apart from depositEndTime; the two are stored and returned independently, and nothing
     * here keeps them equal.
     */
    private String securityDepositEndTime;
    //尾款缴纳状态
    private int banlancePaymentStatus;
    //尾款缴纳时间
    private String balancePaymentTime;
    //邮费
    private BigDecimal transportFee;
    //尾款开始时间
    private String balancePaymentStartTime;
    //尾款最后时间
    private String balancePaymentEndTime;
    //尾款
    private BigDecimal balancePayment;
    //缴纳保证金最后时间
    private String depositEndTime;

    /**
     * int and long fields read 0 until set, while every BigDecimal and String getter can return
     * null.
     */
    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public BigDecimal getBalancePayment() {
        return balancePayment;
    }

    public String getBalancePaymentEndTime() {
        return balancePaymentEndTime;
    }

    public String getBalancePaymentStartTime() {
        return balancePaymentStartTime;
    }

    public String getBalancePaymentTime() {
        return balancePaymentTime;
    }

    /**
     * The getter and setter keep the field's "banlance" spelling, so renaming any of the three
     * changes the property name that callers use.
     */
    public int getBanlancePaymentStatus() {
        return banlancePaymentStatus;
    }

    public String getDepositEndTime() {
        return depositEndTime;
    }

    public BigDecimal getPreSalePrice() {
        return preSalePrice;
    }

    public BigDecimal getSecurityDeposit() {
        return securityDeposit;
    }

    public String getSecurityDepositEndTime() {
        return securityDepositEndTime;
    }

    public int getSecurityDepositStatus() {
        return securityDepositStatus;
    }

    public BigDecimal getTransportFee() {
        return transportFee;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBalancePayment(BigDecimal balancePayment) {
        this.balancePayment = balancePayment;
    }

    public void setBalancePaymentEndTime(String balancePaymentEndTime) {
        this.balancePaymentEndTime = balancePaymentEndTime;
    }

    public void setBalancePaymentStartTime(String balancePaymentStartTime) {
        this.balancePaymentStartTime = balancePaymentStartTime;
    }

    public void setBalancePaymentTime(String balancePaymentTime) {
        this.balancePaymentTime = balancePaymentTime;
    }

    public void setBanlancePaymentStatus(int banlancePaymentStatus) {
        this.banlancePaymentStatus = banlancePaymentStatus;
    }

    public void setDepositEndTime(String depositEndTime) {
        this.depositEndTime = depositEndTime;
    }

    public void setPreSalePrice(BigDecimal preSalePrice) {
        this.preSalePrice = preSalePrice;
    }

    public void setSecurityDeposit(BigDecimal securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public void setSecurityDepositEndTime(String securityDepositEndTime) {
        this.securityDepositEndTime = securityDepositEndTime;
    }

    public void setSecurityDepositStatus(int securityDepositStatus) {
        this.securityDepositStatus = securityDepositStatus;
    }

    public void setTransportFee(BigDecimal transportFee) {
        this.transportFee = transportFee;
    }
}
