/*
 * Co-host queue size inside the data field; getData() is null when the reply has none, so check it
 * before reading waitCount.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 连麦等待人数
 */
public class FindWaitCountResponse extends BaseResponse {

    private WaitCount data;

    public WaitCount getData() {
        return data;
    }

    public static class WaitCount {
        private int waitCount;

        public int getWaitCount() {
            return waitCount;
        }
    }
}
