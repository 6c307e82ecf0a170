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

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCity() {
        return city;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getLocation() {
        return location;
    }

    public String getFloor() {
        return floor;
    }

    public String getPanoramicLink() {
        return panoramicLink;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getCounterUserId() {
        return counterUserId;
    }

    public boolean isConcernCounter() {
        return concernCounter;
    }

    public List<CategoryVo1> getListCategoryVo() {
        return listCategoryVo;
    }

    public List<ListSortVo> getListSortVo() {
        return listSortVo;
    }
}
