/*
 * Write-only request body: page number and the live room whose recommended goods are wanted.
 */
package com.renrevel.live.entities;

/**
 * 直播推荐商品请求
 */
public class LiveGoodsRequest {

    private int pageNo;
    private int roomId;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
