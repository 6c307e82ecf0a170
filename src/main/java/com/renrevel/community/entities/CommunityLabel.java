/*
 * Write-only request bean holding an int label id and a label name; it has setters but no getters.
 */
package com.renrevel.community.entities;

/**
 * 发布内容时提交的标签
 */
public class CommunityLabel {
    private int labelId;
    private String labelName;

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
