/*
 * Container of nested inner classes. ListMessage and DataBean declare no fields of their own.
 * MessagePushsBean holds a pushed message's title, content, picture and push date as strings
 * behind getters.
 */
package com.renrevel.community.entities;

import java.util.List;

/**
 * 消息推送列表
 */
public class ListMessage {

    public class DataBean {

        public class MessagePushsBean {
            private String title;
            private String content;
            private String picture;
            private String pushDate;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPicture() {
                return picture;
            }

            public String getPushDate() {
                return pushDate;
            }
        }
    }
}
