/*
 * Reply of discount/acquirePlatformDiscount, posted by CouponManager with the caller's reqId so
 * subscribers can match it to their request.
 */
package com.renrevel.coupon.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 领取优惠券结果
 */
public class ReceiveCouponsResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 是否还能继续领取
         */
        private boolean canAcquire;
        /**
         * 领到的优惠券
         */
        private CouponsCenterResp.DataBean discountInfo;

        /**
         * False when the reply leaves the flag out, because a boolean field defaults to false.
         */
        public boolean isCanAcquire() {
            return canAcquire;
        }

        public CouponsCenterResp.DataBean getDiscountInfo() {
            return discountInfo;
        }
    }
}
