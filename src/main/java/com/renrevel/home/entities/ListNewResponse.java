/*
 * A response carrying a list of AppNews. AppNews is a News with an extra imageUrl, so it keeps the
 * action, counter name, picture and title of News.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ListNewResponse extends BaseResponse {
    private ListNewData data;

    public ListNewData getData() {
        return data;
    }

    public static class ListNewData {
        private List<AppNews> appNews;

        public List<AppNews> getAppNews() {
            return appNews;
        }
    }

    public static class AppNews extends News {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
