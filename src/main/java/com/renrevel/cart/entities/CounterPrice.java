/*
 * Holds summary figures for one counter as a serializable bean with plain accessors: a
 * selected-item count, two free-shipping rule texts, a full-piece flag, a selection flag and a
 * BigDecimal total. No computation happens here. totalPrice and selectNumber are stored as
 * supplied, so they match the counter's SKUs only if whoever fills them keeps them in step.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 专营价格
 */
public class CounterPrice implements Serializable{

    /**
     * Has no doc comment, and nothing here checks it for zero or for duplicates across instances.
     */
    private long counterId;
    /**
     * 选中数量
     */
    private int selectNumber;
    /**
     * 满件免邮规则
     */
    private String fullMailObjective;
    /**
     * 满件免邮规则
     */
    private String fullMailView;
    /**
     * 满件免邮
     */
    private boolean isFullPiece;
    /**
     * 是否选中
     * 1=> 表示选中 0=>表示没选中
     */
    private int isSelected;
    /**
     * 专营合计
     */
    private BigDecimal totalPrice;

    public long getCounterId() {
        return counterId;
    }

    public String getFullMailObjective() {
        return fullMailObjective;
    }

    public String getFullMailView() {
        return fullMailView;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public boolean isFullPiece() {
        return isFullPiece;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setFullMailObjective(String fullMailObjective) {
        this.fullMailObjective = fullMailObjective;
    }

    public void setFullMailView(String fullMailView) {
        this.fullMailView = fullMailView;
    }

    /**
     * The setter is named setFullPiece and the getter isFullPiece, so the bean property is
     * fullPiece even though the field is isFullPiece.
     */
    public void setFullPiece(boolean fullPiece) {
        isFullPiece = fullPiece;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
