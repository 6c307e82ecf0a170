/*
 * Write-only body: userId is set and never read back here.
 */
package com.renrevel.mine.entities;

/**
 * 个人主页信息请求
 */
public class UserAndCountRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
