/*
 * Carries the result of changing an item's count or attributes in the cart: per-counter prices,
 * the new CartSku, a CartListData refresh snapshot, total price, total saving and per-sku prices.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 改变数量 或者 更改货品属性
 */
public class CartChangerGoodsNumber implements Serializable {

    private List<CounterPrice> counterPrice;
    private CartSku newSku;
    /**
     * Same CartListData type that the list and delete replies carry.
     */
    private CartListData refreshData;
    private BigDecimal totalCutDownPrice;
    private List<SkusPrice> skus;
    /**
     * A BigDecimal here, where the delete replies hold totalPrice as a String.
     */
    private BigDecimal totalPrice;

    public List<CounterPrice> getCounterPrice() {
        return counterPrice;
    }

    public void setCounterPrice(List<CounterPrice> counterPrice) {
        this.counterPrice = counterPrice;
    }

    public CartSku getNewSku() {
        return newSku;
    }

    public void setNewSku(CartSku newSku) {
        this.newSku = newSku;
    }

    public CartListData getRefreshData() {
        return refreshData;
    }

    public void setRefreshData(CartListData refreshData) {
        this.refreshData = refreshData;
    }

    public BigDecimal getTotalCutDownPrice() {
        return totalCutDownPrice;
    }

    public void setTotalCutDownPrice(BigDecimal totalCutDownPrice) {
        this.totalCutDownPrice = totalCutDownPrice;
    }

    public List<SkusPrice> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusPrice> skus) {
        this.skus = skus;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Not static, so each SkusPrice belongs to an enclosing CartChangerGoodsNumber instance and
     * cannot be created without one.
     */
    public class SkusPrice  implements Serializable{
        /**
         * A long here, while the delete replies' SkusBean uses an int id.
         */
        private long counterSkuId;
        private int isSelected;
        /**
         * BigDecimal keeps decimal prices exact, e.g. 0.10 plus 0.20 gives 0.30, where the delete
         * replies' double holds binary approximations.
         */
        private BigDecimal salePrice;

        public long getCounterSkuId() {
            return counterSkuId;
        }

        public void setCounterSkuId(long counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
        }
    }
}
