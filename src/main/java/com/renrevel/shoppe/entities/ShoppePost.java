/*
 * Carries one community post for a multi-type list whose layout follows getItemType. Apart from
 * the like fields, every field is read-only once filled, so the post is shown as received; only a
 * like toggle can change it in place.
 */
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

    @Override
    public int getItemType() {
        // Returned as stored rather than fixed per class, unlike the category nodes, so the layout
        // choice follows the data.
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoScreenshot() {
        return videoScreenshot;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Only this and likeFlag are writable, so a like toggle can update the shown post without
     * reloading; keep the two in step.
     */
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

    public int getRelevantGoodsCount() {
        return relevantGoodsCount;
    }
}
