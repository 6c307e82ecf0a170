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
    private List<Images> evaluationImages;

    public AppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public List<Images> getEvaluationImages() {
        return evaluationImages;
    }

    public void setEvaluationImages(List<Images> evaluationImages) {
        this.evaluationImages = evaluationImages;
    }

    public static class AppUser {

        private String name;
        private String avatar;
        private int communityLevel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCommunityLevel() {
            return communityLevel;
        }

        public void setCommunityLevel(int communityLevel) {
            this.communityLevel = communityLevel;
        }
    }

    public static class Images {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

}
