/*
 * Request body for the replay list, carrying only a settable page number.
 */
package com.renrevel.live.entities;

/**
 * 直播回放列表请求
 */
public class CounterLiveRequest {

    private int pageNo;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
