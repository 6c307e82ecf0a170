/*
 * One chat line posted on EventBus, both for history messages and the viewer's own sent text;
 * plain getters and setters, no logic.
 */
package com.renrevel.live.entities;

/**
 * 直播间的一条聊天消息
 */
public class RoomTextMsg {

    private String userName;
    private String userAvatar;
    private String message;
    /**
     * The viewer's own lines carry HH:mm local time, e.g. 20:15.
     */
    private String sendTime;
    /**
     * The live room sets it true for the viewer's own text.
     */
    private boolean normalMsg;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isNormalMsg() {
        return normalMsg;
    }

    public void setNormalMsg(boolean normalMsg) {
        this.normalMsg = normalMsg;
    }
}
