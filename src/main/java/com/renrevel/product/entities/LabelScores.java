/*
 * The label name can only be read here, while the score can only be set, which fills in the rating
 * for that label.
 */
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

    public void setScore(int score) {
        this.score = score;
    }
}
