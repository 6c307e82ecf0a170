/*
 * Reply of topTab/loadHomePagePopup: the home popup (its image URL in value and the action a tap
 * routes to) and the server's timestamp of it; MainActivity shows each popup once per timestamp.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.base.entities.BaseType;

public class HomeDialogInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private long timestamp;
        private HomePagePopupBean homePagePopup;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public HomePagePopupBean getHomePagePopup() {
            return homePagePopup;
        }

        public void setHomePagePopup(HomePagePopupBean homePagePopup) {
            this.homePagePopup = homePagePopup;
        }

        public static class HomePagePopupBean {
            private String value;
            private BaseType actionMap;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public BaseType getActionMap() {
                return actionMap;
            }

            public void setActionMap(BaseType actionMap) {
                this.actionMap = actionMap;
            }
        }
    }
}
