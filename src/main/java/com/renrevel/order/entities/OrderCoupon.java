/*
 * Read-only coupon row, Serializable so it can travel in an Intent or Bundle. discountAmount is an
 * exact BigDecimal, canUse and discountType are raw int codes, and unusableReason is text shown
 * with a coupon that can't be used. The time fields are plain strings, with timeRange kept apart
 * from beginTime and endTime, and nothing here parses or checks them.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderCoupon implements Serializable {
    private String beginTime;
    private int canUse;
    private String description;
    private BigDecimal discountAmount;
    private String discountCode;
    private int discountType;
    private String endTime;
    private String subTitle;
    private String timeRange;
    private String title;
    private String typeName;
    private String unusableReason;

    public String getBeginTime() {
        return beginTime;
    }

    public int getCanUse() {
        return canUse;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public int getDiscountType() {
        return discountType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnusableReason() {
        return unusableReason;
    }
}
