/*
 * Extends BaseResponse with a data field whose type, PackagePreSaleOrder, is nested inside this
 * class. The nested type groups a payment amount, two order codes, two red-package amounts and a
 * switch value. Every field is set and read through plain accessors that do no checking, so any
 * field can be null.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class PackagePreSaleOrderResp extends BaseResponse {


    /**
     * Stays null until setData is called, so callers must check it before reading any amounts.
     */
    private PackagePreSaleOrder data;

    public PackagePreSaleOrder getData() {
        return data;
    }

    public void setData(PackagePreSaleOrder data) {
        this.data = data;
    }




    /**
     * Because this is a non-static inner class, every instance is tied to an enclosing
     * PackagePreSaleOrderResp. Code outside the class must create it through an existing outer
     * instance, as in resp.new PackagePreSaleOrder().
     */
    public class PackagePreSaleOrder implements Serializable{

        /**
         * The money fields are BigDecimal so that amounts keep exact decimal digits.
         */
        private BigDecimal payment;
        private String hostOrderCode;
        private String preBalancePaymentOrderCode;
        /**
         * useRedPackage and useRedPackageMoney are independent fields, and nothing in this class
         * derives one from the other.
         */
        private BigDecimal useRedPackage ;
        private BigDecimal useRedPackageMoney;
        /**
         * The switch is held as a String rather than a boolean, so readers must compare its text
         * themselves.
         */
        private String mpSwitch;

        public String getHostOrderCode() {
            return hostOrderCode;
        }

        public String getMpSwitch() {
            return mpSwitch;
        }

        public BigDecimal getPayment() {
            return payment;
        }

        public String getPreBalancePaymentOrderCode() {
            return preBalancePaymentOrderCode;
        }

        public BigDecimal getUseRedPackage() {
            return useRedPackage;
        }

        public BigDecimal getUseRedPackageMoney() {
            return useRedPackageMoney;
        }

        public void setHostOrderCode(String hostOrderCode) {
            this.hostOrderCode = hostOrderCode;
        }

        public void setMpSwitch(String mpSwitch) {
            this.mpSwitch = mpSwitch;
        }

        public void setPayment(BigDecimal payment) {
            this.payment = payment;
        }

        public void setPreBalancePaymentOrderCode(String preBalancePaymentOrderCode) {
            this.preBalancePaymentOrderCode = preBalancePaymentOrderCode;
        }

        public void setUseRedPackage(BigDecimal useRedPackage) {
            this.useRedPackage = useRedPackage;
        }

        public void setUseRedPackageMoney(BigDecimal useRedPackageMoney) {
            this.useRedPackageMoney = useRedPackageMoney;
        }
    }
}
