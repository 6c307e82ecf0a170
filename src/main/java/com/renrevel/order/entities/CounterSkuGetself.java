/*
 * The self-pickup place sits at data.getSelfInfo, whose getter reads getGetSelfInfo because the
 * field name itself starts with get. Latitude and longitude are strings, so they need parsing,
 * e.g. Double.parseDouble, which throws on null or non-numeric text. Both nested classes are
 * Serializable.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

import java.io.Serializable;

/**
 * 自提站点信息
 */
public class CounterSkuGetself extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private SelfInfo getSelfInfo;

        public SelfInfo getGetSelfInfo() {
            return getSelfInfo;
        }
    }

    public static class SelfInfo implements Serializable {
        private String branchLocation;
        private String latitude;
        private String longitude;

        public String getBranchLocation() {
            return branchLocation;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
