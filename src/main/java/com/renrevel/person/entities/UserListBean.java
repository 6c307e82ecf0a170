/*
 * Read-only user entry with getters only: a numeric id, a display name and an avatar string.
 */
package com.renrevel.person.entities;

/**
 * 关注/粉丝中的用户项
 */
public class UserListBean {
    private long id;
    private String name;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
