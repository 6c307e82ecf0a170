/*
 * Bundles two gift lists, Gift entries and OrderListGift entries, with a status string and an
 * isFromCart int in a serializable bean with plain accessors. Nothing here fills one list from the
 * other or checks the status value. Either list may be null, depending on which setters were
 * called.
 */
package com.renrevel.cart.entities;

import com.renrevel.order.entities.OrderListGift;

import java.io.Serializable;
import java.util.List;

/**
 * 赠品
 */
public class GiftClick implements Serializable{

    /**
     * 赠品列表
     */
    private List<Gift> gifts;

    /**
     * 行为类型
     */
    private String status;
    /**
     * 是否从购物车进页面
     * 1=> 是 0=> 否
     */
    private int isFromCart;
    /**
     * 订单列表展示的赠品
     */
    private List<OrderListGift> orderListGifts;


    public List<OrderListGift> getOrderListGifts() {
        return orderListGifts;
    }

    public void setOrderListGifts(List<OrderListGift> orderListGifts) {
        this.orderListGifts = orderListGifts;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsFromCart() {
        return isFromCart;
    }

    /**
     * Accepts any int, although only the values 1 and 0 are described on the field.
     */
    public void setIsFromCart(int isFromCart) {
        this.isFromCart = isFromCart;
    }


}
