package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 分享信息返回体; shareId is set by the task to the id it asked for.
 */
public class AppUserShareResponse extends BaseResponse {

    private String shareId;
    private AppUserShare data;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public AppUserShare getData() {
        return data;
    }
}
