/*
 * Wraps either a login callback or a co-host join callback and replays its results on the main
 * thread. Each constructor sets only one of the two fields, so the other stays null and is
 * skipped. `onError` reaches whichever callback is set. Each `onSuccess` overload reaches only its
 * own kind.
 */
package com.renrevel.live.liveroom;

import android.os.Handler;
import android.os.Looper;

/**
 * 把直播间的回调转到主线程
 */
public class MainCallback {

    /**
     * Bound to the main looper: work posted from any thread runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveRoom.LoginCallback loginCallback;
    private LiveRoom.JoinPusherCallback joinPusherCallback;

    public MainCallback(LiveRoom.LoginCallback callback) {
        this.loginCallback = callback;
    }

    public MainCallback(LiveRoom.JoinPusherCallback callback) {
        this.joinPusherCallback = callback;
    }

    public void onError(final int errCode, final String errInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loginCallback != null) {
                    loginCallback.onError(errCode, errInfo);
                }
                if (joinPusherCallback != null) {
                    joinPusherCallback.onError(errCode, errInfo);
                }
            }
        });
    }

    /**
     * This overload reaches only a login callback. A join callback never hears from it.
     */
    public void onSuccess(final String userID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loginCallback != null) {
                    loginCallback.onSuccess(userID);
                }
            }
        });
    }

    /**
     * This overload reaches only a join callback. A login callback never hears from it.
     */
    public void onSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (joinPusherCallback != null) {
                    joinPusherCallback.onSuccess();
                }
            }
        });
    }
}
