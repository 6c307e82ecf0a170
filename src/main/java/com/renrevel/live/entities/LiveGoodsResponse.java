/*
 * Models a response carrying promoted goods: the shared base response wraps one payload holding a
 * list of product entries and a separate total count. Each entry describes a sellable item with
 * its counter, goods and SKU identifiers, image and name, a sale price, currency details and a
 * sort number. All members are plain properties; nothing here sorts, totals or checks them.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * IM推广商品消息
 */
public class LiveGoodsResponse extends BaseResponse {

    private LiveRecommendProduct data;

    public LiveRecommendProduct getData() {
        return data;
    }

    public void setData(LiveRecommendProduct data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing response (response.new
     * GoodProduct()); sortNum is carried as given and nothing here orders the list by it.
     */
    public class GoodProduct {

        private long counterId;
        private long counterSkuId;
        private String countryImageUrl;
        private String currencyName;
        private String currencySymbol;
        /**
         * salePrice and currencyValue are BigDecimal, keeping decimal amounts exact; compare with
         * compareTo rather than equals, because equals treats 1.5 and 1.50 as different.
         */
        private BigDecimal currencyValue;
        private long goodsId;
        private BigDecimal salePrice;
        private long skuId;
        private String skuImageurl;
        private String skuName;
        private int sortNum;

        public long getCounterId() {
            return counterId;
        }

        public long getCounterSkuId() {
            return counterSkuId;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public BigDecimal getCurrencyValue() {
            return currencyValue;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getSkuImageurl() {
            return skuImageurl;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setCounterId(long counterId) {
            this.counterId = counterId;
        }

        public void setCounterSkuId(long counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setCurrencyValue(BigDecimal currencyValue) {
            this.currencyValue = currencyValue;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuImageurl(String skuImageurl) {
            this.skuImageurl = skuImageurl;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        /**
         * These four int overloads mirror the long setters for counterId, counterSkuId, goodsId
         * and skuId: an int argument selects them, widens to long without loss (7 becomes 7L) and
         * writes the same field, so whichever setter runs last decides the value.
         */
        public void setCounterId(int counterId) {
            this.counterId = counterId;
        }

        public void setCounterSkuId(int counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }
    }

    /**
     * Non-static inner class used as the payload; goodsList stays null until set, which is
     * distinct from an empty list.
     */
    public class LiveRecommendProduct {

        private List<GoodProduct> goodsList;
        /**
         * Kept apart from goodsList and never compared with its size, so the two can disagree, for
         * example a total of 30 alongside a list of 10 entries.
         */
        private int totalRecords;//直播商品推荐总数

        public List<GoodProduct> getGoodsList() {
            return goodsList;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setGoodsList(List<GoodProduct> goodsList) {
            this.goodsList = goodsList;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }
    }
}
