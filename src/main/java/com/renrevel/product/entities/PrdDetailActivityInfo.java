/*
 * Serializable holder for the activity shown with a product's details: id, name, type and status;
 * current and original prices; team-buy price, counts and the list of team-buying entries. It also
 * holds a rush start time, deposit and balance amounts with their times, the activity saving and
 * historical sales. Prices come in mixed types: price, activitySave, depositPrice and balancePrice
 * are BigDecimal, while originPrice and teamBuyPrice are Strings and need parsing before any
 * arithmetic. Each field is set on its own through a setter, with no cross-checks.
 */
package com.renrevel.product.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializing also writes the teamBuying list, so the list and every TeamBuyingInfo in it must be
 * serializable too, or writeObject throws NotSerializableException. As no serialVersionUID is
 * declared, changing the fields changes the computed one.
 */
public class PrdDetailActivityInfo implements Serializable {

    //活动ID
    private long id;
    //活动名称
    private String name;
    //活动类型
    private int type;
    //商品现价
    private BigDecimal price;
    //活动开始时间
    private String rushTime;
    //商品拼团价
    private String teamBuyPrice;
    //拼团人数
    private String involvementCount;
    /**
     * A String kept beside involvementCount; this class stores the two separately and does not
     * relate them.
     */
    private String teamBuyCount;
    //商品原价
    private String originPrice;
    /**
     * A String, unlike the int activityStatus, so the two cannot be compared without conversion.
     */
    private String goodsStatus;
    //活动节省
    private BigDecimal activitySave;
    //缴纳保证金最后时间
    private String depositEndTime;
    //保证金
    private BigDecimal depositPrice;
    //尾款开始时间
    private String balanceStartTime;
    //尾款最后时间
    private String balanceEndTime;
    //尾款
    private BigDecimal balancePrice;
    //销售数量
    private BigDecimal historySales;
    //活动状态
    private int activityStatus;
    /**
     * Stored exactly as passed to setTeamBuying and returned as that same list, not a copy, so
     * changes made through the getter's result show up here; null until set.
     */
    private List<TeamBuyingInfo> teamBuying;

    public BigDecimal getActivitySave() {
        return activitySave;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getBalanceEndTime() {
        return balanceEndTime;
    }

    public BigDecimal getBalancePrice() {
        return balancePrice;
    }

    public String getBalanceStartTime() {
        return balanceStartTime;
    }

    public String getDepositEndTime() {
        return depositEndTime;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public BigDecimal getHistorySales() {
        return historySales;
    }

    public long getId() {
        return id;
    }

    public String getInvolvementCount() {
        return involvementCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a String while getPrice returns a BigDecimal. For example, origin "129" minus price
     * 99 needs new BigDecimal("129") first to give 30.
     */
    public String getOriginPrice() {
        return originPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getRushTime() {
        return rushTime;
    }

    public String getTeamBuyCount() {
        return teamBuyCount;
    }

    public String getTeamBuyPrice() {
        return teamBuyPrice;
    }

    public List<TeamBuyingInfo> getTeamBuying() {
        return teamBuying;
    }

    public int getType() {
        return type;
    }

    public void setActivitySave(BigDecimal activitySave) {
        this.activitySave = activitySave;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setBalanceEndTime(String balanceEndTime) {
        this.balanceEndTime = balanceEndTime;
    }

    public void setBalancePrice(BigDecimal balancePrice) {
        this.balancePrice = balancePrice;
    }

    public void setBalanceStartTime(String balanceStartTime) {
        this.balanceStartTime = balanceStartTime;
    }

    public void setDepositEndTime(String depositEndTime) {
        this.depositEndTime = depositEndTime;
    }

    public void setDepositPrice(BigDecimal depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setHistorySales(BigDecimal historySales) {
        this.historySales = historySales;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvolvementCount(String involvementCount) {
        this.involvementCount = involvementCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setRushTime(String rushTime) {
        this.rushTime = rushTime;
    }

    public void setTeamBuyCount(String teamBuyCount) {
        this.teamBuyCount = teamBuyCount;
    }

    public void setTeamBuyPrice(String teamBuyPrice) {
        this.teamBuyPrice = teamBuyPrice;
    }

    public void setTeamBuying(List<TeamBuyingInfo> teamBuying) {
        this.teamBuying = teamBuying;
    }

    public void setType(int type) {
        this.type = type;
    }
}
