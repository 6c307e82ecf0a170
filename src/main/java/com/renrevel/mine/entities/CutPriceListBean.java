/*
 * Holds one bargain activity entry: ids and status as ints, goods text, money as BigDecimal and
 * three time values as longs. Each field has one getter and one setter that only read or assign
 * it, with no checks, so BigDecimal and String fields stay null and numeric ones 0 until set.
 * CutPriceListBeanResponse carries a list of these.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;

public class CutPriceListBean {
    private int activityId;//活动ID
    /**
     * Status codes are plain ints with no constants defined here.
     */
    private int activityStatus;//活动状态
    private String attribute;//属性
    private BigDecimal bargainAmount;//可砍价金额
    /**
     * bargainHours counts hours while the time fields below are longs; the class never converts
     * between them.
     */
    private int bargainHours;//可砍价时间（小时）
    private long endDateMillisecond;//活动结束时间
    private String goodsName;//商品名称
    private String imageUrl; //图片url
    private String orderBatch; //批次号
    /**
     * Order code and batch number are both Strings, and neither is checked for format or presence.
     */
    private String orderCode;
    /**
     * Remaining order time; its unit is not stated, unlike surplusTime below, which is noted as
     * milliseconds.
     */
    private long orderSurplusTime;
    /**
     * Original activity price, kept as BigDecimal like payment and bargainAmount so decimal
     * amounts stay exact; this class does no arithmetic on them.
     */
    private BigDecimal originalActivityPrice;
    private int originatorId;//发起人ID
    private BigDecimal payment; //支付价格
    private long surplusTime;//砍价剩余时间（毫秒）

    public int getActivityId() {
        return activityId;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getAttribute() {
        return attribute;
    }

    public BigDecimal getBargainAmount() {
        return bargainAmount;
    }

    public int getBargainHours() {
        return bargainHours;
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

    public long getOrderSurplusTime() {
        return orderSurplusTime;
    }

    public BigDecimal getOriginalActivityPrice() {
        return originalActivityPrice;
    }

    public int getOriginatorId() {
        return originatorId;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setBargainAmount(BigDecimal bargainAmount) {
        this.bargainAmount = bargainAmount;
    }

    public void setBargainHours(int bargainHours) {
        this.bargainHours = bargainHours;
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

    public void setOrderSurplusTime(long orderSurplusTime) {
        this.orderSurplusTime = orderSurplusTime;
    }

    public void setOriginalActivityPrice(BigDecimal originalActivityPrice) {
        this.originalActivityPrice = originalActivityPrice;
    }

    public void setOriginatorId(int originatorId) {
        this.originatorId = originatorId;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public void setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
    }
}
