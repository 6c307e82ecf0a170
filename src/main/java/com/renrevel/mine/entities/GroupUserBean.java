/*
 * Read-only team member; all three values come only through getters, and teamType is a raw int
 * code.
 */
package com.renrevel.mine.entities;

/**
 * 拼团成员：头像、名字、teamType（0 团长）；无名字和头像的为空位
 */
public class GroupUserBean {
    private String avatar;
    private String username;
    private int teamType;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public int getTeamType() {
        return teamType;
    }
}
