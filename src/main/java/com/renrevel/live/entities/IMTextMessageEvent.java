/*
 * Carries raw chat text; the live room trims it and ignores null or blank text.
 */
package com.renrevel.live.entities;

/**
 * 观众在直播间发送的聊天文字
 */
public class IMTextMessageEvent {

    private String message;

    public IMTextMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
