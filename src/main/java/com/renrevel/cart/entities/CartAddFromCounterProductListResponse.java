/*
 * Reply to adding goods to the cart from the 凑单 page. Its data carries the counter's new total
 * price and count of selected goods.
 */
package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;

/**
 * 凑单页加入购物车
 */
public class CartAddFromCounterProductListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 专柜选中商品总价
         */
        private BigDecimal totalPrice;
        /**
         * 专柜选中商品数量
         */
        private int selectNumber;

        /**
         * BigDecimal holds the total exactly. The getter returns the value as held, so it can be
         * null, while selectNumber is 0 if never set.
         */
        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public int getSelectNumber() {
            return selectNumber;
        }
    }
}
