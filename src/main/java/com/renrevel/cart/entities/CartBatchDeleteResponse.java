/*
 * Carries the reply to deleting several cart entries at once: BaseResponse fields, a data payload,
 * the cart ids involved and a request id. The payload uses CartDeleteResponse.DataBean, so a batch
 * reply has the same shape as a single delete. The nested DataBean repeats that shape, and its two
 * lists point at CartDeleteResponse's nested bean types, so a change to those beans affects both
 * classes.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 批量删除返回
 */
public class CartBatchDeleteResponse extends BaseResponse {

    /**
     * Typed as CartDeleteResponse.DataBean, not the DataBean declared below, so code reading a
     * single delete reply can read this payload as well.
     */
    private CartDeleteResponse.DataBean data;
    /**
     * Ids are Long here, while the beans inside the payload use int ids.
     */
    private List<Long> cartIds;
    private int requestId;

    public void setData(CartDeleteResponse.DataBean data) {
        this.data = data;
    }

    public void setCartIds(List<Long> cartIds) {
        this.cartIds = cartIds;
    }

    public CartDeleteResponse.DataBean getData() {
        return data;
    }

    public List<Long> getCartIds() {
        return cartIds;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Field for field the same as CartDeleteResponse.DataBean; its price and sku lists hold that
     * class's nested bean types rather than the ones declared here.
     */
    public static class DataBean {

        private CartListData refreshData;
        /**
         * The total comes as a String while the saving is a BigDecimal, so the total must be
         * parsed before any arithmetic, e.g. new BigDecimal("12.50").
         */
        private String totalPrice;
        private BigDecimal totalCutDownPrice;
        private List<CartDeleteResponse.DataBean.CounterPriceBean> counterPrice;
        private List<CartDeleteResponse.DataBean.SkusBean> skus;

        public void setRefreshData(CartListData refreshData) {
            this.refreshData = refreshData;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalCutDownPrice(BigDecimal totalCutDownPrice) {
            this.totalCutDownPrice = totalCutDownPrice;
        }

        public void setCounterPrice(List<CartDeleteResponse.DataBean.CounterPriceBean> counterPrice) {
            this.counterPrice = counterPrice;
        }

        public void setSkus(List<CartDeleteResponse.DataBean.SkusBean> skus) {
            this.skus = skus;
        }

        public CartListData getRefreshData() {
            return refreshData;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public BigDecimal getTotalCutDownPrice() {
            return totalCutDownPrice;
        }

        public List<CartDeleteResponse.DataBean.CounterPriceBean> getCounterPrice() {
            return counterPrice;
        }

        public List<CartDeleteResponse.DataBean.SkusBean> getSkus() {
            return skus;
        }

        /**
         * One row per counter: its id, an int selection flag, total price text, selected count,
         * short name, the isFullPiece flag and fullMailView text.
         */
        public static class CounterPriceBean {

            private int counterId;
            private int isSelected;
            private String totalPrice;
            private int selectNumber;
            private String counterNameShort;
            private boolean isFullPiece;
            private String fullMailView;

            public void setCounterId(int counterId) {
                this.counterId = counterId;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public void setSelectNumber(int selectNumber) {
                this.selectNumber = selectNumber;
            }

            public void setCounterNameShort(String counterNameShort) {
                this.counterNameShort = counterNameShort;
            }

            public void setIsFullPiece(boolean isFullPiece) {
                this.isFullPiece = isFullPiece;
            }

            public void setFullMailView(String fullMailView) {
                this.fullMailView = fullMailView;
            }

            public int getCounterId() {
                return counterId;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public int getSelectNumber() {
                return selectNumber;
            }

            public String getCounterNameShort() {
                return counterNameShort;
            }

            /**
             * The getter adds an is prefix to the field name isFullPiece, giving isIsFullPiece.
             */
            public boolean isIsFullPiece() {
                return isFullPiece;
            }

            public String getFullMailView() {
                return fullMailView;
            }
        }

        /**
         * Per-sku selection flag and price keyed by an int counterSkuId; salePrice is a double, so
         * a price such as 19.9 is held as the nearest binary value.
         */
        public static class SkusBean {
            private int counterSkuId;
            private int isSelected;
            private double salePrice;

            public int getCounterSkuId() {
                return counterSkuId;
            }

            public void setCounterSkuId(int counterSkuId) {
                this.counterSkuId = counterSkuId;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public double getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(double salePrice) {
                this.salePrice = salePrice;
            }
        }

    }
}
