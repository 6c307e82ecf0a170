/*
 * Extends BaseResponse with a list of FightGroupData in data and a separate int activityStatus at
 * the top level; both are stored as given, and activityStatus reads 0 when unset.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class FightGroupResponse extends BaseResponse {
    private List<FightGroupData> data;
    private int activityStatus;

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public List<FightGroupData> getData() {
        return data;
    }

    public void setData(List<FightGroupData> data) {
        this.data = data;
    }
}
