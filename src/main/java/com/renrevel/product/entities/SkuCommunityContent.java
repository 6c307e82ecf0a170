/*
 * Read-only summary of one post: the id, title and view URL with its pixel width and height, the
 * author's avatar, name and level name, and the like count.
 */
package com.renrevel.product.entities;

/**
 * 商品相关的社区内容 (a post showing the goods).
 */
public class SkuCommunityContent {

    private long id;
    private String title;
    private String viewUrl;
    /**
     * Width and height let a caller derive the aspect ratio; for example, 600 by 800 gives 3:4.
     */
    private int width;
    private int height;
    private String avatar;
    private String userName;
    private String levelName;
    private int likeCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
