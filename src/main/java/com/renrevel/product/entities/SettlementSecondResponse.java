/*
 * Carries a slimmer settlement response: the same counterSkuId plus its own nested SettlementData.
 * That data holds activity info, the Counters list, a prepare code, totals, VIP slogan values and
 * two red-package amounts. Its SettlementData is a separate type from the one nested in
 * SettlementResponse despite the matching name, so an instance of one cannot be assigned to the
 * other's data field.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.cart.entities.Counters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SettlementSecondResponse extends BaseResponse {
    private long counterSkuId;
    /**
     * Null until setData runs; nothing here supplies a default.
     */
    private SettlementData data;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public SettlementData getData() {
        return data;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setData(SettlementData data) {
        this.data = data;
    }

    /**
     * Non-static inner class with an explicit no-argument constructor, built as response.new
     * SettlementData(). Unlike the SettlementResponse version, it has no payment, transportFee,
     * discount or repeatPay fields.
     */
    public class SettlementData implements Serializable {
        private OrderCreateActivityInfo activityInfo;
        private List<Counters> counters;
        private String prepareCode;
        private BigDecimal totalCutDownPrice;
        /**
         * Defaults to 0 and is not checked against the counters list.
         */
        private int totalGoodsNumber;
        private BigDecimal totalPrice;
        private BigDecimal vipCartsSloganAmount;
        private String vipOrderSlogan;
        private BigDecimal redPackageAmount;
        private BigDecimal redPackageMoney;

        public SettlementData() {
        }

        public OrderCreateActivityInfo getActivityInfo() {
            return this.activityInfo;
        }

        public List<Counters> getCounters() {
            return this.counters;
        }

        public String getPrepareCode() {
            return this.prepareCode;
        }

        public BigDecimal getRedPackageAmount() {
            return this.redPackageAmount;
        }

        public BigDecimal getRedPackageMoney() {
            return this.redPackageMoney;
        }

        public BigDecimal getTotalCutDownPrice() {
            return this.totalCutDownPrice;
        }

        public int getTotalGoodsNumber() {
            return this.totalGoodsNumber;
        }

        public BigDecimal getTotalPrice() {
            return this.totalPrice;
        }

        public BigDecimal getVipCartsSloganAmount() {
            return this.vipCartsSloganAmount;
        }

        public String getVipOrderSlogan() {
            return this.vipOrderSlogan;
        }

        public void setActivityInfo(OrderCreateActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        public void setCounters(List<Counters> counters) {
            this.counters = counters;
        }

        public void setPrepareCode(String prepareCode) {
            this.prepareCode = prepareCode;
        }

        public void setRedPackageAmount(BigDecimal redPackageAmount) {
            this.redPackageAmount = redPackageAmount;
        }

        public void setRedPackageMoney(BigDecimal redPackageMoney) {
            this.redPackageMoney = redPackageMoney;
        }

        public void setTotalCutDownPrice(BigDecimal totalCutDownPrice) {
            this.totalCutDownPrice = totalCutDownPrice;
        }

        public void setTotalGoodsNumber(int totalGoodsNumber) {
            this.totalGoodsNumber = totalGoodsNumber;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setVipCartsSloganAmount(BigDecimal vipCartsSloganAmount) {
            this.vipCartsSloganAmount = vipCartsSloganAmount;
        }

        public void setVipOrderSlogan(String vipOrderSlogan) {
            this.vipOrderSlogan = vipOrderSlogan;
        }
    }
}
