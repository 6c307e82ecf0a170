/*
 * Request holding the string id of the content to like, null until set.
 */
package com.renrevel.community.entities;

//添加点赞
public class InsertCommunityContentLikeRequest {

    private String communityContentId;

    public String getCommunityContentId() {
        return communityContentId;
    }

    public void setCommunityContentId(String communityContentId) {
        this.communityContentId = communityContentId;
    }
}
