/*
 * Value object filled once through its seven-argument constructor. Only the detail address and the
 * display text have getters; the coordinates and the region fields have none.
 */
package com.renrevel.community.entities;

/**
 * 高德 POI 搜索结果的一项
 */
public class PoiAddressBean {
    private String longitude;
    private String latitude;
    private String detailAddress;
    private String text;
    private String province;
    private String city;
    private String district;

    /**
     * Argument order matters: longitude comes before latitude. Every value is a String, so swapped
     * arguments still compile.
     */
    public PoiAddressBean(String longitude, String latitude, String detailAddress, String text,
                          String province, String city, String district) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.detailAddress = detailAddress;
        this.text = text;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getText() {
        return text;
    }
}
