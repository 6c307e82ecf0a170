/*
 * Activity details held by OrderData.activityInfo, in two parallel groups, securityDeposit and
 * balancePayment. Each group has an amount, start and end times, a pay status and a status time.
 * Type codes and names sit beside them. Only plain accessors are present: times and statuses are
 * held as raw Strings and parsed nowhere in this class, and no amount is derived from another.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderActivityInfo implements Serializable {
    private String activityName;
    /**
     * An int code that stays 0 when unset; its values are not defined in this class.
     */
    private int activityType;
    /**
     * Amount for the balancePayment group; its times and status are in the matching balancePayment
     * fields below.
     */
    private BigDecimal balancePayment;
    private String balancePaymentEndTime;
    private String balancePaymentPayStatus;
    private String balancePaymentPayStatusTime;
    private String balancePaymentStartTime;
    private String balancePaymentTime;
    /**
     * Held as a String with no checks here.
     */
    private String passPay;
    /**
     * Separate int code from activityType; both are stored as given.
     */
    private int payOrderType;
    /**
     * Stored on its own; nothing here adds it to or compares it with securityDeposit or
     * balancePayment.
     */
    private BigDecimal preSalePrice;
    /**
     * Amount for the securityDeposit group, matched by the securityDeposit time and status fields.
     */
    private BigDecimal securityDeposit;
    private String securityDepositEndTime;
    private String securityDepositPayStatus;
    private String securityDepositPayStatusTime;
    private String securityDepositStartTime;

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

    public String getBalancePaymentPayStatus() {
        return balancePaymentPayStatus;
    }

    public String getBalancePaymentPayStatusTime() {
        return balancePaymentPayStatusTime;
    }

    public String getBalancePaymentStartTime() {
        return balancePaymentStartTime;
    }

    public String getBalancePaymentTime() {
        return balancePaymentTime;
    }

    public String getPassPay() {
        return passPay;
    }

    public int getPayOrderType() {
        return payOrderType;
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

    public String getSecurityDepositPayStatus() {
        return securityDepositPayStatus;
    }

    public String getSecurityDepositPayStatusTime() {
        return securityDepositPayStatusTime;
    }

    public String getSecurityDepositStartTime() {
        return securityDepositStartTime;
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

    public void setBalancePaymentPayStatus(String balancePaymentPayStatus) {
        this.balancePaymentPayStatus = balancePaymentPayStatus;
    }

    public void setBalancePaymentPayStatusTime(String balancePaymentPayStatusTime) {
        this.balancePaymentPayStatusTime = balancePaymentPayStatusTime;
    }

    public void setBalancePaymentStartTime(String balancePaymentStartTime) {
        this.balancePaymentStartTime = balancePaymentStartTime;
    }

    public void setBalancePaymentTime(String balancePaymentTime) {
        this.balancePaymentTime = balancePaymentTime;
    }

    public void setPassPay(String passPay) {
        this.passPay = passPay;
    }

    public void setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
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

    public void setSecurityDepositPayStatus(String securityDepositPayStatus) {
        this.securityDepositPayStatus = securityDepositPayStatus;
    }

    public void setSecurityDepositPayStatusTime(String securityDepositPayStatusTime) {
        this.securityDepositPayStatusTime = securityDepositPayStatusTime;
    }

    public void setSecurityDepositStartTime(String securityDepositStartTime) {
        this.securityDepositStartTime = securityDepositStartTime;
    }
}
