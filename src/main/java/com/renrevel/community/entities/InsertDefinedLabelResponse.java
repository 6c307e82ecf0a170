/*
 * Response model whose data is a single Label from ListCommunityLabelsResponse, so new labels
 * share that type.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 新建自定义标签结果：标签 id 和文字
 */
public class InsertDefinedLabelResponse extends BaseResponse {

    private ListCommunityLabelsResponse.Label data;

    public ListCommunityLabelsResponse.Label getData() {
        return data;
    }
}
