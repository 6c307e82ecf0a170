/*
 * Read-only title and describe text pair with getters only; both are null unless filled.
 */
package com.renrevel.product.entities;

/**
 * 商品说明 / 配送说明 item.
 */
public class ProductDescribes {

    private String title;
    private String describe;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
