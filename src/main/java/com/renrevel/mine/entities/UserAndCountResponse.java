/*
 * Extends BaseResponse with one data field holding a UserAndCount, null until set and returned as
 * stored.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

public class UserAndCountResponse extends BaseResponse {
    private UserAndCount data;

    public UserAndCount getData() {
        return data;
    }

    public void setData(UserAndCount data) {
        this.data = data;
    }
}
