/*
 * Write-only request bean. Total and count are strings, so no numeric checks happen here.
 */
package com.renrevel.community.entities;

/**
 * 发布内容时设置的瓜子福利：总数和份数
 */
public class RedPackage {
    private String totalAmount;
    private String count;

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
