/*
 * A read-only message item: all five fields are strings, pushDate included, exposed through
 * getters only, and nothing here parses or formats them.
 */
package com.renrevel.message.entities;

/**
 * 推送消息：标题、内容、图片、推送时间、标签（围观/热文/原创/系统）
 */
public class MessagePush {
    private String title;
    private String content;
    private String picture;
    private String pushDate;
    private String labelName;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getPushDate() {
        return pushDate;
    }

    public String getLabelName() {
        return labelName;
    }
}
