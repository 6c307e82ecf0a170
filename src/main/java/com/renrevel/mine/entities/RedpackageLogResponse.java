/*
 * Extends BaseResponse with one data field holding a RedpackageLog, null until set and returned by
 * reference.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

public class RedpackageLogResponse extends BaseResponse {
    private RedpackageLog data;

    public RedpackageLog getData() {
        return data;
    }

    public void setData(RedpackageLog data) {
        this.data = data;
    }
}
