package com.renrevel.shoppe.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A community post in a list (a counter's 店长说, a community tab): itemType 1 a video post, 2 an
 * image post; author, counts, and my like (likeFlag 1).
 */
public class ShoppePost implements MultiItemEntity {
    private long id;
    private int itemType;
    private String title;
    private String content;
    private String imageUrl;
    private String videoScreenshot;
    private String videoDuration;
    private String avatar;
    private String username;
    private String createDate;
    private int likeCount;
    private int likeFlag;
    private int communityContentCommentCount;
    private int relevantGoodsCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoScreenshot() {
        return videoScreenshot;
    }

    public void setVideoScreenshot(String videoScreenshot) {
        this.videoScreenshot = videoScreenshot;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getCommunityContentCommentCount() {
        return communityContentCommentCount;
    }

    public void setCommunityContentCommentCount(int communityContentCommentCount) {
        this.communityContentCommentCount = communityContentCommentCount;
    }

    public int getRelevantGoodsCount() {
        return relevantGoodsCount;
    }

    public void setRelevantGoodsCount(int relevantGoodsCount) {
        this.relevantGoodsCount = relevantGoodsCount;
    }
}
