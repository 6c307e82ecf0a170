/*
 * One item of the more-bargains list, read-only: activityId is an int like DetailBean's, the price
 * an exact BigDecimal, and surplusCount a plain int that reads 0 when unset.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;

/**
 * 更多砍价商品（activity/moreBargain）
 */
public class CutPriceDetailGoods {
    private int activityId;
    private String goodsName;
    private String imageUrl;
    private BigDecimal originalActivityPrice;
    private int surplusCount;//剩余件数

    public int getActivityId() {
        return activityId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getOriginalActivityPrice() {
        return originalActivityPrice;
    }

    public int getSurplusCount() {
        return surplusCount;
    }
}
