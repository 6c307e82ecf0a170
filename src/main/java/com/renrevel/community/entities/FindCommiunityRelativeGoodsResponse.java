/*
 * Response that extends BaseResponse with a string id and a list of RelativeGood items. Each item
 * holds ids, a name, two BigDecimal amounts, a currency symbol, image URLs, an SKU type and two
 * string lists, all set and read through plain accessors.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class FindCommiunityRelativeGoodsResponse extends BaseResponse {

    /**
     * A String here, while the ids inside each RelativeGood are long.
     */
    private String id;
    private List<RelativeGood> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<RelativeGood> getData() {
        return data;
    }

    public void setData(List<RelativeGood> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing response instance.
     */
    public class RelativeGood {
        /**
         * Boolean read through getLAY_CHECKED rather than an is-prefixed getter; false until set.
         */
        private boolean LAY_CHECKED;

        /**
         * Three long ids per item; each defaults to 0 when never set.
         */
        private long id;
        private long skuId;
        private String goodsName;
        /**
         * BigDecimal keeps decimal amounts exact; compare with compareTo, since equals also checks
         * scale, so 1.0 and 1.00 are not equal.
         */
        private BigDecimal salePrice;
        private BigDecimal currencyValue;
        /**
         * Held separately from the amounts; nothing here joins symbol and value for display.
         */
        private String currencySymbol;
        private String countryImageUrl;
        private long counterId;
        private String imageUrl;
        /**
         * Int code passed through unchanged.
         */
        private int skuType;
        /**
         * Both SKU lists are stored as given and may be null when absent.
         */
        private List<String> sellingSku;
        private List<String> presellSku;

        public List<String> getPresellSku() {
            return presellSku;
        }

        public void setPresellSku(List<String> presellSku) {
            this.presellSku = presellSku;
        }

        public boolean getLAY_CHECKED(){
            return LAY_CHECKED;
        }

        public void setLAY_CHECKED(boolean LAY_CHECKED) {
            this.LAY_CHECKED = LAY_CHECKED;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
        }

        public BigDecimal getCurrencyValue() {
            return currencyValue;
        }

        public void setCurrencyValue(BigDecimal currencyValue) {
            this.currencyValue = currencyValue;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }

        public long getCounterId() {
            return counterId;
        }

        public void setCounterId(long counterId) {
            this.counterId = counterId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }



        public int getSkuType() {
            return skuType;
        }

        public void setSkuType(int skuType) {
            this.skuType = skuType;
        }

        public List<String> getSellingSku() {
            return sellingSku;
        }

        public void setSellingSku(List<String> sellingSku) {
            this.sellingSku = sellingSku;
        }
    }
}
