/*
 * Order detail payload parsed from JSON by Gson, which writes the private fields directly, so the
 * class has only getters. It gathers the buyer's address parts, the counter, amounts and
 * discounts, express state, pickup details, a nested OrderActivityInfo and the list of OrderGoods
 * lines.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsDetailData implements Serializable {
    /**
     * The amount fields mix boxed Float and primitive float. A key missing from the JSON leaves a
     * Float null but a float at 0.0f, so activityCutDown, discount, redPackage and transportFee
     * need null checks before unboxing.
     */
    private Float activityCutDown;
    private OrderActivityInfo activityInfo;
    private String counterImageUrl;
    private String counterName;
    /**
     * A primitive long, so a missing createDate reads as 0 rather than null; this class does not
     * fix its unit.
     */
    private long createDate;
    private String customerAddress;
    private String customerCity;
    private String customerContact;
    private String customerCounty;
    private String customerName;
    private String customerProvince;
    private Float discount;
    private String expressName;
    private String expressState;
    private String expressTime;
    /**
     * Coordinates arrive as strings; callers must parse them and handle null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String orderBatch;
    private String orderCode;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
     */
    private List<OrderGoods> orderGoods;
    private String payTradeNo;
    private String payTypeName;
    /**
     * payment and totalCost are binary floats, so a value such as 0.1 is held as about 0.100000001
     * and sums can drift in the last digits.
     */
    private float payment;
    private Float redPackage;
    private String refundRemark;
    /**
     * A primitive int, so an absent key reads as 0, while statusName stays null.
     */
    private int status;
    private String statusName;
    private String takeDeliveryCode;
    private String takeDeliveryData;
    /**
     * Field names must match the JSON keys exactly, including the Localtion spelling; renaming a
     * field stops Gson from filling it.
     */
    private String takeDeliveryLocaltion;
    private String takeDeliveryLocaltion2;
    private String takeDeliveryStatus;
    private String takeDeliveryTime;
    private float totalCost;
    private Float transportFee;

    public Float getActivityCutDown() {
        return activityCutDown;
    }

    public OrderActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public String getCounterImageUrl() {
        return counterImageUrl;
    }

    public String getCounterName() {
        return counterName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public String getCustomerCounty() {
        return customerCounty;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public Float getDiscount() {
        return discount;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressState() {
        return expressState;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrderBatch() {
        return orderBatch;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public List<OrderGoods> getOrderGoods() {
        return orderGoods;
    }

    public String getPayTradeNo() {
        return payTradeNo;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public float getPayment() {
        return payment;
    }

    public Float getRedPackage() {
        return redPackage;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTakeDeliveryCode() {
        return takeDeliveryCode;
    }

    public String getTakeDeliveryData() {
        return takeDeliveryData;
    }

    public String getTakeDeliveryLocaltion() {
        return takeDeliveryLocaltion;
    }

    public String getTakeDeliveryLocaltion2() {
        return takeDeliveryLocaltion2;
    }

    public String getTakeDeliveryStatus() {
        return takeDeliveryStatus;
    }

    public String getTakeDeliveryTime() {
        return takeDeliveryTime;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public Float getTransportFee() {
        return transportFee;
    }
}
