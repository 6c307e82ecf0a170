/*
 * Gathers the inputs for posting community content: title, content, type, location and coordinate
 * strings, lists of labels, SKUs and content views, a red-package object and an int community
 * type. Each field is private with a plain getter and setter and no validation. Unset reference
 * fields stay null, and communityType reads 0 until it is set.
 */
package com.renrevel.community.entities;

import java.util.List;

public class InsertCommunityContentRequest {
    //标题;
    private String title;
    //内容;
    private String content;
    //内容类型;
    private String contentType;
    //定位;
    private String location;
    //坐标；
    private String coordinates;
    //内容标签list;
    private List<CommunityLabel> communityContentLabelList;
    //红包奖励信息;
    private RedPackage redPackage;
    //SKU列表;
    private List<ContentSku> communityContentSkuList;
    /**
     * No comment names this list. It is set and read only through its accessors and is null until
     * set.
     */
    private List<CommunityContentView> communityContentViewList;
    //社区类型;
    private int communityType;


    /**
     * Getters return the stored list itself, not a copy, so changes made through the returned list
     * show up in this request.
     */
    public List<CommunityLabel> getCommunityContentLabelList() {
        return communityContentLabelList;
    }

    public List<ContentSku> getCommunityContentSkuList() {
        return communityContentSkuList;
    }

    public List<CommunityContentView> getCommunityContentViewList() {
        return communityContentViewList;
    }

    public int getCommunityType() {
        return communityType;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getLocation() {
        return location;
    }

    public RedPackage getRedPackage() {
        return redPackage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters keep the caller's reference as given, so later edits to that list by the caller are
     * seen here too.
     */
    public void setCommunityContentLabelList(List<CommunityLabel> communityContentLabelList) {
        this.communityContentLabelList = communityContentLabelList;
    }

    public void setCommunityContentSkuList(List<ContentSku> communityContentSkuList) {
        this.communityContentSkuList = communityContentSkuList;
    }

    public void setCommunityContentViewList(List<CommunityContentView> communityContentViewList) {
        this.communityContentViewList = communityContentViewList;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRedPackage(RedPackage redPackage) {
        this.redPackage = redPackage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing request and is created
     * as request.new ContentSku().
     */
    public class ContentSku{
        /**
         * Kept as long here, while OrderListBean's goods record holds counterSkuId as int. It
         * reads 0 until set, and skuName reads null.
         */
        private long counterSkuId;
        private String skuName;

        public long getCounterSkuId() {
            return counterSkuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setCounterSkuId(long counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
