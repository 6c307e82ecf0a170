/*
 * Holds the signature, name and avatar for the chat login; the live room fills it from the join
 * answer and passes it with the user id to LiveRoom.login.
 */
package com.renrevel.live.entities;

/**
 * 登录直播间聊天服务的用户信息
 */
public class LoginInfo {

    private String userSig;
    private String userName;
    private String userAvatar;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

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
}
