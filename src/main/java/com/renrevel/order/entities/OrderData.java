/*
 * One order as shown in OrderAllFragment2, where each response page's list is added to the
 * adapter's backing list and drawn by OrderSelfPickAdapter. It groups counter and market details,
 * location, creation time, the goods list, money amounts, status and take-delivery details, plus
 * an optional OrderActivityInfo. Only plain accessors are present, so formatting and status logic
 * live in the code that reads it. Object fields stay null and numeric fields 0 when the source
 * omits them.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderData implements Serializable{
    /**
     * Null unless activity details were supplied; readers need to check before use.
     */
    private OrderActivityInfo activityInfo;
    private String branchName;
    private long counterId;
    private String counterImageUrl;
    private String counterLogoUrl;
    private String counterName;
    /**
     * A raw long with no unit or conversion in this class.
     */
    private long createDate;
    /**
     * Latitude and longitude are kept as Strings and are not parsed or range-checked here.
     */
    private String latitude;
    private String longitude;
    private String marketImageUrl;
    private String marketName;
    private String orderBatch;
    private String orderCode;
    /**
     * Stored by reference as given.
     */
    private List<OrderGoods> orderGoods;
    /**
     * Payment and totalCost are separate BigDecimal values; neither is computed from the other or
     * from the goods.
     */
    private BigDecimal payment;
    /**
     * An int code with statusName beside it as a String; the two are set separately and never
     * checked against each other.
     */
    private int status;
    private String statusName;
    /**
     * The takeDelivery fields are plain Strings with no parsing or checks here.
     */
    private String takeDeliveryCode;
    private String takeDeliveryLocation;
    private String takeDeliveryStatus;
    private String takeDeliveryTime;
    private BigDecimal totalCost;
    /**
     * An int code that stays 0 when unset; its meaning is not defined in this class.
     */
    private int type;

    public OrderActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getCounterId() {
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

    public long getCreateDate() {
        return createDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarketImageUrl() {
        return marketImageUrl;
    }

    public String getMarketName() {
        return marketName;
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

    public BigDecimal getPayment() {
        return payment;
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

    public String getTakeDeliveryLocation() {
        return takeDeliveryLocation;
    }

    public String getTakeDeliveryStatus() {
        return takeDeliveryStatus;
    }

    public String getTakeDeliveryTime() {
        return takeDeliveryTime;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public int getType() {
        return type;
    }

    public void setActivityInfo(OrderActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCounterId(long counterId) {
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

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMarketImageUrl(String marketImageUrl) {
        this.marketImageUrl = marketImageUrl;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setOrderBatch(String orderBatch) {
        this.orderBatch = orderBatch;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderGoods(List<OrderGoods> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTakeDeliveryCode(String takeDeliveryCode) {
        this.takeDeliveryCode = takeDeliveryCode;
    }

    public void setTakeDeliveryLocation(String takeDeliveryLocation) {
        this.takeDeliveryLocation = takeDeliveryLocation;
    }

    public void setTakeDeliveryStatus(String takeDeliveryStatus) {
        this.takeDeliveryStatus = takeDeliveryStatus;
    }

    public void setTakeDeliveryTime(String takeDeliveryTime) {
        this.takeDeliveryTime = takeDeliveryTime;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public void setType(int type) {
        this.type = type;
    }
}
