/*
 * Response whose data payload is the list of group-buying goods for one page; the list activity
 * reads it through getData.
 */
package com.renrevel.activities.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 拼团商品列表
 */
public class GroupGoodsListResponse extends BaseResponse {
    /**
     * Public as well as exposed by the getter and setter, so it can be assigned directly.
     */
    public List<GroupGoodsBean> data;

    public List<GroupGoodsBean> getData() {
        return data;
    }

    public void setData(List<GroupGoodsBean> data) {
        this.data = data;
    }
}
