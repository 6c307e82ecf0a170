package com.renrevel.live.entities;

/**
 * 连麦结果：0 已连上
 */
public class JoinPusherResult {

    private int status;

    public JoinPusherResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
