/*
 * Reply whose data holds the remaining amount as a long. getData returns null when the reply had
 * none.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 用户今日可分配的瓜子数量
 */
public class Allotamount extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private long remainAmount;

        public long getRemainAmount() {
            return remainAmount;
        }
    }
}
