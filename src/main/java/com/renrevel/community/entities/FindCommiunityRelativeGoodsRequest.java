/*
 * Request holding one community content id as a string; it is null until the setter runs.
 */
package com.renrevel.community.entities;

public class FindCommiunityRelativeGoodsRequest {
    private String communityContentId;

    public String getCommunityContentId() {
        return communityContentId;
    }

    public void setCommunityContentId(String communityContentId) {
        this.communityContentId = communityContentId;
    }
}
