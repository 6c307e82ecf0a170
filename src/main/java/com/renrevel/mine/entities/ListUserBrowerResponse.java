/*
 * Extends BaseResponse with a data list of ListUserBrower items; the list is stored and returned
 * by reference and never copied.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ListUserBrowerResponse extends BaseResponse {
    private List<ListUserBrower> data;

    public List<ListUserBrower> getData() {
        return data;
    }

    public void setData(List<ListUserBrower> data) {
        this.data = data;
    }
}
