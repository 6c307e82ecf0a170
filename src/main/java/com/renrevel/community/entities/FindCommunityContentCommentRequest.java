/*
 * Write-only request bean carrying a content id and a page number, both as strings.
 */
package com.renrevel.community.entities;

/**
 * 社区内容评论分页请求
 */
public class FindCommunityContentCommentRequest {
    private String id;
    private String pageNo;

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
