/*
 * Holds the signed-in user, the current room, the IM service and the HTTP client for one live
 * room. `login` builds the user's `PusherInfo`, gives the user signature to the HTTP client as its
 * token and logs the IM service in. `logout` signs IM out and clears the user and the room. So
 * `updateSelfUserInfo` does nothing before `login` or after `logout`. `sendRoomTextMsg` needs
 * `setmCurrRoomID` first. `addPusher` turns the HTTP reply into one `AddPusherCallback` call.
 */
package com.renrevel.live.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renrevel.live.entities.LoginInfo;
import com.renrevel.live.entities.PusherInfo;
import com.renrevel.live.http.HttpRequests;
import com.renrevel.live.http.HttpResponse;

/**
 * 直播间：当前用户、房间号，聊天服务（IMMessageMgr）和连麦服务（HttpRequests）
 */
public class BaseRoom {

    protected Handler mHandler;
    protected HttpRequests mHttpRequest;
    protected IMMessageMgr mIMMessageMgr;
    protected PusherInfo mSelfAccountInfo;
    protected String mCurrRoomID;

    public BaseRoom(Context context) {
        // The handler is bound to the main looper, so `runOnUiThread` runs its work on the main
        // thread whichever thread posts it.
        mHandler = new Handler(Looper.getMainLooper());
        mHttpRequest = new HttpRequests();
        mIMMessageMgr = new IMMessageMgr();
    }

    public void login(String userID, LoginInfo info, IMMessageMgr.Callback callback) {
        // Each login replaces any earlier account object. `updateSelfUserInfo` edits this same
        // instance in place.
        mSelfAccountInfo = new PusherInfo(userID, info.getUserName(), info.getUserAvatar(), null);
        mHttpRequest.setToken(info.getUserSig());
        mIMMessageMgr.login(userID, info.getUserSig(), callback);
    }

    public void logout(String userID, String userSig) {
        // Logging out of IM stops the channel polling. Clearing the user and room makes later
        // `updateSelfUserInfo` calls no-ops and sends room text with a null room id.
        mIMMessageMgr.logout();
        mSelfAccountInfo = null;
        mCurrRoomID = null;
    }

    public void updateSelfUserInfo(String userName, String userAvatar) {
        if (mSelfAccountInfo != null) {
            mSelfAccountInfo.userName = userName;
            mSelfAccountInfo.userAvatar = userAvatar;
        }
    }

    public void setmCurrRoomID(String mCurrRoomID) {
        this.mCurrRoomID = mCurrRoomID;
    }

    public void setIMMessageListener(IMMessageMgr.IMMessageListener listener) {
        mIMMessageMgr.setIMMessageListener(listener);
    }

    /** 在直播间群里发文字消息 */
    public void sendRoomTextMsg(String text, IMMessageMgr.Callback callback) {
        // The room id serves as the IM group id. It is null until `setmCurrRoomID` is called and
        // again after `logout`.
        mIMMessageMgr.sendGroupTextMessage(mCurrRoomID, text, callback);
    }

    protected void addPusher(String roomID, String userID, final AddPusherCallback callback) {
        mHttpRequest.addPusher(roomID, userID, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(int retCode, String retErrMsg, HttpResponse respData) {
                // Success needs a parsed body whose own code is `CODE_OK`. The transport `retCode`
                // alone is not enough.
                if (respData != null && respData.code == HttpResponse.CODE_OK) {
                    callback.onSuccess();
                } else {
                    invokeDebugLog("addPusher " + retCode + " " + retErrMsg);
                    // When a body exists, its code and message are reported. Without a body, the
                    // transport `retCode` and `retErrMsg` are passed on instead.
                    callback.onError(respData == null ? retCode : respData.code, respData == null ? retErrMsg : respData.message);
                }
            }
        });
    }

    protected void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    protected void invokeDebugLog(String json) {
    }
}
