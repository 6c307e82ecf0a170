/*
 * One product SKU as it appears in search results, carrying prices in two currencies, promotion
 * labels, image URLs and the counters that sell it. It extends BaseMultipleEntity and reports one
 * fixed item type. Search adapters only read it: the list adapters fill price, name, image and
 * label views from it, and the shoppe adapter shows up to three SKUs per counter and opens product
 * details by id. Every field is a plain mutable value set through its setter with no checks.
 */
package com.renrevel.search.entities;

import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.product.entities.PrdDetailActivityInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SkuList extends BaseMultipleEntity implements Serializable {


    /**
     * When non-null with type 7, SearchResultListNewAdapter shows the advance-sale badge and takes
     * the buy price from here instead of from salePrice.
     */
    private PrdDetailActivityInfo activityInfo;

    /**
     * Fallback promotion labels: the adapters show these only when saleLabel is null or empty.
     */
    private List<String> activityNames;
    private long counterId;
    private String counterLabelImage;
    /**
     * Counters selling this SKU; SearchResultListNewAdapter prints its size as the counter count
     * (0 when null or empty) and draws the logos of the first three.
     */
    private List<CounterLogo> counterList;
    private long counterSkuId;
    private String countryImageUrl;
    private String currencySymbol;
    private BigDecimal currencyValue;
    /**
     * Displayed after currencySymbol, while salePrice is displayed after the app's money-symbol
     * string, so the two prices appear in different currencies.
     */
    private BigDecimal foreignPrice;
    private String goodsName;
    /**
     * Passed as the "id" extra when a card in a shoppe row opens the product detail screen; skuId
     * is not used there.
     */
    private long id;
    private String imageUrl;
    private BigDecimal linePrice;
    /**
     * Preferred label source; when it holds at least one element, activityNames is ignored.
     */
    private List<String> saleLabel;
    private String saleLabelName;
    /**
     * When null, the list adapters leave the buy-price text empty instead of printing a price.
     */
    private BigDecimal salePrice;
    private long skuId;
    private String skuName;
    private String skuTitle;



    public PrdDetailActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(PrdDetailActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }



    public void setActivityNames(List<String> activityNames) {
        this.activityNames = activityNames;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setCounterLabelImage(String counterLabelImage) {
        this.counterLabelImage = counterLabelImage;
    }

    public void setCounterList(List<CounterLogo> counterList) {
        this.counterList = counterList;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setCountryImageUrl(String countryImageUrl) {
        this.countryImageUrl = countryImageUrl;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCurrencyValue(BigDecimal currencyValue) {
        this.currencyValue = currencyValue;
    }

    public void setForeignPrice(BigDecimal foreignPrice) {
        this.foreignPrice = foreignPrice;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinePrice(BigDecimal linePrice) {
        this.linePrice = linePrice;
    }

    public void setSaleLabel(List<String> saleLabel) {
        this.saleLabel = saleLabel;
    }

    public void setSaleLabelName(String saleLabelName) {
        this.saleLabelName = saleLabelName;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public List<String> getActivityNames() {
        return activityNames;
    }

    public long getCounterId() {
        return counterId;
    }

    public String getCounterLabelImage() {
        return counterLabelImage;
    }

    public List<CounterLogo> getCounterList() {
        return counterList;
    }

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public BigDecimal getCurrencyValue() {
        return currencyValue;
    }

    public BigDecimal getForeignPrice() {
        return foreignPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getLinePrice() {
        return linePrice;
    }

    public List<String> getSaleLabel() {
        return saleLabel;
    }

    public String getSaleLabelName() {
        return saleLabelName;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    @Override
    public String getItemType() {
        return "module";
    }
}
