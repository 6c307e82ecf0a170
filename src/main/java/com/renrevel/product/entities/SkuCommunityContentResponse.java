/*
 * Wraps a list of SkuCommunityContent as the data of a BaseResponse. The list is stored and
 * returned by reference and stays null until set.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * SKU社区评论列表
 */
public class SkuCommunityContentResponse extends BaseResponse {
    private List<SkuCommunityContent> data;

    public List<SkuCommunityContent> getData() {
        return data;
    }

    public void setData(List<SkuCommunityContent> data) {
        this.data = data;
    }
}
