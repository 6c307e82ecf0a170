/*
 * Wraps a single ShareFenXiaoBean as the data of a BaseResponse; the field is null until setData
 * runs.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

//分销

public class ShareFenXiaoResponse extends BaseResponse {
    private ShareFenXiaoBean data;

    public ShareFenXiaoBean getData() {
        return data;
    }

    public void setData(ShareFenXiaoBean data) {
        this.data = data;
    }


}
