/*
 * A goods label with a float score; labelName is read-only, while score alone can be changed after
 * creation.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class FindGoodsLabelsData implements Serializable {
    private String labelName;
    private float score;

    public String getLabelName() {
        return labelName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
