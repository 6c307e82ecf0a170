/*
 * Response built directly from a goods id and a receive sku id, both kept as strings.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

public class ShowPayTypeDialogResponse extends BaseResponse {
    private String goodsId;
    private String receiveSkuId;

    /**
     * The only constructor takes both ids, so every instance gets them at creation, though either
     * may be null.
     */
    public ShowPayTypeDialogResponse(String goodsId, String receiveSkuId) {
        this.goodsId = goodsId;
        this.receiveSkuId = receiveSkuId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getReceiveSkuId() {
        return receiveSkuId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setReceiveSkuId(String receiveSkuId) {
        this.receiveSkuId = receiveSkuId;
    }
}
