/*
 * Read-only review record holding the reviewer (a nested AppUser with name, avatar and community
 * level), the content, an int score, the creation date as a raw string, the counter and sku names,
 * and the pictures. Both nested classes are static, so they can be created without a
 * ProductComment.
 */
package com.renrevel.product.entities;

import java.util.List;

/**
 * 商品评论: the reviewer, the text, the score (stars) and the pictures.
 */
public class ProductComment {

    private AppUser appUser;
    private String content;
    private int score;
    private String createDate;
    private String counterName;
    private String skuName;
    /**
     * Returned as stored, so it is null if it was never set; each entry carries only an image URL.
     */
    private List<Images> evaluationImages;

    public AppUser getAppUser() {
        return appUser;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getSkuName() {
        return skuName;
    }

    public List<Images> getEvaluationImages() {
        return evaluationImages;
    }

    public static class AppUser {

        private String name;
        private String avatar;
        private int communityLevel;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCommunityLevel() {
            return communityLevel;
        }
    }

    public static class Images {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

}
