/*
 * Holds one activity entry: activity, order and counter identifiers and names as Strings, three
 * int status codes, BigDecimal prices and four long time values. Every field has one getter and
 * one setter that only read or assign it, with no validation, so reference fields stay null and
 * numeric ones 0 until set. It shares many field names with CutPriceListBean but is a separate
 * type with no common base.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;

public class FightGroupData {


    /**
     * activityId is a String here but an int in CutPriceListBean, so values from the two types
     * need converting before they are compared.
     */
    private String activityId;
    /**
     * activityPrice, originalActivityPrice and payment are BigDecimal so amounts stay exact; the
     * class computes nothing from them.
     */
    private BigDecimal activityPrice;
    /**
     * activityStatus, afterSaleStatus and orderStatus are independent int codes; no constants for
     * their values exist in this class.
     */
    private int activityStatus;
    private int afterSaleStatus;
    private String attribute;
    /**
     * Stored as a String like the other identifiers; nothing checks that it is present or
     * non-empty.
     */
    private String buyRecordId;
    /**
     * The four counter fields describe one counter: its id, two image URLs and a name, all
     * unchecked Strings.
     */
    private String counterId;
    private String counterImageUrl;
    private String counterLogoUrl;
    private String counterName;
    /**
     * Time values are longs; no units are recorded here, unlike the millisecond note on
     * surplusTime in CutPriceListBean.
     */
    private long endDateMillisecond;
    private String goodsName;
    private String imageUrl;
    /**
     * orderBatch and orderCode are Strings, so leading zeros or letters are kept as given.
     */
    private String orderBatch;
    private String orderCode;
    private int orderStatus;
    private long orderSurplusTime;
    private BigDecimal originalActivityPrice;
    private BigDecimal payment;
    /**
     * standardTime has no counterpart in CutPriceListBean; its meaning is not defined in this
     * class.
     */
    private long standardTime;
    private long surplusTime;

    public String getActivityId() {
        return activityId;
    }

    public BigDecimal getActivityPrice() {
        return activityPrice;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getAfterSaleStatus() {
        return afterSaleStatus;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getBuyRecordId() {
        return buyRecordId;
    }

    public String getCounterId() {
        return counterId;
    }

    public String getCounterImageUrl() {
        return counterImageUrl;
    }

    public String getCounterLogoUrl() {
        return counterLogoUrl;
    }

    public String getCounterName() {
        return counterName;
    }

    public long getEndDateMillisecond() {
        return endDateMillisecond;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderBatch() {
        return orderBatch;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getOrderSurplusTime() {
        return orderSurplusTime;
    }

    public BigDecimal getOriginalActivityPrice() {
        return originalActivityPrice;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public long getStandardTime() {
        return standardTime;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityPrice(BigDecimal activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAfterSaleStatus(int afterSaleStatus) {
        this.afterSaleStatus = afterSaleStatus;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setBuyRecordId(String buyRecordId) {
        this.buyRecordId = buyRecordId;
    }

    public void setCounterId(String counterId) {
        this.counterId = counterId;
    }

    public void setCounterImageUrl(String counterImageUrl) {
        this.counterImageUrl = counterImageUrl;
    }

    public void setCounterLogoUrl(String counterLogoUrl) {
        this.counterLogoUrl = counterLogoUrl;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public void setEndDateMillisecond(long endDateMillisecond) {
        this.endDateMillisecond = endDateMillisecond;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOrderBatch(String orderBatch) {
        this.orderBatch = orderBatch;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderSurplusTime(long orderSurplusTime) {
        this.orderSurplusTime = orderSurplusTime;
    }

    public void setOriginalActivityPrice(BigDecimal originalActivityPrice) {
        this.originalActivityPrice = originalActivityPrice;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public void setStandardTime(long standardTime) {
        this.standardTime = standardTime;
    }

    public void setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
    }
}
