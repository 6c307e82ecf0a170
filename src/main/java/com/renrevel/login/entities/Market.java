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

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
