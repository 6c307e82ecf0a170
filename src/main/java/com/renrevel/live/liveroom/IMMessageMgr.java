/*
 * Runs a generation counter, `logins`, that every login and logout increments. Each request
 * captures the counter when it is sent, and its reply is dropped if the counter has moved on.
 * After a successful login the channel is stored, the message cursor is reset and `poll` runs.
 * Each poll asks for messages after the cursor, moves the cursor to each returned id and
 * reschedules itself through `pollLater` while a channel is set. `logout` clears the channel and
 * removes the pending poll.
 */
package com.renrevel.live.liveroom;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrevel.live.http.HttpRequests;
import com.renrevel.live.http.HttpResponse;

import org.xutils.x;

/**
 * 直播间的聊天服务（IM）：登录、群聊文字消息、频道消息（主播推送的优惠券等）。
 * 请求 live/imlogin、live/imsend、live/immessages 由 HttpRequests.post 发出，在主线程回调；登录后每隔几秒取一次
 * 直播间比上次更新的频道消息，把每条的 JSON 交给 IMMessageListener，logout 后停止。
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

    /** 取频道消息的间隔 */
    private static final long POLL_INTERVAL = 3000;

    private IMMessageListener listener;
    /** 登录后所在直播间的频道，未登录时为 null */
    private String groupID;
    /** 收到的最后一条频道消息 */
    private long lastMessageId;
    /** 每次登录、退出都加一：退出后才到的登录应答不再回调 */
    private int logins;

    /**
     * A single `Runnable` instance is reused for every poll, so `removeCallbacks` in `logout` can
     * find the scheduled one.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Captures the generation at send time. A reply arriving after `logout` or a newer
            // login finds a different `logins` value, then neither delivers messages nor
            // reschedules.
            final int login = logins;
            JsonObject param = new JsonObject();
            param.addProperty("ilvbRoomId", groupID);
            param.addProperty("after", lastMessageId);
            post("immessages", param, new Callback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    // On error the cursor stays put, so the next attempt after `POLL_INTERVAL`
                    // asks for the same messages again.
                    if (login == logins) {
                        pollLater();
                    }
                }

                @Override
                public void onSuccess(Object... args) {
                    if (login != logins) {
                        return;
                    }
                    // `args[0]` is the reply's data, read as an array. The cursor ends at the last
                    // element's id: ids 5, 6, 7 leave it at 7, so the next poll sends after = 7.
                    for (JsonElement e : ((JsonElement) args[0]).getAsJsonArray()) {
                        lastMessageId = e.getAsJsonObject().get("id").getAsLong();
                        // Checked for each message: if a listener call logs out, the rest of the
                        // batch is not delivered, though the cursor still advances.
                        if (groupID != null && listener != null) {
                            listener.onChannelMessage(e.toString());
                        }
                    }
                    // After a `logout` the channel is null, so this does not reschedule and the
                    // loop ends.
                    pollLater();
                }
            });
        }
    };

    public void setIMMessageListener(IMMessageListener listener) {
        this.listener = listener;
    }

    /** live/imlogin {userId, userSig}：userSig 是进直播间时 live/joinlive 给的，应答是它所在直播间的频道 */
    public void login(String userID, String userSig, final Callback callback) {
        JsonObject param = new JsonObject();
        param.addProperty("userId", userID);
        param.addProperty("userSig", userSig);
        // The counter is incremented before posting, so this reply can be matched. Any login still
        // in flight is thereby superseded, and its reply is ignored.
        final int login = ++logins;
        post("imlogin", param, new Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (login == logins) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                if (login != logins) {
                    return;
                }
                // The login reply's data is the channel id, read as a string.
                groupID = ((JsonElement) args[0]).getAsString();
                // The cursor is reset so the first poll sends after = 0.
                lastMessageId = 0;
                // The first poll runs immediately rather than after `POLL_INTERVAL`. It starts
                // before the caller hears of success.
                poll.run();
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        // Incrementing the counter makes any login or poll reply still in flight a no-op.
        logins++;
        groupID = null;
        // This removes only a scheduled poll. A poll request already sent is stopped by the
        // counter check in its reply.
        x.task().removeCallbacks(poll);
    }

    /** live/imsend {ilvbRoomId, message} */
    public void sendGroupTextMessage(String groupID, String text, Callback callback) {
        JsonObject param = new JsonObject();
        param.addProperty("ilvbRoomId", groupID);
        param.addProperty("message", text);
        post("imsend", param, callback);
    }

    private void pollLater() {
        // The channel is null when logged out, so no further poll is scheduled.
        if (groupID != null) {
            x.task().postDelayed(poll, POLL_INTERVAL);
        }
    }

    /** 成功时 onSuccess(应答的 data)，否则 onError(应答的 status 或 -1, message) */
    private static void post(String path, JsonObject param, final Callback callback) {
        HttpRequests.post(path, param, new HttpRequests.OnResponseCallback<JsonElement>() {
            @Override
            public void onResponse(int retCode, String retErrMsg, JsonElement respData) {
                // Only `retCode` decides success. `respData` is handed on unchanged as `args[0]`.
                if (retCode == HttpResponse.CODE_OK) {
                    callback.onSuccess(respData);
                } else {
                    callback.onError(retCode, retErrMsg);
                }
            }
        });
    }
}
