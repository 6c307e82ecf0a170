/*
 * A market offered after the first login: followed through its account (userId); select is the
 * grid's local choice.
 */
package com.renrevel.login.entities;

public class Market {
    private long userId;
    private String name;
    private String imageUrl;
    private boolean select;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
