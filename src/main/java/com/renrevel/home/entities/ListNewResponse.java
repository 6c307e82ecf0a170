package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ListNewResponse extends BaseResponse {
    private ListNewData data;

    public ListNewData getData() {
        return data;
    }

    public void setData(ListNewData data) {
        this.data = data;
    }

    public static class ListNewData {
        private List<AppNews> appNews;

        public List<AppNews> getAppNews() {
            return appNews;
        }

        public void setAppNews(List<AppNews> appNews) {
            this.appNews = appNews;
        }
    }

    public static class AppNews extends News {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
