/*
 * Write-only request bean holding a page number as a string.
 */
package com.renrevel.community.entities;

/**
 * 关注用户的社区内容分页请求
 */
public class FindLikeUserCommiunityContentRequest {
    private String pageNo;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
