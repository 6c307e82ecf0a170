/*
 * Serializable, so a user can be carried in an Intent extra or Bundle, and every field is
 * read-only through its getter. An instance whose fields were never given values holds 0 for each
 * of the four counts, false for follow and null for the strings, so display code should expect
 * null text.
 */
package com.renrevel.mine.entities;

import java.io.Serializable;

/**
 * 个人主页上的用户信息和计数：关注、粉丝、赞过、评过，以及当前用户是否已关注
 */
public class AppSimpleUser implements Serializable {
    private String name;
    private String avatar;
    private String signature;
    private String levelName;
    private int followCount;
    private int fanCount;
    private int likeCount;
    private int commentCount;
    private boolean follow;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isFollow() {
        return follow;
    }
}
