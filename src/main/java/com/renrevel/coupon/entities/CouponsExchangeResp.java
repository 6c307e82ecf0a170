/*
 * Reply of the coupon-code exchange: data.discountInfo is the coupon received, in the same shape
 * as an entry of the coupon center.
 */
package com.renrevel.coupon.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 兑换码兑换优惠券结果
 */
public class CouponsExchangeResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 兑换到的优惠券
         */
        private CouponsCenterResp.DataBean discountInfo;

        public CouponsCenterResp.DataBean getDiscountInfo() {
            return discountInfo;
        }
    }
}
