/*
 * One page of replay entries parsed from the data field of a BaseResponse; each entry offers
 * read-only id, title, image URL and counter name, and getData() is null when the reply has none.
 */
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

    public static class CounterInfo {
        private long id;
        private String title;
        private String imageUrl;
        private String counterName;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCounterName() {
            return counterName;
        }
    }
}
