package com.renrevel.order.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrdersReq implements Serializable {
    private long counterId;
    private String discountCode;
    private List<GoodsReq> goods;
    private BigDecimal payment;

    public long getCounterId() {
        return counterId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public List<GoodsReq> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsReq> goods) {
        this.goods = goods;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }
}
