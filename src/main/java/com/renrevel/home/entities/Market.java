/*
 * Plain mutable description of a market: city, location, names, a country image, a logo and a view
 * id, all held as strings, each null until its setter is called. No method derives one field from
 * another or checks any of them.
 */
package com.renrevel.home.entities;

public class Market {
    private String city;
    private String countryImage;
    private String location;
    private String marketName;
    private String nameShort;
    /**
     * String id. HomePageMode and MarketViews also carry string view ids, and nothing here ties a
     * Market to either of them.
     */
    private String viewId;

    private String marketLogo;//中空logo

    public String getCity() {
        return city;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public String getLocation() {
        return location;
    }

    public String getMarketLogo() {
        return marketLogo;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getNameShort() {
        return nameShort;
    }

    public String getViewId() {
        return viewId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMarketLogo(String marketLogo) {
        this.marketLogo = marketLogo;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
