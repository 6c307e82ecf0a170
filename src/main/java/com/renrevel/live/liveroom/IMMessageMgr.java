package com.renrevel.live.liveroom;

import android.os.Handler;
import android.os.Looper;

/**
 * 直播间的聊天服务（IM）：登录、群聊文字消息、频道消息（主播推送的优惠券等）。
 * 聊天服务和它的SDK不在代码里，这里没有这个服务：登录和发送都回调 onError(-1, "聊天服务不可用")，也不会收到消息。
 */
public class IMMessageMgr {

    public interface Callback {
        void onError(int errCode, String errInfo);

        void onSuccess(Object... args);
    }

    public interface IMMessageListener {
        /** 频道消息（JSON） */
        void onChannelMessage(String json);
    }

    private static final String NO_SERVICE = "聊天服务不可用";

    private final Handler handler = new Handler(Looper.getMainLooper());
    public void setIMMessageListener(IMMessageListener listener) {
    }

    public void login(String userID, String userSig, Callback callback) {
        answerNoService(callback);
    }

    public void logout() {
    }

    public void sendGroupTextMessage(String groupID, String text, Callback callback) {
        answerNoService(callback);
    }

    private void answerNoService(final Callback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(-1, NO_SERVICE);
            }
        });
    }
}
