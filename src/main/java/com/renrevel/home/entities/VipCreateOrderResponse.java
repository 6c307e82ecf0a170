/*
 * VIP order creation response: its data holds a VipCreateOrder with an order code, a BigDecimal
 * payment amount, a text field and a PayType. PayType and VipCreateOrder are static nested
 * classes, so unlike HomePage's inner classes they can be created on their own and serialize
 * without an enclosing object.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class VipCreateOrderResponse extends BaseResponse {
    private VipCreateOrder data;

    public VipCreateOrder getData() {
        return data;
    }

    public void setData(VipCreateOrder data) {
        this.data = data;
    }

    /**
     * Each flag is a plain int, 0 when absent; nothing here restricts its values.
     */
    public static class PayType implements Serializable {
        private int alipay;
        private int wxpay;

        public int getAlipay() {
            return alipay;
        }

        public int getWxpay() {
            return wxpay;
        }

        public void setAlipay(int alipay) {
            this.alipay = alipay;
        }

        public void setWxpay(int wxpay) {
            this.wxpay = wxpay;
        }
    }

    public static class VipCreateOrder implements Serializable {
        private String hostOrderCode;
        private PayType payType;
        /**
         * BigDecimal keeps the amount exact; the field is null when absent.
         */
        private BigDecimal payment;
        private String wenAn;

        public String getHostOrderCode() {
            return hostOrderCode;
        }

        public PayType getPayType() {
            return payType;
        }

        public BigDecimal getPayment() {
            return payment;
        }

        public String getWenAn() {
            return wenAn;
        }

        public void setHostOrderCode(String hostOrderCode) {
            this.hostOrderCode = hostOrderCode;
        }

        public void setPayType(PayType payType) {
            this.payType = payType;
        }

        public void setPayment(BigDecimal payment) {
            this.payment = payment;
        }

        public void setWenAn(String wenAn) {
            this.wenAn = wenAn;
        }
    }
}
