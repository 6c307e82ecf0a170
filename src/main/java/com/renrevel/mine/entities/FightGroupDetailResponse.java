/*
 * Extends BaseResponse with one data field holding a FightGroupDetail, null until set and returned
 * by reference.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

public class FightGroupDetailResponse extends BaseResponse {
    private FightGroupDetail data;

    public FightGroupDetail getData() {
        return data;
    }

    public void setData(FightGroupDetail data) {
        this.data = data;
    }
}
