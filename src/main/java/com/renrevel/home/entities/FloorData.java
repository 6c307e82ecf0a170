/*
 * One entry with an image, a note and a BaseType action; it has getters only and no setters.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseType;

public class FloorData {
    private BaseType actionMap;
    private String imageUrl;
    private String note;

    public BaseType getActionMap() {
        return actionMap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNote() {
        return note;
    }
}
