/*
 * Immutable event set only through its constructor; the getters return the location text and the
 * coordinates string unchanged.
 */
package com.renrevel.community.entities;

/**
 * 选中地址事件：地址文字和经纬度
 */
public class GetLocationEvent {
    private String location;
    private String coordinates;

    public GetLocationEvent(String location, String coordinates) {
        this.location = location;
        this.coordinates = coordinates;
    }

    public String getLocation() {
        return location;
    }

    public String getCoordinates() {
        return coordinates;
    }
}
