/*
 * Immutable outcome of ending a co-host link, true only for an answer with CODE_OK.
 */
package com.renrevel.live.entities;

/**
 * 结束连麦的结果
 */
public class QuitPusherResult {

    private boolean success;

    public QuitPusherResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
