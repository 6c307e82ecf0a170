/*
 * Write-only request bean. The user id and the follow type are both strings, and the type value is
 * not checked here.
 */
package com.renrevel.community.entities;

/**
 * 关注/取消关注请求：followType "0" 用户，"1" 专柜
 */
public class InsertUserFocusRequest {
    private String userId;
    private String followType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }
}
