/*
 * The reply's detail holds a DetailBean with the activity, price, order and helper state, and
 * ListBean is one helper's cut. Money is BigDecimal for exact amounts, the two times left are long
 * seconds, and involvementCount arrives as a string rather than a number. All values are read
 * through getters only.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;
import java.util.List;

/**
 * 砍价详情（activity/activityBargainGoodsDetail）
 */
public class CutPriceDetail {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        /**
         * Both ids here are int, unlike the long ids of the favourite and history rows.
         */
        private int originatorId;//发起人ID
        private int activityId;//活动ID
        private int activityStatus;//活动状态：0 进行中，1 成功，2 失败
        private String goodsName;
        private String imageUrl;
        private BigDecimal bargainAmount;//已砍金额
        private BigDecimal originalActivityPrice;
        private BigDecimal payment;//支付价格：1 一元购，-1 只能邀请
        private String orderBatch;
        private String orderCode;
        /**
         * A String, so it must be parsed before any arithmetic.
         */
        private String involvementCount;//参与人数
        /**
         * Whole seconds; e.g. 3725 is 1 h 2 min 5 s.
         */
        private long surplusTime;//砍价剩余时间（秒）
        /**
         * Same unit as surplusTime, but for the unpaid order.
         */
        private long orderSurplusTime;//待支付剩余时间（秒）
        /**
         * Null unless filled, so check it before iterating.
         */
        private List<ListBean> list;//帮砍的人

        public int getOriginatorId() {
            return originatorId;
        }

        public int getActivityId() {
            return activityId;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public BigDecimal getBargainAmount() {
            return bargainAmount;
        }

        public BigDecimal getOriginalActivityPrice() {
            return originalActivityPrice;
        }

        public BigDecimal getPayment() {
            return payment;
        }

        public String getOrderBatch() {
            return orderBatch;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getInvolvementCount() {
            return involvementCount;
        }

        public long getSurplusTime() {
            return surplusTime;
        }

        public long getOrderSurplusTime() {
            return orderSurplusTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One helper's row; bargainTime stays a string and is not parsed here.
         */
        public static class ListBean {
            private String avatar;
            private String username;
            private BigDecimal bargainAmount;
            private String bargainTime;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public BigDecimal getBargainAmount() {
                return bargainAmount;
            }

            public String getBargainTime() {
                return bargainTime;
            }
        }
    }
}
