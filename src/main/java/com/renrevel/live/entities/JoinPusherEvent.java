/*
 * Co-host request; type defaults to 0 and is routed to requestJoinPusher unless set to 2.
 */
package com.renrevel.live.entities;

/**
 * 申请连麦的事件（type 2：请主播试用/展示）
 */
public class JoinPusherEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
