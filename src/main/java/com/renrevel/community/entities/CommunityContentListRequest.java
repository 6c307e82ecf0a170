/*
 * Write-only request for one page of community content, filled through setters and read by nothing
 * in this class. Callers set either labelIds with a content type or a userId, plus the page number
 * as a String.
 */
package com.renrevel.community.entities;

import java.util.List;

/**
 * 社区内容列表请求：按标签分页（社区、详情页相关内容），或按用户分页（个人主页）
 */
public class CommunityContentListRequest {
    private String pageNo;
    private String contentType;
    private List<String> labelIds;
    /**
     * A boxed Long stays null until setMyCommunityContentId is called. A request that never sets
     * it carries no value, where a primitive would carry 0.
     */
    private Long myCommunityContentId;
    private String userId;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }

    public void setMyCommunityContentId(long myCommunityContentId) {
        this.myCommunityContentId = myCommunityContentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
