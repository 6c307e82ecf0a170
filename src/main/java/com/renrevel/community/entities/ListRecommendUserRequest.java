/*
 * Write-only request bean holding a page number as a string.
 */
package com.renrevel.community.entities;

/**
 * 推荐用户分页请求
 */
public class ListRecommendUserRequest {
    private String pageNo;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
