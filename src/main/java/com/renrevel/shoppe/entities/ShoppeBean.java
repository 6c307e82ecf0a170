package com.renrevel.shoppe.entities;

import java.util.List;

/**
 * A counter's storefront header (ShoppeIndexResponse "counterVo"): name, logo, cover, where it is,
 * its chat room, the user behind it (followed with followType 1), whether I follow it, and the
 * categories and sorts its goods can be filtered by.
 */
public class ShoppeBean {
    private String name;
    private String logoUrl;
    private String imageUrl;
    private String city;
    private String marketName;
    private String location;
    private String floor;
    private String panoramicLink;
    private long roomId;
    private String counterUserId;
    private boolean concernCounter;
    private List<CategoryVo1> listCategoryVo;
    private List<ListSortVo> listSortVo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPanoramicLink() {
        return panoramicLink;
    }

    public void setPanoramicLink(String panoramicLink) {
        this.panoramicLink = panoramicLink;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getCounterUserId() {
        return counterUserId;
    }

    public void setCounterUserId(String counterUserId) {
        this.counterUserId = counterUserId;
    }

    public boolean isConcernCounter() {
        return concernCounter;
    }

    public void setConcernCounter(boolean concernCounter) {
        this.concernCounter = concernCounter;
    }

    public List<CategoryVo1> getListCategoryVo() {
        return listCategoryVo;
    }

    public void setListCategoryVo(List<CategoryVo1> listCategoryVo) {
        this.listCategoryVo = listCategoryVo;
    }

    public List<ListSortVo> getListSortVo() {
        return listSortVo;
    }

    public void setListSortVo(List<ListSortVo> listSortVo) {
        this.listSortVo = listSortVo;
    }
}
