package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

public class LiveStatusResponse extends BaseResponse {
    private LiveStatus data;

    public LiveStatus getData() {
        return data;
    }

    public void setData(LiveStatus data) {
        this.data = data;
    }

    public static class LiveStatus {
        private long roomId;
        private int status;

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
