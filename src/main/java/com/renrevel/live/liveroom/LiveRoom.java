/*
 * Builds the live room's login and link-mic signalling on top of BaseRoom. login wraps the base IM
 * login. The request, cancel, end and kick-out methods each fill a JoinPusherRequest from
 * mSelfAccountInfo and mCurrRoomID, wrap it in a Gson-serialized command envelope and send it as a
 * peer-to-peer message through mHttpRequest. Each builder copies mCurrRoomID when it runs, so
 * setmCurrRoomID must come first. requestJoinPusher and requestAnchor2Paly share one pending
 * callback and one timeout task on mHandler, so only the most recent request can time out.
 */
package com.renrevel.live.liveroom;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrevel.live.entities.LoginInfo;
import com.renrevel.live.http.HttpRequests;
import com.renrevel.live.http.HttpResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LiveRoom extends BaseRoom {

    public interface LoginCallback {
        void onSuccess(String currentUserId);
        void onError(int errCode, String errInfo);
    }

    public interface JoinPusherCallback {
        void onSuccess();
        void onError(int errCode, String errInfo);
    }

    /**
     * Outcome of a join or play request: onSendC2cSuccess means the server answered with CODE_OK,
     * onError carries the server code or -1, and onTimeOut fires if the delay passes while the
     * callback is still pending.
     */
    public interface RequestJoinPusherCallback {
        void onTimeOut();
        void onError(int errCode, String errInfo);
        void onSendC2cSuccess();
    }

    /**
     * Payload for the envelope's data field; Gson's default settings leave out null fields, so
     * result appears only in cancel and end messages.
     */
    private class JoinPusherRequest {
        public String type;
        public String result;
        public String roomID;
        public String userID;
        public String userName;
        public String userAvatar;
    }

    /**
     * Pending callback of the latest join or play request; the timeout task clears it after one
     * onTimeOut call, so that call is made once per stored callback.
     */
    private RequestJoinPusherCallback mJoinPusherCallback;
    /**
     * Created once and reused, so removeCallbacks can find the previously posted instance before
     * it is posted again.
     */
    private Runnable mJoinPusherTimeoutTask;

    public LiveRoom(Context context) {
        super(context);
    }


    public void login(@NonNull String userID, @NonNull LoginInfo info, final LoginCallback jsCallback) {
        // Results reach jsCallback through the MainCallback wrapper rather than directly.
        final MainCallback callback = new MainCallback(jsCallback);
        // The #IMLOGIN tags mark stages: 1 before the base login, 20 on its error, 21 on its
        // success.
        LogUtils.e("#IMLOGIN", "1");
        super.login(userID, info, new IMMessageMgr.Callback() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("#IMLOGIN", "20");
                callback.onError(i, s);
            }

            @Override
            public void onSuccess(Object... objects) {
                LogUtils.e("#IMLOGIN", "21");
                // Reports the ID read from mSelfAccountInfo at callback time, not the userID
                // argument.
                callback.onSuccess(mSelfAccountInfo.userID);
            }
        });
    }

    @Override
    public void logout(String callback, String userSig) {
        LogUtils.e("LiveRoom","LiveRoom logout");
        super.logout(callback, userSig);
    }

    @Override
    public void updateSelfUserInfo(String userName, String userAvatar) {
        super.updateSelfUserInfo(userName, userAvatar);
    }

    @Override
    public void setmCurrRoomID(String mCurrRoomID) {
        // Every message builder below copies this value into roomID, so set it before sending.
        this.mCurrRoomID = mCurrRoomID;
    }



    public void addPush(final JoinPusherCallback jsCallback) {
        // Both outcomes of addPusher for mCurrRoomID are forwarded to jsCallback through the
        // wrapper.
        final MainCallback callback = new MainCallback(jsCallback);

        String userID = "";
        addPusher(mCurrRoomID, userID, new AddPusherCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                callback.onError(errCode, errInfo);
            }
        });
    }

    public void requestJoinPusher(final int timeout, final String userID, final @NonNull RequestJoinPusherCallback callback) {
        try {
            CommonJson<JoinPusherRequest> commonJson = new CommonJson<>();
            commonJson.cmd = "linkmic";
            commonJson.data = new JoinPusherRequest();
            commonJson.data.type = "request";
            commonJson.data.roomID = mCurrRoomID;
            commonJson.data.userID = mSelfAccountInfo.userID;
            commonJson.data.userName = mSelfAccountInfo.userName;
            commonJson.data.userAvatar = mSelfAccountInfo.userAvatar;
            // Replaces any callback still pending from this method or requestAnchor2Paly; the
            // older one then never gets onTimeOut.
            mJoinPusherCallback = callback;
            if(mJoinPusherTimeoutTask == null) {
                mJoinPusherTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        if(mJoinPusherCallback != null) {
                            mJoinPusherCallback.onTimeOut();
                            mJoinPusherCallback = null;
                        }
                    }
                };
            }
            // Removing first resets the countdown instead of stacking a second post; with timeout
            // 15 the task runs 15 * 1000 = 15000 ms after this call.
            mHandler.removeCallbacks(mJoinPusherTimeoutTask);
            mHandler.postDelayed(mJoinPusherTimeoutTask, timeout * 1000);
            // The TypeToken gives Gson the full generic type, so data is serialized as
            // JoinPusherRequest; result is null here and is left out.
            Type type = new TypeToken<CommonJson<JoinPusherRequest>>(){}.getType();
            String json = new Gson().toJson(commonJson, type);

            mHttpRequest.sendP2pMessage(userID, json, new HttpRequests.OnResponseCallback<HttpResponse>() {
                @Override
                public void onResponse(int retCode, @Nullable String retErrMsg, @Nullable final HttpResponse respData) {
                    // A missing response body counts as failure, the same as a non-OK code.
                    if (respData == null || HttpResponse.CODE_OK != respData.code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failure cancels the timeout, so the caller gets onError but no
                                // later onTimeOut.
                                mHandler.removeCallbacks(mJoinPusherTimeoutTask);
                                // With a body the server's code and message are passed on; without
                                // one the caller gets -1 and a fixed retry message.
                                if(callback != null && respData != null) {
                                    callback.onError(respData.code, respData.message);
                                } else if (callback != null) {
                                    callback.onError(-1, "请求失败，请稍候重试");
                                }
                            }
                        });
                    } else {
                        Log.i("LiveRoom", "sendC2cMessage ok");
                        // The timeout stays armed after a successful send, and unlike the error
                        // path this call is not wrapped in runOnUiThread.
                        callback.onSendC2cSuccess();
                    }
                }
            });
        } catch (Exception e){
            // Any exception while building or sending is only printed; the callback gets no
            // onError, though the timeout may already be posted.
            e.printStackTrace();
        }
    }

    /**
     * Sends a link-mic message with result cancel to userID; when mSelfAccountInfo is null nothing
     * is sent and cb is never called.
     */
    public void cancelRequestJoin(String userID, HttpRequests.OnResponseCallback<HttpResponse> cb) {
        if(mSelfAccountInfo != null){
            CommonJson<JoinPusherRequest> commonJson = new CommonJson<>();
            commonJson.cmd = "linkmic";
            commonJson.data = new JoinPusherRequest();
            commonJson.data.type = "request";
            commonJson.data.roomID = mCurrRoomID;
            commonJson.data.userID = mSelfAccountInfo.userID;
            commonJson.data.userName = mSelfAccountInfo.userName;
            commonJson.data.userAvatar = mSelfAccountInfo.userAvatar;
            commonJson.data.result = "cancel";

            Type type = new TypeToken<CommonJson<JoinPusherRequest>>(){}.getType();
            String json = new Gson().toJson(commonJson, type);

            mHttpRequest.sendP2pMessage(userID, json, cb);
        }
    }

    /**
     * Same envelope as cancelRequestJoin but with result end, and it is skipped the same way when
     * mSelfAccountInfo is null.
     */
    public void endRequestJoin(String userID, HttpRequests.OnResponseCallback<HttpResponse> cb) {
        if(mSelfAccountInfo != null){
            CommonJson<JoinPusherRequest> commonJson = new CommonJson<>();
            commonJson.cmd = "linkmic";
            commonJson.data = new JoinPusherRequest();
            commonJson.data.type = "request";
            commonJson.data.roomID = mCurrRoomID;
            commonJson.data.userID = mSelfAccountInfo.userID;
            commonJson.data.userName = mSelfAccountInfo.userName;
            commonJson.data.userAvatar = mSelfAccountInfo.userAvatar;
            commonJson.data.result = "end";

            Type type = new TypeToken<CommonJson<JoinPusherRequest>>(){}.getType();
            String json = new Gson().toJson(commonJson, type);

            mHttpRequest.sendP2pMessage(userID, json, cb);
        }
    }

    /**
     * Sends a play-on message (cmd linkmicPlayOn) with result cancel; mSelfAccountInfo is read
     * directly, so it must be set.
     */
    public void cancelCallOnlineJoin(String userID, HttpRequests.OnResponseCallback<HttpResponse> cb) {
        CommonJson<JoinPusherRequest> commonJson = new CommonJson<>();
        commonJson.cmd = "linkmicPlayOn";
        commonJson.data = new JoinPusherRequest();
        commonJson.data.type = "request";
        commonJson.data.roomID = mCurrRoomID;
        commonJson.data.userID = mSelfAccountInfo.userID;
        commonJson.data.userName = mSelfAccountInfo.userName;
        commonJson.data.userAvatar = mSelfAccountInfo.userAvatar;
        commonJson.data.result = "cancel";

        Type type = new TypeToken<CommonJson<JoinPusherRequest>>(){}.getType();
        String json = new Gson().toJson(commonJson, type);

        mHttpRequest.sendP2pMessage(userID, json, cb);
    }

    /**
     * Same flow as requestJoinPusher with cmd linkmicPlayOn; it shares the pending callback and
     * timeout task, so each request replaces the other's.
     */
    public void requestAnchor2Paly(final int timeout, final String userID, final @NonNull RequestJoinPusherCallback callback) {
        try {
            CommonJson<JoinPusherRequest> commonJson = new CommonJson<>();
            commonJson.cmd = "linkmicPlayOn";
            commonJson.data = new JoinPusherRequest();
            commonJson.data.type = "request";
            commonJson.data.roomID = mCurrRoomID;
            commonJson.data.userID = mSelfAccountInfo.userID;
            commonJson.data.userName = mSelfAccountInfo.userName;
            commonJson.data.userAvatar = mSelfAccountInfo.userAvatar;
            mJoinPusherCallback = callback;
            if(mJoinPusherTimeoutTask == null) {
                mJoinPusherTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        if(mJoinPusherCallback != null) {
                            mJoinPusherCallback.onTimeOut();
                            mJoinPusherCallback = null;
                        }
                    }
                };
            }
            mHandler.removeCallbacks(mJoinPusherTimeoutTask);
            mHandler.postDelayed(mJoinPusherTimeoutTask, timeout * 1000);
            Type type = new TypeToken<CommonJson<JoinPusherRequest>>(){}.getType();
            String json = new Gson().toJson(commonJson, type);

            mHttpRequest.sendP2pMessage(userID, json, new HttpRequests.OnResponseCallback<HttpResponse>() {
                @Override
                public void onResponse(int retCode, @Nullable String retErrMsg, @Nullable final HttpResponse respData) {
                    if (respData == null || HttpResponse.CODE_OK != respData.code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.removeCallbacks(mJoinPusherTimeoutTask);
                                // If the timeout already fired and cleared mJoinPusherCallback,
                                // the server's code is dropped and -1 with the fixed message goes
                                // to the captured callback.
                                if(respData == null || mJoinPusherCallback == null) {
                                    callback.onError(-1, "请求失败，请稍候重试");
                                } else {
                                    callback.onError(respData.code, respData.message);
                                }
                            }
                        });
                    } else {
                        Log.i("LiveRoom", "sendC2cMessage ok");
                        callback.onSendC2cSuccess();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the token held by mHttpRequest, or an empty string when mHttpRequest is null.
     */
    public String getToken(){
        if (mHttpRequest!=null)
            return mHttpRequest.getToken();
        else {
            return "";
        }
    }

    /**
     * Sends cmd linkmicend to userID; type and result stay null and are omitted from the JSON, and
     * mSelfAccountInfo must be non-null.
     */
    public void endKickOutJoin(String userID, HttpRequests.OnResponseCallback<HttpResponse> cb) {
        CommonJson<JoinPusherRequest> commonJson = new CommonJson<>();
        commonJson.cmd = "linkmicend";
        commonJson.data = new JoinPusherRequest();
        commonJson.data.roomID = mCurrRoomID;
        commonJson.data.userID = mSelfAccountInfo.userID;
        commonJson.data.userName = mSelfAccountInfo.userName;
        commonJson.data.userAvatar = mSelfAccountInfo.userAvatar;
        Type type = new TypeToken<CommonJson<JoinPusherRequest>>(){}.getType();
        String json = new Gson().toJson(commonJson, type);

        mHttpRequest.sendP2pMessage(userID, json, cb);
    }

    /**
     * Empty override, so debug JSON passed here is dropped.
     */
    @Override
    protected void invokeDebugLog(String json) {
    }
}
