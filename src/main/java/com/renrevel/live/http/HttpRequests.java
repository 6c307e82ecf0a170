/*
 * Sends the room's co-host requests to the live API: each call builds a JSON body, post runs it
 * synchronously on an xUtils background task, then hands a code, message and data back on the main
 * thread. sendP2pMessage and addPusher wrap their callback with answer, which reduces the reply to
 * an HttpResponse with only code and message. A status-200 reply becomes CODE_OK; a send or parse
 * failure gives -1 with a fixed retry message.
 */
package com.renrevel.live.http;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.utils.RequestUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直播间连麦服务的请求（给主播发点对点消息、加入推流）：live/sendp2pmessage、live/addpusher，
 * 在 x.task() 上发出，在主线程回调应答的 code（成功为 CODE_OK）和 message；post 也发聊天服务（IMMessageMgr）的请求。
 */
public class HttpRequests {

    /**
     * retCode is CODE_OK on success; retErrMsg and respData may be null, respData being the
     * reply's data element for raw posts.
     */
    public interface OnResponseCallback<T> {
        void onResponse(int retCode, @Nullable String retErrMsg, @Nullable T respData);
    }

    private static final String LIVE = "https://api.shop.example/live/";

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** 给主播（userID）发连麦消息：live/sendp2pmessage {userId, message} */
    public void sendP2pMessage(String userID, String json, OnResponseCallback<HttpResponse> callback) {
        JsonObject param = new JsonObject();
        param.addProperty("userId", userID);
        // The message is stored as the JSON text itself, a string value inside the body, not a
        // nested object.
        param.addProperty("message", json);
        post("sendp2pmessage", param, answer(callback));
    }

    /** 加入直播间推流：live/addpusher {roomId, userId} */
    public void addPusher(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        JsonObject param = new JsonObject();
        param.addProperty("roomId", roomID);
        param.addProperty("userId", userID);
        post("addpusher", param, answer(callback));
    }

    /** 把应答的 code 和 message 作为 HttpResponse 交给 callback */
    private static OnResponseCallback<JsonElement> answer(final OnResponseCallback<HttpResponse> callback) {
        return new OnResponseCallback<JsonElement>() {
            @Override
            public void onResponse(int retCode, @Nullable String retErrMsg, @Nullable JsonElement respData) {
                // The reply's data is dropped; the respData handed on is never null, so callers
                // read code and message from it.
                HttpResponse response = new HttpResponse();
                response.code = retCode;
                response.message = retErrMsg;
                callback.onResponse(retCode, retErrMsg, response);
            }
        };
    }

    /**
     * 直播间服务的请求 live/path：在 x.task() 上发出，在主线程回调应答的 code（成功为 CODE_OK，失败为应答的 status，
     * 没有应答时为 -1）、message 和 data
     */
    public static void post(String path, JsonObject param, final OnResponseCallback<JsonElement> callback) {
        // Parameters are built on the calling thread; the body is the JSON text of param.
        final RequestParams params = RequestUtils.buildParams(x.app(), LIVE + path, param.toString());
        x.task().run(new Runnable() {
            @Override
            public void run() {
                JsonObject reply = null;
                try {
                    // postSync blocks this background thread; a network error, a non-JSON reply or
                    // a non-object reply all leave reply null.
                    reply = JsonParser.parseString(x.http().postSync(params, String.class)).getAsJsonObject();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final JsonObject answer = reply;
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            callback.onResponse(-1, "请求失败，请稍候重试", null);
                            return;
                        }
                        BaseResponse envelope = new Gson().fromJson(answer, BaseResponse.class);
                        // E.g. status 200 gives CODE_OK (0), status 401 gives 401 with the reply's
                        // message; data is null when the reply has none.
                        callback.onResponse(envelope.getStatus() == 200 ? HttpResponse.CODE_OK : envelope.getStatus(),
                                envelope.getMessage(), answer.get("data"));
                    }
                });
            }
        });
    }
}
