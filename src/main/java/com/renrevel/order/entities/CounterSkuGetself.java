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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private SelfInfo getSelfInfo;

        public SelfInfo getGetSelfInfo() {
            return getSelfInfo;
        }

        public void setGetSelfInfo(SelfInfo getSelfInfo) {
            this.getSelfInfo = getSelfInfo;
        }
    }

    public static class SelfInfo implements Serializable {
        private String branchLocation;
        private String latitude;
        private String longitude;

        public String getBranchLocation() {
            return branchLocation;
        }

        public void setBranchLocation(String branchLocation) {
            this.branchLocation = branchLocation;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
