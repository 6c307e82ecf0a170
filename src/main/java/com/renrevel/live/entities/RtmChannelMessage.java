/*
 * Gson target for room channel JSON; only couponMsg is read, and a null couponMsg means no coupon
 * dialog opens.
 */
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

    /**
     * Serializable so the coupon can travel in a Bundle or Intent; its amounts stay strings as
     * sent.
     */
    public static class CouponMsg implements Serializable {
        private String batchCode;
        private String discountAmount;
        private String discountInfo;
        private String discountName;

        public String getBatchCode() {
            return batchCode;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getDiscountInfo() {
            return discountInfo;
        }

        public String getDiscountName() {
            return discountName;
        }
    }
}
