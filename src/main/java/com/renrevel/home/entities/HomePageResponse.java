/*
 * Top-level home page response: BaseResponse fields plus a HomePageMode payload and two string
 * fields, marketViewId and className. HomePageMode gathers branch info, a list of market views,
 * the list of HomePage modules and a news list, along with a timestamp and a view id.
 * HomePageMode, BranchInfo and MarketViews are all inner classes, so each needs an enclosing
 * HomePageResponse before it can be created. MarketPageResponse reuses HomePageMode in this way.
 * Nothing here validates the fields or links them to each other; they are filled and read only
 * through setters and getters.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class HomePageResponse extends BaseResponse {
    /**
     * Null until setData is called; getData returns it as stored.
     */
    private HomePageMode data;
    /**
     * Kept as a String here, while MarketPageResponse keeps a field of the same name as a long.
     */
    private String marketViewId;
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMarketViewId() {
        return marketViewId;
    }

    public void setMarketViewId(String marketViewId) {
        this.marketViewId = marketViewId;
    }

    public HomePageMode getData() {
        return data;
    }

    public void setData(HomePageMode data) {
        this.data = data;
    }

    /**
     * Non-static, so it is built through response.new HomePageMode(). A field of this type in
     * MarketPageResponse likewise needs a HomePageResponse before an instance can exist.
     */
    public class HomePageMode {
        private BranchInfo branchInfo;
        private String imageUrl;
        private List<MarketViews> marketViews;
        /**
         * Each HomePage reports its modelCode as its item type, so entries can be handled per
         * module code. The list keeps whatever order it was given in.
         */
        private List<HomePage> models;
        private List<News> newsList;
        /**
         * A long whose unit is not fixed here; 0 when absent.
         */
        private long timestamp;
        private String viewId;

        public BranchInfo getBranchInfo() {
            return branchInfo;
        }

        public void setBranchInfo(BranchInfo branchInfo) {
            this.branchInfo = branchInfo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<MarketViews> getMarketViews() {
            return marketViews;
        }

        public void setMarketViews(List<MarketViews> marketViews) {
            this.marketViews = marketViews;
        }

        public List<HomePage> getModels() {
            return models;
        }

        public void setModels(List<HomePage> models) {
            this.models = models;
        }

        public List<News> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<News> newsList) {
            this.newsList = newsList;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getViewId() {
            return viewId;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }
    }

    /**
     * Shares five field names with Market (city, countryImage, location, marketName, nameShort).
     * It adds backImage and panoramicLink and has no viewId or marketLogo; nothing here converts
     * between the two types.
     */
    public class BranchInfo {
        private String backImage;
        private String city;
        private String countryImage;
        private String location;
        private String marketName;
        private String nameShort;
        private String panoramicLink;

        public String getBackImage() {
            return backImage;
        }

        public void setBackImage(String backImage) {
            this.backImage = backImage;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountryImage() {
            return countryImage;
        }

        public void setCountryImage(String countryImage) {
            this.countryImage = countryImage;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public String getPanoramicLink() {
            return panoramicLink;
        }

        public void setPanoramicLink(String panoramicLink) {
            this.panoramicLink = panoramicLink;
        }
    }

    /**
     * One selectable market view. Its marketViewId is a String, like the response's own field of
     * that name.
     */
    public class MarketViews {
        private AreaWeather areaWeather;
        private String marketViewId;
        private String marketViewImageUrl;
        private String marketViewSubTitle;
        private String marketViewTitle;

        public AreaWeather getAreaWeather() {
            return areaWeather;
        }

        public void setAreaWeather(AreaWeather areaWeather) {
            this.areaWeather = areaWeather;
        }

        public String getMarketViewId() {
            return marketViewId;
        }

        public void setMarketViewId(String marketViewId) {
            this.marketViewId = marketViewId;
        }

        public String getMarketViewImageUrl() {
            return marketViewImageUrl;
        }

        public void setMarketViewImageUrl(String marketViewImageUrl) {
            this.marketViewImageUrl = marketViewImageUrl;
        }

        public String getMarketViewSubTitle() {
            return marketViewSubTitle;
        }

        public void setMarketViewSubTitle(String marketViewSubTitle) {
            this.marketViewSubTitle = marketViewSubTitle;
        }

        public String getMarketViewTitle() {
            return marketViewTitle;
        }

        public void setMarketViewTitle(String marketViewTitle) {
            this.marketViewTitle = marketViewTitle;
        }
    }
}
