package com.renrevel.live.entities;

import java.io.Serializable;

/**
 * 直播间频道消息（主播推送的优惠券）
 */
public class RtmChannelMessage {

    private CouponMsg couponMsg;

    public CouponMsg getCouponMsg() {
        return couponMsg;
    }

    public void setCouponMsg(CouponMsg couponMsg) {
        this.couponMsg = couponMsg;
    }

    public static class CouponMsg implements Serializable {
        private String batchCode;
        private String discountAmount;
        private String discountInfo;
        private String discountName;

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getDiscountInfo() {
            return discountInfo;
        }

        public void setDiscountInfo(String discountInfo) {
            this.discountInfo = discountInfo;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }
    }
}
