/*
 * One counter in a shop-style search result: its id, name, market name, address, logo URL and the
 * SKUs it sells. SearchResultShoppeAdapter renders one row per instance, titling it with
 * counterName followed by the market name in parentheses, and showing at most the first three
 * entries of skuList as product cards.
 */
package com.renrevel.search.entities;

import java.util.List;

public class SearchResultShoppe {
    private String counterAddress;
    private long counterId;
    private String counterLogoUrl;
    private String counterName;
    private String marketName;
    /**
     * May be null or empty; the adapter then hides the whole goods strip instead of drawing cards.
     */
    private List<SkuList> skuList;

    public String getCounterAddress() {
        return counterAddress;
    }

    public void setCounterAddress(String counterAddress) {
        this.counterAddress = counterAddress;
    }

    public long getCounterId() {
        return counterId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public String getCounterLogoUrl() {
        return counterLogoUrl;
    }

    public void setCounterLogoUrl(String counterLogoUrl) {
        this.counterLogoUrl = counterLogoUrl;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public List<SkuList> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuList> skuList) {
        this.skuList = skuList;
    }
}
