/*
 * Response envelope for one page of goods. Its data holds the sku list and a free-shipping hint
 * string. DataBean and SkusBean are static nested classes with getters only, so they are read but
 * never built or changed here.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;
import java.math.BigDecimal;
import java.util.List;

/**
 * 凑单商品列表返回体: one page of a counter's goods and the free-shipping hint.
 */
public class SkuListFromCartResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SkusBean> skus;
        /**
         * The hint is a plain string used as returned, not a number to compute with.
         */
        private String fullMailObjectiveView;

        public List<SkusBean> getSkus() {
            return skus;
        }

        public String getFullMailObjectiveView() {
            return fullMailObjectiveView;
        }

        public static class SkusBean {

            private long id;
            /**
             * The row id is a long, while skuId and counterId are ints.
             */
            private int skuId;
            private int counterId;
            private String goodsName;
            private String imageUrl;
            /**
             * BigDecimal keeps exact decimal amounts, so 99.90 stays 99.90 instead of a binary
             * floating-point approximation. Either price is null if it is missing.
             */
            private BigDecimal salePrice;
            private BigDecimal linePrice;

            public long getId() {
                return id;
            }

            public int getSkuId() {
                return skuId;
            }

            public int getCounterId() {
                return counterId;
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

            public BigDecimal getLinePrice() {
                return linePrice;
            }
        }
    }

}
