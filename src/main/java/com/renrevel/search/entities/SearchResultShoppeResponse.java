package com.renrevel.search.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** The counters that sell goods named like the keyword (counterSku/listSkuToCounterShow); keyword is set locally. */
public class SearchResultShoppeResponse extends BaseResponse {
    private List<SearchResultShoppe> data;
    private String keyword;

    public List<SearchResultShoppe> getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
