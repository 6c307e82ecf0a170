/*
 * Response that adds a list of AppusersCollectionData, read through getData, to what BaseResponse
 * holds; the list stays null until set.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class AppusersCollectionResponse extends BaseResponse {

    private List<AppusersCollectionData> data;

    public List<AppusersCollectionData> getData() {
        return data;
    }

    public void setData(List<AppusersCollectionData> data) {
        this.data = data;
    }
}
