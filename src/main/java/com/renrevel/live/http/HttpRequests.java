package com.renrevel.live.http;

import androidx.annotation.Nullable;

/**
 * 直播间连麦服务的请求（给主播发点对点消息、加入推流）。
 * 连麦服务的地址和接口不在代码里，这里没有这个服务：每个请求都回调 -1 和"连麦服务不可用"，没有应答数据。
 */
public class HttpRequests {

    public interface OnResponseCallback<T> {
        void onResponse(int retCode, @Nullable String retErrMsg, @Nullable T respData);
    }

    private static final String NO_SERVICE = "连麦服务不可用";

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void sendP2pMessage(String userID, String json, OnResponseCallback<HttpResponse> callback) {
        if (callback != null) {
            callback.onResponse(-1, NO_SERVICE, null);
        }
    }

    public void addPusher(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        if (callback != null) {
            callback.onResponse(-1, NO_SERVICE, null);
        }
    }
}
