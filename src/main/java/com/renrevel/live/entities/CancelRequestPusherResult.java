/*
 * Wraps one mutable boolean result flag, given at construction and readable or replaceable later
 * through the accessors.
 */
package com.renrevel.live.entities;

public class CancelRequestPusherResult {

    boolean isCancelSuccess;

    public CancelRequestPusherResult(boolean isCancelSuccess) {
        this.isCancelSuccess = isCancelSuccess;
    }

    public boolean isCancelSuccess() {
        return isCancelSuccess;
    }

    public void setCancelSuccess(boolean cancelSuccess) {
        isCancelSuccess = cancelSuccess;
    }
}
