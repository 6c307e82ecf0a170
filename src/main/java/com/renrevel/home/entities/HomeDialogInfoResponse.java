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

    public static class DataBean {
        private long timestamp;
        private HomePagePopupBean homePagePopup;

        public long getTimestamp() {
            return timestamp;
        }

        public HomePagePopupBean getHomePagePopup() {
            return homePagePopup;
        }

        public static class HomePagePopupBean {
            private String value;
            private BaseType actionMap;

            public String getValue() {
                return value;
            }

            public BaseType getActionMap() {
                return actionMap;
            }
        }
    }
}
