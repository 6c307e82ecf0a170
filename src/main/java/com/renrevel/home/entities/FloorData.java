package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseType;

public class FloorData {
    private BaseType actionMap;
    private String imageUrl;
    private String note;

    public BaseType getActionMap() {
        return actionMap;
    }

    public void setActionMap(BaseType actionMap) {
        this.actionMap = actionMap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
