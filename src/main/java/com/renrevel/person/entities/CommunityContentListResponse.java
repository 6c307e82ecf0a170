/*
 * Response that carries a list of CommunityContent in data, on top of the BaseResponse fields.
 * data stays null until setData is called.
 */
package com.renrevel.person.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContent;

import java.util.List;

public class CommunityContentListResponse extends BaseResponse {

    private List<CommunityContent> data;

    public List<CommunityContent> getData() {
        return data;
    }

    public void setData(List<CommunityContent> data) {
        this.data = data;
    }
}
