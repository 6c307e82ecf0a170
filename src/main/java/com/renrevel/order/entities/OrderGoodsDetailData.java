package com.renrevel.order.entities;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsDetailData implements Serializable {
    private Float activityCutDown;
    private OrderActivityInfo activityInfo;
    private String counterImageUrl;
    private String counterName;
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
    private String latitude;
    private String longitude;
    private String orderBatch;
    private String orderCode;
    private List<OrderGoods> orderGoods;
    private String payTradeNo;
    private String payTypeName;
    private float payment;
    private Float redPackage;
    private String refundRemark;
    private int status;
    private String statusName;
    private String takeDeliveryCode;
    private String takeDeliveryData;
    private String takeDeliveryLocaltion;
    private String takeDeliveryLocaltion2;
    private String takeDeliveryStatus;
    private String takeDeliveryTime;
    private float totalCost;
    private Float transportFee;

    public Float getActivityCutDown() {
        return activityCutDown;
    }

    public void setActivityCutDown(Float activityCutDown) {
        this.activityCutDown = activityCutDown;
    }

    public OrderActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(OrderActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public String getCounterImageUrl() {
        return counterImageUrl;
    }

    public void setCounterImageUrl(String counterImageUrl) {
        this.counterImageUrl = counterImageUrl;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public void setCustomerCity(String customerCity) {
        this.customerCity = customerCity;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getCustomerCounty() {
        return customerCounty;
    }

    public void setCustomerCounty(String customerCounty) {
        this.customerCounty = customerCounty;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerProvince() {
        return customerProvince;
    }

    public void setCustomerProvince(String customerProvince) {
        this.customerProvince = customerProvince;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressState() {
        return expressState;
    }

    public void setExpressState(String expressState) {
        this.expressState = expressState;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrderBatch() {
        return orderBatch;
    }

    public void setOrderBatch(String orderBatch) {
        this.orderBatch = orderBatch;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public List<OrderGoods> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGoods> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public String getPayTradeNo() {
        return payTradeNo;
    }

    public void setPayTradeNo(String payTradeNo) {
        this.payTradeNo = payTradeNo;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public float getPayment() {
        return payment;
    }

    public void setPayment(float payment) {
        this.payment = payment;
    }

    public Float getRedPackage() {
        return redPackage;
    }

    public void setRedPackage(Float redPackage) {
        this.redPackage = redPackage;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTakeDeliveryCode() {
        return takeDeliveryCode;
    }

    public void setTakeDeliveryCode(String takeDeliveryCode) {
        this.takeDeliveryCode = takeDeliveryCode;
    }

    public String getTakeDeliveryData() {
        return takeDeliveryData;
    }

    public void setTakeDeliveryData(String takeDeliveryData) {
        this.takeDeliveryData = takeDeliveryData;
    }

    public String getTakeDeliveryLocaltion() {
        return takeDeliveryLocaltion;
    }

    public void setTakeDeliveryLocaltion(String takeDeliveryLocaltion) {
        this.takeDeliveryLocaltion = takeDeliveryLocaltion;
    }

    public String getTakeDeliveryLocaltion2() {
        return takeDeliveryLocaltion2;
    }

    public void setTakeDeliveryLocaltion2(String takeDeliveryLocaltion2) {
        this.takeDeliveryLocaltion2 = takeDeliveryLocaltion2;
    }

    public String getTakeDeliveryStatus() {
        return takeDeliveryStatus;
    }

    public void setTakeDeliveryStatus(String takeDeliveryStatus) {
        this.takeDeliveryStatus = takeDeliveryStatus;
    }

    public String getTakeDeliveryTime() {
        return takeDeliveryTime;
    }

    public void setTakeDeliveryTime(String takeDeliveryTime) {
        this.takeDeliveryTime = takeDeliveryTime;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public Float getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(Float transportFee) {
        this.transportFee = transportFee;
    }
}
