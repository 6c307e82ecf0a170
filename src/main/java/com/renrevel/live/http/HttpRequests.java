package com.renrevel.live.http;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.utils.RequestUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直播间连麦服务的请求（给主播发点对点消息、加入推流）：live/sendp2pmessage、live/addpusher，
 * 在 x.task() 上发出，在主线程回调应答的 code（成功为 CODE_OK）和 message。
 */
public class HttpRequests {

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
        param.addProperty("message", json);
        post("sendp2pmessage", param, callback);
    }

    /** 加入直播间推流：live/addpusher {roomId, userId} */
    public void addPusher(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        JsonObject param = new JsonObject();
        param.addProperty("roomId", roomID);
        param.addProperty("userId", userID);
        post("addpusher", param, callback);
    }

    /** 失败时 code 为应答的 status，请求没有应答时为 -1 */
    private static void post(String path, JsonObject param, final OnResponseCallback<HttpResponse> callback) {
        final RequestParams params = RequestUtils.buildParams(x.app(), LIVE + path, param.toString());
        x.task().run(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = new HttpResponse();
                response.code = -1;
                response.message = "请求失败，请稍候重试";
                try {
                    BaseResponse reply = new Gson().fromJson(x.http().postSync(params, String.class), BaseResponse.class);
                    response.code = reply.getStatus() == 200 ? HttpResponse.CODE_OK : reply.getStatus();
                    response.message = reply.getMessage();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response.code, response.message, response);
                    }
                });
            }
        });
    }
}
