/*
 * Carries the reply to removing an item from the cart: BaseResponse fields plus a DataBean with
 * the refreshed cart, total price, total saving, per-counter rows and per-sku rows.
 * CartBatchDeleteResponse uses this DataBean and its nested beans too, so changing a field here
 * changes what both replies hold.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 删除购物车返回
 */
public class CartDeleteResponse extends BaseResponse {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so a DataBean can exist without a CartDeleteResponse, as in
     * CartBatchDeleteResponse's data field.
     */
    public static class DataBean {

        /**
         * The cart after the deletion, in the same CartListData type the cart list reply carries.
         */
        private CartListData refreshData;
        /**
         * A String, whereas CartListData and CartChangerGoodsNumber hold totalPrice as BigDecimal;
         * arithmetic needs a parse first, e.g. "12.50" into new BigDecimal("12.50").
         */
        private String totalPrice;
        private BigDecimal totalCutDownPrice;
        private List<CounterPriceBean> counterPrice;
        private List<SkusBean> skus;

        public void setRefreshData(CartListData refreshData) {
            this.refreshData = refreshData;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalCutDownPrice(BigDecimal totalCutDownPrice) {
            this.totalCutDownPrice = totalCutDownPrice;
        }

        public void setCounterPrice(List<CounterPriceBean> counterPrice) {
            this.counterPrice = counterPrice;
        }

        public void setSkus(List<SkusBean> skus) {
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

        public List<CounterPriceBean> getCounterPrice() {
            return counterPrice;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        /**
         * One row per counter: id, selection flag, total price text, selected count, short name,
         * the isFullPiece flag and fullMailView text.
         */
        public static class CounterPriceBean {

            private int counterId;
            /**
             * An int flag rather than a boolean, like the other isSelected fields in these cart
             * classes.
             */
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
             * The getter adds is to the field name isFullPiece, giving isIsFullPiece.
             */
            public boolean isIsFullPiece() {
                return isFullPiece;
            }

            public String getFullMailView() {
                return fullMailView;
            }
        }

        /**
         * Per-sku row keyed by an int counterSkuId, with an int selection flag and a double price.
         */
        public static class SkusBean {
            private int counterSkuId;
            private int isSelected;
            /**
             * A double holds a price such as 19.9 as the nearest binary value, unlike the
             * BigDecimal salePrice in CartChangerGoodsNumber.SkusPrice.
             */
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
