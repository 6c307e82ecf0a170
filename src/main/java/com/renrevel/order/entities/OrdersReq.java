/*
 * Order request body built only through setters: counter id, discount code, goods list and
 * payment. payment is a BigDecimal, so an amount such as 0.10 keeps its exact decimal digits.
 */
package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrdersReq implements Serializable {
    /**
     * A primitive long, so a request whose counter id is never set carries 0.
     */
    private long counterId;
    private String discountCode;
    private List<GoodsReq> goods;
    private BigDecimal payment;

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setGoods(List<GoodsReq> goods) {
        this.goods = goods;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }
}
