/*
 * Mutable holder for a progress label with current and total counts.
 */
package com.renrevel.community.bean;

/**
 * 进度信息
 */

public class ProgressInfo {
    private String text;
    /**
     * No relation to current is enforced; a fraction computed as current/total needs a guard for a
     * total of 0.
     */
    private int total;
    private int current;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public String getText() {
        return text;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setText(String text) {
        this.text = text;
    }
}
