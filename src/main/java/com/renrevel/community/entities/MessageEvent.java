package com.renrevel.community.entities;

/**
 * 底部栏布局切换事件："2" 时内容区位于 tv_btoom 之上
 */
public class MessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }
}
