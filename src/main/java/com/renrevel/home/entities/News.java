package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseType;

public class News {
    private BaseType actionMap;
    private String counterName;
    private String picture;
    private String title;

    public BaseType getActionMap() {
        return actionMap;
    }

    public void setActionMap(BaseType actionMap) {
        this.actionMap = actionMap;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
