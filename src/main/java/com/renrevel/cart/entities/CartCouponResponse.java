/*
 * Reply listing the coupon batches that a cart counter can claim. Its elements reuse the coupon
 * package's CouponsUnusedResp.DataBean.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.coupon.entities.CouponsUnusedResp;

import java.util.List;

/**
 * 购物车专柜可领优惠券
 */
public class CartCouponResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CouponsUnusedResp.DataBean> discountBatchs;

        /**
         * The list is returned as held, so callers get null when none was set.
         */
        public List<CouponsUnusedResp.DataBean> getDiscountBatchs() {
            return discountBatchs;
        }
    }
}
