/*
 * Extends BaseResponse with one data field holding a ListAppUserSign, which in turn references one
 * SignImage and one Remarks. All three are non-static inner classes, so each instance is tied to
 * an enclosing ListAppUserSignResponse and can only be created through one, as in response.new
 * SignImage(). The classes only store and return values, and nothing here computes totals or sign
 * state.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;

/**
 * 我的签到
 */


public class ListAppUserSignResponse extends BaseResponse {

    private ListAppUserSign data;

    public ListAppUserSign getData() {
        return data;
    }

    public void setData(ListAppUserSign data) {
        this.data = data;
    }

    /**
     * totalSeeds and totalAcount are BigDecimal and stay null until set, while signCount reads 0
     * and todaySignFlag reads false when unset, so an unset flag looks the same as an explicit
     * false.
     */
    public class ListAppUserSign {

        private SignImage signImage;
        private Remarks remarks;
        private String acquireDescription;
        private BigDecimal totalSeeds;
        private BigDecimal totalAcount;
        /**
         * Not derived from todaySignFlag or the totals; setting one of them leaves the others
         * unchanged.
         */
        private int signCount;
        private String FGDescription;
        private boolean todaySignFlag;

        public SignImage getSignImage() {
            return signImage;
        }

        public void setSignImage(SignImage signImage) {
            this.signImage = signImage;
        }

        public Remarks getRemarks() {
            return remarks;
        }

        public void setRemarks(Remarks remarks) {
            this.remarks = remarks;
        }

        public String getAcquireDescription() {
            return acquireDescription;
        }

        public void setAcquireDescription(String acquireDescription) {
            this.acquireDescription = acquireDescription;
        }

        public BigDecimal getTotalSeeds() {
            return totalSeeds;
        }

        public void setTotalSeeds(BigDecimal totalSeeds) {
            this.totalSeeds = totalSeeds;
        }

        public BigDecimal getTotalAcount() {
            return totalAcount;
        }

        public void setTotalAcount(BigDecimal totalAcount) {
            this.totalAcount = totalAcount;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public String getFGDescription() {
            return FGDescription;
        }

        public void setFGDescription(String FGDescription) {
            this.FGDescription = FGDescription;
        }

        public boolean isTodaySignFlag() {
            return todaySignFlag;
        }

        public void setTodaySignFlag(boolean todaySignFlag) {
            this.todaySignFlag = todaySignFlag;
        }
    }
    /**
     * Holds a URL and a title as plain Strings; neither is checked for format or emptiness.
     */
    public class Remarks {

        private String remarkUrl;
        private String remarkTitle;

        public String getRemarkUrl() {
            return remarkUrl;
        }

        public void setRemarkUrl(String remarkUrl) {
            this.remarkUrl = remarkUrl;
        }

        public String getRemarkTitle() {
            return remarkTitle;
        }

        public void setRemarkTitle(String remarkTitle) {
            this.remarkTitle = remarkTitle;
        }
    }


    /**
     * width and height read 0 when unset and are never checked against the image at imageUrl, so
     * an aspect ratio computed as (float) width / height, e.g. 750 / 300 = 2.5, gives Infinity or
     * NaN when height is 0.
     */
    public class SignImage {

        private int width;
        private String imageUrl;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
