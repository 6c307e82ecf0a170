package com.renrevel.product.entities;

/**
 * 评价标签及其评分.
 */
public class LabelScores {

    private String labelName;
    private int score;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
