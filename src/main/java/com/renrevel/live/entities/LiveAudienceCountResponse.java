/*
 * Extends the shared base response with a payload whose single long field holds a count; the
 * payload stays null until set.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 获取观众数量
 */
public class LiveAudienceCountResponse extends BaseResponse{

    private LiveAudienceCount data;

    public LiveAudienceCount getData() {
        return data;
    }

    public void setData(LiveAudienceCount data) {
        this.data = data;
    }

    public class LiveAudienceCount{
        /**
         * A long, so an absent count reads as 0 rather than null.
         */
        private long audienceCount;

        public long getAudienceCount() {
            return audienceCount;
        }

        public void setAudienceCount(long audienceCount) {
            this.audienceCount = audienceCount;
        }
    }
}
