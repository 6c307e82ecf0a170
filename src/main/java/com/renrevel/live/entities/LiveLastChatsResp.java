/*
 * Extends the shared base response with a payload list of RoomTextMsg entries, which stays null
 * until setData is called.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 观看直播时获取聊天历史记录
 */
public class LiveLastChatsResp extends BaseResponse{

    private List<RoomTextMsg> data;

    public List<RoomTextMsg> getData() {
        return data;
    }

    public void setData(List<RoomTextMsg> data) {
        this.data = data;
    }
}
