/*
 * One page of messages under data; data or its list stays null unless filled, which
 * MessageActivity handles as an empty, final page.
 */
package com.renrevel.message.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 消息列表（topTab/listMessage）：一页推送消息
 */
public class ListMessageResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MessagePush> messagePushs;

        public List<MessagePush> getMessagePushs() {
            return messagePushs;
        }
    }
}
