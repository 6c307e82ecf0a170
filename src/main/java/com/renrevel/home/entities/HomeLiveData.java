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

    public void setActionMap(BaseType actionMap) {
        this.actionMap = actionMap;
    }

    public List<String> getGoods() {
        return goods;
    }

    public void setGoods(List<String> goods) {
        this.goods = goods;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public LiveRoomInfoMap getLiveRoomInfoMap() {
        return liveRoomInfoMap;
    }

    public void setLiveRoomInfoMap(LiveRoomInfoMap liveRoomInfoMap) {
        this.liveRoomInfoMap = liveRoomInfoMap;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
