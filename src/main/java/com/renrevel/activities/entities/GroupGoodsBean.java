/*
 * One entry in the group-buying goods list, filled from the response data and read by the list
 * adapter and activity. Every field except counterSkuId is a String, so prices, counts and hours
 * are displayed as given, with no parsing or arithmetic.
 */
package com.renrevel.activities.entities;

public class GroupGoodsBean {

    /**
     * 圖片地址
     */
    private String imageUrl;
    /**
     * 商品sku
     */
    private long counterSkuId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 活动状态(2已搶光)
     */
    private String activityStatus;
    private String attribute;
    /**
     * 拼团商品活动id
     */
    private String activityId;
    /**
     * 剩余库存
     */
    private String teamBuyingInventory;
    /**
     * 倒計時小時
     */
    private String teamBuyingHours;
    /**
     * 拼團價格
     */
    private String activityPrice;
    /**
     * 原价
     */
    private String originalActivityPrice;
    /**
     * 人团
     */
    private String teamCount;

    /**
     * The activity identifier is kept as a String, separate from the numeric counterSkuId.
     */
    public String getActivityId() {
        return activityId;
    }

    /**
     * Shown directly as the price text with nothing added.
     */
    public String getActivityPrice() {
        return activityPrice;
    }

    /**
     * The adapter treats null or empty as available, "2" as sold out, and any other value the same
     * as available.
     */
    public String getActivityStatus() {
        return activityStatus;
    }

    public String getAttribute() {
        return attribute;
    }

    /**
     * The list activity passes this value under the key "id" when opening the product detail page.
     */
    public long getCounterSkuId() {
        return counterSkuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The adapter prefixes this value with the single-purchase label and currency sign.
     */
    public String getOriginalActivityPrice() {
        return originalActivityPrice;
    }

    public String getTeamBuyingHours() {
        return teamBuyingHours;
    }

    public String getTeamBuyingInventory() {
        return teamBuyingInventory;
    }

    /**
     * The adapter appends the "人团" suffix to this value.
     */
    public String getTeamCount() {
        return teamCount;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginalActivityPrice(String originalActivityPrice) {
        this.originalActivityPrice = originalActivityPrice;
    }

    public void setTeamBuyingHours(String teamBuyingHours) {
        this.teamBuyingHours = teamBuyingHours;
    }

    public void setTeamBuyingInventory(String teamBuyingInventory) {
        this.teamBuyingInventory = teamBuyingInventory;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }
}
