/*
 * Holds one live entry: a title, an image with integer width and height, a room id, a list of
 * goods strings, a BaseType action and a LiveRoomInfoMap. Numeric fields read 0 and references
 * read null when they are unset.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseType;

import java.util.List;

public class HomeLiveData {
    private BaseType actionMap;
    private List<String> goods;
    private int imageHeight;
    private String imageUrl;
    private int imageWidth;
    private LiveRoomInfoMap liveRoomInfoMap;
    private long roomId;
    private String title;

    public BaseType getActionMap() {
        return actionMap;
    }

    public List<String> getGoods() {
        return goods;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public LiveRoomInfoMap getLiveRoomInfoMap() {
        return liveRoomInfoMap;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }
}
