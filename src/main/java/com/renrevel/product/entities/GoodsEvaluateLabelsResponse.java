/*
 * Extends BaseResponse with a list of LabelScores in data, null until set.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class GoodsEvaluateLabelsResponse extends BaseResponse {
    private List<LabelScores> data;

    public List<LabelScores> getData() {
        return data;
    }

    public void setData(List<LabelScores> data) {
        this.data = data;
    }
}
