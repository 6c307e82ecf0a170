/*
 * One browsing-history row, read-only. updateDate stays a string in the stated pattern, so its
 * first ten characters give the yyyy-MM-dd day; to sort by time, parse it with that same pattern.
 */
package com.renrevel.mine.entities;

/**
 * 浏览记录：商品、专柜、商场和浏览时间（"yyyy-MM-dd HH:mm:ss"）
 */
public class ListUserBrower {
    private long counterSkuId;
    private String goodsName;
    private String imageUrl;
    private String counterName;
    private String counterLogoUrl;
    private String branchName;
    private String updateDate;

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getCounterLogoUrl() {
        return counterLogoUrl;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
