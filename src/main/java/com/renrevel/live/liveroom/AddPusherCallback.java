/*
 * The result of one co-host add request: `BaseRoom.addPusher` calls exactly one of these methods
 * for each reply.
 */
package com.renrevel.live.liveroom;

/**
 * 加入推流（连麦）的回调
 */
public interface AddPusherCallback {
    void onSuccess();

    void onError(int errCode, String errInfo);
}
