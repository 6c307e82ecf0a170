/*
 * Response model wrapping a single long amount in a nested Data object; getData returns null until
 * data is filled.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 发布内容时可发放的瓜子福利数量
 */
public class FindRedPacketResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private long redPacket;

        public long getRedPacket() {
            return redPacket;
        }
    }
}
