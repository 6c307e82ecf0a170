/*
 * Wraps one page of SkuList items from a search reply beside BaseResponse's fields, plus a keyword
 * callers may set after parsing.
 */
package com.renrevel.search.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class SkuListBaseResponse extends BaseResponse {
    private List<SkuList> data;
    private String keyword;

    public List<SkuList> getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
