/*
 * Reply of discount/listGoodsByDiscount, parsed by Gson in CouponManager: data holds the coupon's
 * terms, its share texts and a page of counter goods. Every field is read through getters only,
 * and any part missing from the reply stays null.
 */
package com.renrevel.coupon.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券可用商品列表
 */
public class CouponsGoodsListResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DiscountInfoBean discountInfo;
        private ShareInfoBean shareInfo;
        private List<CounterSkuListBean> counterSkuList;

        public DiscountInfoBean getDiscountInfo() {
            return discountInfo;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public List<CounterSkuListBean> getCounterSkuList() {
            return counterSkuList;
        }

        public static class DiscountInfoBean {
            /**
             * Kept as BigDecimal, so Gson reads the JSON number exactly instead of rounding it
             * through a double.
             */
            private BigDecimal discountAmount;
            private String type;
            private String timeSlice;

            public BigDecimal getDiscountAmount() {
                return discountAmount;
            }

            public String getType() {
                return type;
            }

            public String getTimeSlice() {
                return timeSlice;
            }
        }

        /**
         * The share fields: title, text, image and link strings, passed on as the reply gives
         * them.
         */
        public static class ShareInfoBean {
            private String title;
            private String text;
            private String image;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getImage() {
                return image;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * One good the coupon applies to: its row id, the counter and sku it belongs to, its name,
         * image and sale price.
         */
        public static class CounterSkuListBean {
            /**
             * Primitive ids read 0 when the reply omits them, unlike the object fields, which stay
             * null.
             */
            private long id;
            private long counterId;
            private long skuId;
            private String goodsName;
            private String imageUrl;
            /**
             * BigDecimal like discountAmount, so prices add and compare without floating-point
             * error.
             */
            private BigDecimal salePrice;

            public long getId() {
                return id;
            }

            public long getCounterId() {
                return counterId;
            }

            public long getSkuId() {
                return skuId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public BigDecimal getSalePrice() {
                return salePrice;
            }
        }
    }
}
