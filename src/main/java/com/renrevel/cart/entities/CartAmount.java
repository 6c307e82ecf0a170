/*
 * Serializable holder for one cart count, read with getCt and written with setCt.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;

/**
 * 购物车商品数量
 *
 */
public class CartAmount implements Serializable{

    private int ct;//商品种类数

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }
}
