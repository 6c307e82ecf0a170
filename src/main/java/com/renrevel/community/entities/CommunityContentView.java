/*
 * Setter-only holder for one image of a post being published. It carries the image URL, type,
 * order string and width and height, plus the product tags placed on it. Each CommunityContentSku
 * tag names a counter SKU by id and name, with a position string and a direction number. There are
 * no getters, so other code reads the values only through reflection, such as JSON serialization.
 */
package com.renrevel.community.entities;

import java.util.List;

/**
 * 发布内容时提交的一张图片及其商品标签
 */
public class CommunityContentView {
    private List<CommunityContentSku> communityContentSkuList;
    private int height;
    /**
     * The order is a String, so ordering compares text: "10" sorts before "9".
     */
    private String sortNum;
    private String viewType;
    private String viewUrl;
    private int width;

    public void setCommunityContentSkuList(List<CommunityContentSku> communityContentSkuList) {
        this.communityContentSkuList = communityContentSkuList;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * One product tag on the image; position is kept as a String and direction as an int.
     */
    public static class CommunityContentSku {
        private int counterSkuId;
        private int direction;
        private String position;
        private String skuName;

        public void setCounterSkuId(int counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
