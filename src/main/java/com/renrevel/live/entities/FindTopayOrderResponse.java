/*
 * Models a response that extends the shared base response with one payload object describing an
 * order to be paid: where it was placed, what was bought, how many, and the amounts. The outer
 * type only holds the payload reference. All order details live in the nested Data type, whose
 * fields are plain properties with getters and setters and no checks.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付结果
 */
public class FindTopayOrderResponse extends BaseResponse{

    /**
     * Stays null until setData is called, so callers must check it before reading any order
     * detail.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so code that constructs it directly needs an enclosing
     * response instance, as in response.new Data().
     */
    public class Data{

        /**
         * Held by reference: the setter stores the caller's list object itself, so later changes
         * to that list show through the getter.
         */
        private List<String> billImg;
        private String branchName;
        private String counterLogoUrl;
        private String counterName;
        private String currencySymbol;
        /**
         * Amounts use BigDecimal, which keeps decimal values exact, unlike double; compare them
         * with compareTo, because equals also compares scale (2.0 and 2.00 differ).
         */
        private BigDecimal foreignPayment;
        private String goodsName;
        /**
         * Primitive int, so a count that was never set reads as 0 rather than null.
         */
        private int goodsNumber;
        private String marketName;
        private String orderBatch;
        private String orderCode;
        private BigDecimal payment;

        public List<String> getBillImg() {
            return billImg;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getCounterLogoUrl() {
            return counterLogoUrl;
        }

        public String getCounterName() {
            return counterName;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public BigDecimal getForeignPayment() {
            return foreignPayment;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNumber() {
            return goodsNumber;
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

        public BigDecimal getPayment() {
            return payment;
        }

        public void setBillImg(List<String> billImg) {
            this.billImg = billImg;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setCounterLogoUrl(String counterLogoUrl) {
            this.counterLogoUrl = counterLogoUrl;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setForeignPayment(BigDecimal foreignPayment) {
            this.foreignPayment = foreignPayment;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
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

        public void setPayment(BigDecimal payment) {
            this.payment = payment;
        }
    }
}
