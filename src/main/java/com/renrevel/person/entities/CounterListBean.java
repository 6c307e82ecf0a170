/*
 * Read-only record with no setters: id and appUserId are longs, name and logoUrl are strings, and
 * each stays at its default (0 or null) unless filled from outside.
 */
package com.renrevel.person.entities;

/**
 * 关注/粉丝中的专柜项
 */
public class CounterListBean {
    private long id;
    private long appUserId;
    private String name;
    private String logoUrl;

    public long getId() {
        return id;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
