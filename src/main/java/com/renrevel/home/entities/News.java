/*
 * One news item: a BaseType action, a counter name, a picture and a title. ListNewResponse.AppNews
 * extends it.
 */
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

    public String getCounterName() {
        return counterName;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }
}
