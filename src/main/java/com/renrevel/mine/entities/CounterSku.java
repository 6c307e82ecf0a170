/*
 * Read-only counter item of a favourite. salePrice is a BigDecimal, keeping exact cents; compare
 * prices with compareTo, since equals treats 1.0 and 1.00 as different. status is a raw int code.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;

/**
 * 收藏商品所在的专柜：id（加入购物车时作为专柜id）、商品、价格、商场名、专柜图、状态（1 在售）
 */
public class CounterSku {
    private long id;
    private long skuId;
    private String imageUrl;
    private BigDecimal salePrice;
    private String branchName;
    private String counterImage;
    private int status;

    public long getId() {
        return id;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCounterImage() {
        return counterImage;
    }

    public int getStatus() {
        return status;
    }
}
