package com.renrevel.product.entities;

import java.util.List;

/**
 * 商品评价请求体
 */
public class GoodsEvaluateReq {

    private String orderCode;
    private long goodsId;
    private long skuId;
    private long counterId;
    private int score;
    private int fullScore;
    private String content;
    private String remark;
    private List<EvaluationImages> evaluationImages;
    private List<LabelScores> labelScores;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getCounterId() {
        return counterId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFullScore() {
        return fullScore;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<EvaluationImages> getEvaluationImages() {
        return evaluationImages;
    }

    public void setEvaluationImages(List<EvaluationImages> evaluationImages) {
        this.evaluationImages = evaluationImages;
    }

    public List<LabelScores> getLabelScores() {
        return labelScores;
    }

    public void setLabelScores(List<LabelScores> labelScores) {
        this.labelScores = labelScores;
    }

    public class EvaluationImages {

        private String imageUrl;
        private int imageWidth;
        private int imageHeight;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }
    }

}
