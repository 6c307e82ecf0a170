/*
 * Write-only request bean holding the text of the new label.
 */
package com.renrevel.community.entities;

/**
 * 新建自定义标签请求
 */
public class InsertDefinedLabelRequest {
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }
}
