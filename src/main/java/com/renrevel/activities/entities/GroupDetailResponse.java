/*
 * Response whose data payload is a single GroupDetailBean, alongside whatever BaseResponse
 * carries.
 */
package com.renrevel.activities.entities;

import com.renrevel.base.entities.BaseResponse;

public class GroupDetailResponse extends BaseResponse {
    private GroupDetailBean data;

    public GroupDetailBean getData() {
        return data;
    }

    public void setData(GroupDetailBean data) {
        this.data = data;
    }
}
