package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 直播回放列表
 */
public class CounterLiveResponse extends BaseResponse {

    private List<CounterInfo> data;

    public List<CounterInfo> getData() {
        return data;
    }

    public void setData(List<CounterInfo> data) {
        this.data = data;
    }

    public static class CounterInfo {
        private long id;
        private String title;
        private String imageUrl;
        private String counterName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCounterName() {
            return counterName;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }
    }
}
