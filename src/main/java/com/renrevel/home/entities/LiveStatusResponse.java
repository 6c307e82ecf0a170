/*
 * A response whose data pairs a room id with an integer status; both read 0 when they are missing.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

public class LiveStatusResponse extends BaseResponse {
    private LiveStatus data;

    public LiveStatus getData() {
        return data;
    }

    public static class LiveStatus {
        private long roomId;
        private int status;

        public long getRoomId() {
            return roomId;
        }

        public int getStatus() {
            return status;
        }
    }
}
