/*
 * Extends BaseResponse with a CartChangerGoodsNumber data payload and old_skuId, a long that is 0
 * until it is set. Both sets of accessors store and return their values unchanged.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 修改购物车sku属性后的返回结果
 */
public class ModifyCartSkuAttributeResponse extends BaseResponse {

    private CartChangerGoodsNumber data;

    private long old_skuId;

    public CartChangerGoodsNumber getData() {
        return data;
    }

    public long getOld_skuId() {
        return old_skuId;
    }

    public void setData(CartChangerGoodsNumber data) {
        this.data = data;
    }

    public void setOld_skuId(long old_skuId) {
        this.old_skuId = old_skuId;
    }
}
