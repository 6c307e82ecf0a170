/*
 * Mutable bean for one uploaded image on the publish page. It holds the image URL, pixel width and
 * height, a sort number, a view type code and a list of product tags. Each tag is a nested bean
 * with an int product id, a name, a direction code and a position string. Every field is reached
 * only through plain getters and setters, with no checks.
 */
package com.renrevel.community.entities;

import java.util.List;

/**
 * 发布页上一张已上传图片：地址、尺寸、顺序和图上的商品标签
 */
public class CommunityContentViewList {
    /**
     * Null until set. The getter returns this same list instance, so tags added through it change
     * this object.
     */
    private List<CommunityContentSkuListBean> communityContentSkuList;
    private int height;
    /**
     * Plain int with no range check; this class does not enforce ordering among images.
     */
    private int sortNum;
    private int viewType;
    private String viewUrl;
    private int width;

    public List<CommunityContentSkuListBean> getCommunityContentSkuList() {
        return communityContentSkuList;
    }

    public void setCommunityContentSkuList(List<CommunityContentSkuListBean> communityContentSkuList) {
        this.communityContentSkuList = communityContentSkuList;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class CommunityContentSkuListBean {
        private int counterSkuId;
        /**
         * Stored as a plain int. Nothing here converts it to or from the Direction enum.
         */
        private int direction;
        /**
         * Kept as an opaque string that this class neither parses nor validates.
         */
        private String position;
        private String skuName;

        public int getCounterSkuId() {
            return counterSkuId;
        }

        public void setCounterSkuId(int counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
