/*
 * Request body for submitting a goods review. It holds the order code, the goods, sku and counter
 * ids, a score alongside fullScore, the content and remark text, the uploaded images and the
 * per-label scores. It has setters only, so the values are built up on the client and are read
 * back only by whatever serialises the object.
 */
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
    /**
     * The label entries reuse the top-level LabelScores type, while the image entries use the
     * nested class below.
     */
    private List<LabelScores> labelScores;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEvaluationImages(List<EvaluationImages> evaluationImages) {
        this.evaluationImages = evaluationImages;
    }

    public void setLabelScores(List<LabelScores> labelScores) {
        this.labelScores = labelScores;
    }

    /**
     * This is an inner, non-static class, so an instance needs an enclosing request, as in req.new
     * EvaluationImages().
     */
    public class EvaluationImages {

        private String imageUrl;
        private int imageWidth;
        private int imageHeight;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }
    }

}
