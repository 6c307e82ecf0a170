/*
 * Models the counter-list response: the base response holds the shared fields, data wraps a
 * CounterInfosList, and that list holds one CounterInfos per counter. CounterInfos is the item
 * type of MySection, and ShoppeListAdapter reads its name, market, floor, logo and country image
 * to fill each row. All three types are plain getter-setter holders with no checks, so any field
 * left unset stays null, or 0 for counterId.
 */
package com.renrevel.category.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ShoppeListResponse extends BaseResponse {
    /**
     * Stays null until setData is called; getData returns that same object.
     */
    private CounterInfosList data;

    public CounterInfosList getData() {
        return data;
    }

    public void setData(CounterInfosList data) {
        this.data = data;
    }

    /**
     * Declared without static, so each CounterInfos instance is tied to an enclosing
     * ShoppeListResponse.
     */
    public class CounterInfos {
        private String city;
        private String counterFloor;
        private long counterId;
        private String counterLogo;
        private String counterName;
        private String countryImage;
        /**
         * 字母
         */
        private String firstLetter;
        /**
         * ShoppeListAdapter joins this with counterFloor, using a single space, to form the
         * address line.
         */
        private String marketName;

        public String getCity() {
            return city;
        }

        public String getCounterFloor() {
            return counterFloor;
        }

        public long getCounterId() {
            return counterId;
        }

        public String getCounterLogo() {
            return counterLogo;
        }

        public String getCounterName() {
            return counterName;
        }

        public String getCountryImage() {
            return countryImage;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounterFloor(String counterFloor) {
            this.counterFloor = counterFloor;
        }

        public void setCounterId(long counterId) {
            this.counterId = counterId;
        }

        public void setCounterLogo(String counterLogo) {
            this.counterLogo = counterLogo;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public void setCountryImage(String countryImage) {
            this.countryImage = countryImage;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }
    }

    public class CounterInfosList {
        private List<CounterInfos> counterInfos;

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this object.
         */
        public List<CounterInfos> getCounterInfos() {
            return counterInfos;
        }

        public void setCounterInfos(List<CounterInfos> counterInfos) {
            this.counterInfos = counterInfos;
        }
    }
}
