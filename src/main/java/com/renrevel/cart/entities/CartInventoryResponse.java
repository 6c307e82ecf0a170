/*
 * Reply to the stock check before checkout; data reports through bondedFlag whether the goods are
 * bonded. Unlike data, type and needType have setters, so the caller can mark the reply with the
 * source of the request.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 结算前校验库存
 */
public class CartInventoryResponse extends BaseResponse {

    /**
     * Has only a getter and no setter, so its value comes only from the reply itself.
     */
    private DataBean data;
    /**
     * 请求来源: 1 购物车页签, 2 购物车页面, 3 商品详情立即购买
     */
    private int type;
    private boolean needType;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNeedType() {
        return needType;
    }

    public void setNeedType(boolean needType) {
        this.needType = needType;
    }

    public static class DataBean {
        /**
         * 是否保税商品
         */
        private int bondedFlag;

        public int getBondedFlag() {
            return bondedFlag;
        }
    }
}
