/*
 * Request holding a single content id as a string, null until set.
 */
package com.renrevel.community.entities;

//查找帖子详细信息请求
public class DetailCommunityContentRequest {
    private String communityContentId;

    public String getCommunityContentId() {
        return communityContentId;
    }

    public void setCommunityContentId(String communityContentId) {
        this.communityContentId = communityContentId;
    }


}
