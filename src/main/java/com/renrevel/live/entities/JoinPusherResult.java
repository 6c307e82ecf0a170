/*
 * status has no setter, so a new instance already reads 0, the connected value.
 */
package com.renrevel.live.entities;

/**
 * 连麦结果：0 已连上
 */
public class JoinPusherResult {

    private int status;

    public int getStatus() {
        return status;
    }
}
