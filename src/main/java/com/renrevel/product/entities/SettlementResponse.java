/*
 * Carries the response to a settlement request. BaseResponse supplies the shared envelope, and
 * this class adds a counterSkuId and a nested SettlementData. SettlementData holds order totals, a
 * list of Counters, discount and red-package values, and a prepare code. Each accessor passes
 * values straight through, so no total is computed or checked against another here.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.cart.entities.Counters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品立即下单项目，获取订单操作码，必须返回结构
 */
public class SettlementResponse extends BaseResponse {
    /**
     * counterSkuId : 0
     * data : {"activityInfo":{},"counters":null,"discountCount":" ","discountUsable":true,"payment":0,"prepareCode":" ","repeatPay":0,"totalCutDownPrice":0,"totalGoodsNumber":0,"totalPrice":0,"transportFee":0,"vipCartsSloganAmount":0,"vipOrderSlogan":" "}
     */

    private long counterSkuId;
    /**
     * Null until setData runs. Callers reading totals must check it first, since nothing here
     * creates a default SettlementData.
     */
    private SettlementData data;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public SettlementData getData() {
        return data;
    }

    public void setData(SettlementData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it can only be created with an enclosing instance, as
     * response.new SettlementData(). Serializing it also writes that enclosing response. It has
     * only the implicit no-argument constructor.
     */
    public class SettlementData implements Serializable {
        /**
         * activityInfo : {}
         * counters : null
         * discountCount :
         * discountUsable : true
         * payment : 0
         * prepareCode :
         * repeatPay : 0
         * totalCutDownPrice : 0
         * totalGoodsNumber : 0
         * totalPrice : 0
         * transportFee : 0
         * vipCartsSloganAmount : 0
         * vipOrderSlogan :
         */

        private OrderCreateActivityInfo activityInfo;
        private List<Counters> counters;
        /**
         * Kept as a String, not a number, so it cannot be used in arithmetic without parsing
         * first.
         */
        private String discountCount;
        /**
         * Defaults to false, so a response that never set it reads as not usable.
         */
        private boolean discountUsable;
        /**
         * payment, totalPrice, transportFee and totalCutDownPrice are stored separately. This
         * class does not derive payment from the others or check that they add up.
         */
        private BigDecimal payment;
        /**
         * Stored as given with no format or empty check; null means it was never set.
         */
        private String prepareCode;
        /**
         * An int rather than a boolean, with no range check; an unset value reads 0.
         */
        private int repeatPay;
        private BigDecimal totalCutDownPrice;
        /**
         * Set independently of the counters list; nothing here counts items to confirm it.
         */
        private int totalGoodsNumber;
        private BigDecimal totalPrice;
        private BigDecimal transportFee;
        private BigDecimal vipCartsSloganAmount;
        private String vipOrderSlogan;
        /**
         * The red-package amounts are BigDecimal and stay null until set, while redPackageUsable
         * is a primitive that defaults to false. No amount here is checked against another.
         */
        private BigDecimal redPackageAmount; // 红包抵扣
        private BigDecimal redPackageMoney; // 红包金额
        private boolean redPackageUsable;//红包是否可以使用
        private BigDecimal useRedPackage;//总红包使用金额（订单重复支付用）
        private BigDecimal useRedPackageMoney;//使用的总金额（订单重复支付用）

        public OrderCreateActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public List<Counters> getCounters() {
            return counters;
        }

        public String getDiscountCount() {
            return discountCount;
        }

        public BigDecimal getPayment() {
            return payment;
        }

        public String getPrepareCode() {
            return prepareCode;
        }

        public int getRepeatPay() {
            return repeatPay;
        }

        public BigDecimal getTotalCutDownPrice() {
            return totalCutDownPrice;
        }

        public int getTotalGoodsNumber() {
            return totalGoodsNumber;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public BigDecimal getTransportFee() {
            return transportFee;
        }

        public BigDecimal getVipCartsSloganAmount() {
            return vipCartsSloganAmount;
        }

        public String getVipOrderSlogan() {
            return vipOrderSlogan;
        }

        public boolean isDiscountUsable() {
            return discountUsable;
        }

        public void setActivityInfo(OrderCreateActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        public void setCounters(List<Counters> counters) {
            this.counters = counters;
        }

        public void setDiscountCount(String discountCount) {
            this.discountCount = discountCount;
        }

        public void setDiscountUsable(boolean discountUsable) {
            this.discountUsable = discountUsable;
        }

        public void setPayment(BigDecimal payment) {
            this.payment = payment;
        }

        public void setPrepareCode(String prepareCode) {
            this.prepareCode = prepareCode;
        }

        public void setRepeatPay(int repeatPay) {
            this.repeatPay = repeatPay;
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

        public void setTransportFee(BigDecimal transportFee) {
            this.transportFee = transportFee;
        }

        public void setVipCartsSloganAmount(BigDecimal vipCartsSloganAmount) {
            this.vipCartsSloganAmount = vipCartsSloganAmount;
        }

        public void setVipOrderSlogan(String vipOrderSlogan) {
            this.vipOrderSlogan = vipOrderSlogan;
        }

        public BigDecimal getRedPackageAmount() {
            return redPackageAmount;
        }

        public void setRedPackageAmount(BigDecimal redPackageAmount) {
            this.redPackageAmount = redPackageAmount;
        }

        public BigDecimal getRedPackageMoney() {
            return redPackageMoney;
        }

        public void setRedPackageMoney(BigDecimal redPackageMoney) {
            this.redPackageMoney = redPackageMoney;
        }

        public boolean isRedPackageUsable() {
            return redPackageUsable;
        }

        public void setRedPackageUsable(boolean redPackageUsable) {
            this.redPackageUsable = redPackageUsable;
        }

        public BigDecimal getUseRedPackage() {
            return useRedPackage;
        }

        public void setUseRedPackage(BigDecimal useRedPackage) {
            this.useRedPackage = useRedPackage;
        }

        public BigDecimal getUseRedPackageMoney() {
            return useRedPackageMoney;
        }

        public void setUseRedPackageMoney(BigDecimal useRedPackageMoney) {
            this.useRedPackageMoney = useRedPackageMoney;
        }
    }
}
