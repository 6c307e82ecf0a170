package com.renrevel.order.entities;

import java.io.Serializable;
import java.util.List;

public class OrderExpressResponseData implements Serializable {
    private String expressName;
    private String expressNo;
    private String goodsImg;
    private List<OrderExpressList> list;
    private String serviceTel;
    private boolean sign;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public List<OrderExpressList> getList() {
        return list;
    }

    public void setList(List<OrderExpressList> list) {
        this.list = list;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
