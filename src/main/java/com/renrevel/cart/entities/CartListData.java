/*
 * Holds a full cart snapshot: counters with their items, the invalid-item list, the totals for the
 * current selection, the VIP yearly fee and the select-all flag. The cart list reply carries it as
 * data, and the delete and count-change replies carry it as refreshData, so all three return the
 * cart in this one shape.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车-刷新参数
 *
 */
public class CartListData implements Serializable {

    private List<Counters> counters; //专柜信息
    private List<FailureSku> overdueList;//失效货品列表
    /**
     * The amounts are BigDecimal, so decimal values stay exact rather than becoming binary
     * approximations.
     */
    private BigDecimal vipCartsSloganAmount;//更新选中计算累计节省
    private BigDecimal totalPrice;//更新选中更新总金额
    private BigDecimal totalCutDownPrice; //更新选中更新总节省金额
    private BigDecimal vipYearFee;//VIP年费
    /**
     * An int flag, not a boolean, like the other isSelected fields.
     */
    private int isSelected;//全选框

    public void setOverdueList(List<FailureSku> overdueList) {
        this.overdueList = overdueList;
    }

    public void setCounters(List<Counters> counters) {
        this.counters = counters;
    }

    public List<Counters> getCounters() {
        return counters;
    }

    public List<FailureSku> getOverdueList() {
        return overdueList;
    }

    public BigDecimal getVipCartsSloganAmount() {
        return vipCartsSloganAmount;
    }

    public void setVipCartsSloganAmount(BigDecimal vipCartsSloganAmount) {
        this.vipCartsSloganAmount = vipCartsSloganAmount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalCutDownPrice() {
        return totalCutDownPrice;
    }

    public void setTotalCutDownPrice(BigDecimal totalCutDownPrice) {
        this.totalCutDownPrice = totalCutDownPrice;
    }

    public BigDecimal getVipYearFee() {
        return vipYearFee;
    }

    public void setVipYearFee(BigDecimal vipYearFee) {
        this.vipYearFee = vipYearFee;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
