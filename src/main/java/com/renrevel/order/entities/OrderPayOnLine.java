/*
 * Event object that holds a single int, fixed at construction, with no setter.
 */
package com.renrevel.order.entities;

/**
 * 线上待付款订单支付成功事件, from 1 = 从线上待付款跳转过来
 */
public class OrderPayOnLine {
    private int from;

    public OrderPayOnLine(int from) {
        this.from = from;
    }
}
