/*
 * Runs one audio and video conference session on a native engine that it reaches through static
 * api, VideoMgr, AudioMgr and NativeEngine calls. A caller runs initSdk, whose repeat calls return
 * 0 until uninitSdk, then setConferenceOptions to register this object for engine events, then
 * joinRoom or joinRoomWithAppKey. The join outcome reaches the OnJoinRoomListener once, either
 * from the join code itself or from a later onEvent. Frames captured by the application enter
 * through inputVideoFrame and inputAudioFrame and are passed on only while the publish flags set
 * by startRTCStreaming are on. Remote users are shown by binding them to idle windows from a pool
 * filled by addRemoteWindow, and each binding also places that user's picture in the mixed output.
 */
package com.qiniu.pili.droid.rtcstreaming.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.RTCAudioLevelCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceState;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaSubscribeCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStreamStatsCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCUserEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.rtcstreaming.util.FrameRateLimiter;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.youme.voiceengine.AudioMgr;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.NativeEngine;
import com.youme.voiceengine.VideoMgr;
import com.youme.voiceengine.YouMeAudioCallbackInterface;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the owner that RTCVideoWindow instances report to and as the receiver of engine
 * events once setConferenceOptions has registered it; most state is per instance, while engine
 * initialization is process-wide through the static members.
 */
public final class MeetingSession implements RTCVideoWindow.WindowOwner, YouMeCallBackInterface {

    private static final String TAG = "MeetingSession";

    /**
     * Receives the engine's mixed audio, relayed by audioFrameCallback only after
     * enableMixDataCallback has installed it; buffer, size and pts are passed through unchanged.
     */
    public interface AudioMixDataCallback {
        void onAudioFrameMixed2(byte[] buffer, int size, long pts);
    }

    /**
     * Receives the engine's mixed video from videoFrameCallback; rotation is always passed as 0
     * and mirror as false, and frames with a non-positive width or height are never delivered.
     */
    public interface VideoMixDataCallback {
        void onVideoFrameMixed2(byte[] buffer, int w, int h, int rotation, boolean mirror, int format, long pts);
    }

    /**
     * Reports the outcome of one join attempt; errCode is an engine result or one of the codes set
     * in joinRoomInternal and requestRoomInfoByToken, such as 2007 for an HTTP 401 from the auth
     * request.
     */
    public interface OnJoinRoomListener {
        void onJoinRoomSuccess();

        void onJoinRoomFailed(int errCode);
    }

    /**
     * Shared by every instance because initSdk and uninitSdk are static; volatile so that a value
     * written on one thread is seen by a check on another.
     */
    private static volatile boolean sdkInited = false;
    /**
     * Serializes joinRoomInternal with leaveRoom, so a leave issued during a token join waits
     * until the join request has been handed to the engine or abandoned.
     */
    private final Object lock = new Object();

    private String roomName;
    private String userId;

    private boolean farendVoiceLevelEnabled = false;

    static {
        // Runs when the class is first loaded, so the native library name is set before any engine
        // call made by this class.
        YouMeManager.setSOName("pldroid_rtc_streaming");
    }

    /**
     * Makes enableMixDataCallback and disableMixDataCallback idempotent: a second call in the same
     * direction returns 0 without touching the engine.
     */
    private boolean mixDataCallbackEnabled = false;

    /**
     * Set only by the constructor; when false, no video publishing, video mix callback or local
     * video overlay is set up, while audio still works.
     */
    private boolean videoEnabled = true;

    /**
     * Gate for inputVideoFrame and inputAudioFrame, which reject frames with false while these are
     * off. Volatile because capture threads read them while control calls write them.
     */
    private volatile boolean localVideoPublishing = false;
    private volatile boolean localAudioPublishing = false;
    /**
     * Record whether the first accepted frame since the last start or failure has been reported,
     * so PUBLISH_SUCCESS is raised once, and raised again after a failure or stopRTCStreaming
     * resets them.
     */
    private volatile boolean audioPublishStarted = false;
    private volatile boolean videoPublishStarted = false;

    /**
     * -1 until setMixVideoSize is called; enableMixDataCallback skips the mix canvas setup unless
     * both are positive, and addOverlayRectF scales relative rectangles by them.
     */
    private int mixVideoWidth = -1, mixVideoHeight = -1;
    private RTCRemoteWindowEventListener remoteWindowListener;
    private RTCUserEventListener userEventListener;
    private RTCMediaSubscribeCallback mediaSubscribeCallback;
    private RTCConferenceStateChangedListener conferenceStateListener;
    private RTCAudioLevelCallback audioLevelCallback;
    private RTCStreamStatsCallback streamStatsCallback;
    private VideoMixDataCallback videoMixCallback;
    private AudioMixDataCallback audioMixCallback;
    /**
     * Area of the local camera picture in the mix canvas; set by setLocalWindowPosition, or
     * defaulted to the whole canvas by setMixVideoSize while still null.
     */
    private Rect localWindowRect;
    /**
     * Holds the pending join listener; notifyJoinRoomResult clears it after the first result, so
     * only one outcome per join call reaches the caller.
     */
    private OnJoinRoomListener joinRoomListener;

    /**
     * Per-user audio frames are only logged; just the mixed stream is forwarded to the
     * application.
     */
    private YouMeAudioCallbackInterface audioFrameCallback = new YouMeAudioCallbackInterface() {
        public void onAudioFrameCallback(String s, byte[] bytes, int i, long l) {
            Logger.INSTANCE.debug(TAG, "onAudioFrameCallback user = " + s + ", len = " + i + ", pts = " + l);
        }

        public void onAudioFrameMixed(byte[] bytes, int i, long l) {
            Logger.INSTANCE.debug(TAG, "onAudioFrameMixed len = " + i + ", pts = " + l);
            // This runs on the engine's callback thread; the callback field is read once so a change
            // on another thread cannot null it between the check and the call.
            AudioMixDataCallback callback = audioMixCallback;
            if (callback != null) {
                callback.onAudioFrameMixed2(bytes, i, l);
            }
        }
    };

    /**
     * Per-user video frames are only logged; just the mixed picture is forwarded, read once into a
     * local so a concurrent setVideoMixCallback cannot null it between check and call.
     */
    private VideoMgr.VideoFrameCallback videoFrameCallback = new VideoMgr.VideoFrameCallback() {

        public void onVideoFrameCallback(String userId, byte[] bytes, int len, int width, int height, int fmt, long pts) {
            Logger.INSTANCE.debug(TAG, "onVideoFrameCallback user: " + userId + ", len = " + len + ", width = " + width + ", height = " + height + ", fmt = " + fmt + ", pts = " + pts);
        }

        public void onVideoFrameMixed(byte[] bytes, int len, int width, int height, int fmt, long pts) {
            Logger.INSTANCE.debug(TAG, "onVideoFrameMixed len = " + len + ", width = " + width + ", height = " + height + ", fmt = " + fmt + ", pts = " + pts);

            // 回吐给应用层，不做旋转与镜像处理
            VideoMixDataCallback callback = videoMixCallback;
            if (callback != null && width > 0 && height > 0) {
                callback.onVideoFrameMixed2(bytes, width, height, 0, false, fmt, pts);
            }
        }
    };

    /**
     * Pool of render windows. A window counts as idle while getRenderId returns null;
     * subscribeRemoteVideo binds one to a user and unsubscribeRemoteVideo clears it again.
     */
    private ArrayList<RTCVideoWindow> remoteWindows = new ArrayList<>();
    /**
     * Remote users currently in the room, without duplicates and without the local user; filled
     * and emptied by onMemberChange, cleared on event 5 and by release.
     */
    private List<String> joinedUsers = new ArrayList<>();
    private RTCConferenceOptions conferenceOptions = new RTCConferenceOptions();
    /**
     * Its rate comes from the options' encoding fps in setConferenceOptions; inputVideoFrame asks
     * it whether to drop each frame.
     */
    private FrameRateLimiter frameRateLimiter = new FrameRateLimiter();

    /**
     * Only decides whether video is used; engine setup happens in initSdk and
     * setConferenceOptions.
     */
    public MeetingSession(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * Called from onEvent on the join-success event, before the join listener hears of success, so
     * the application gets control with the speaker on and the microphone muted. It reads
     * roomName, which joinChannel has already set.
     */
    private void setupEngineDefaults() {
        // 设置视频回调
        api.SetVideoCallback();

        // 确保扬声器状态和默认开启保持一致
        api.setSpeakerMute(false);

        // 确保麦克风默认不打开
        api.setMicrophoneMute(true);

        // 拉一下房间信息
        api.getChannelUserList(roomName, -1, true);

        // 通话音量
        api.setVolume(100);
    }

    /**
     * Returns the first unbound window in the order windows were added; null when all are busy or
     * none were added.
     */
    private RTCVideoWindow findIdleRemoteWindow() {
        for (RTCVideoWindow holder : remoteWindows) {
            if (holder.getRenderId() == null) {
                return holder;
            }
        }
        Logger.INSTANCE.error(TAG, "no idle remote view holder ");
        return null;
    }

    /**
     * Order matters: stopRTCStreaming unbinds users through remoteWindows, so the pool must still
     * be full when it runs; only afterwards are windows stopped and the lists cleared. The final
     * call undoes the registration made in setConferenceOptions.
     */
    public void release() {
        stopRTCStreaming();
        leaveRoom();

        for (RTCVideoWindow holder : remoteWindows) {
            holder.stopRender();
        }
        remoteWindows.clear();
        joinedUsers.clear();
        api.SetCallback(null);
    }

    /**
     * False before any join because roomName is null; afterwards the engine is asked about the
     * last joined room, once for the log and once for the result.
     */
    public boolean isInConference() {
        if (roomName == null) {
            return false;
        }

        Logger.INSTANCE.info(TAG, "isInConference = " + api.isInChannel(roomName));
        return api.isInChannel(roomName);
    }

    /**
     * Holds the same lock as joinRoomInternal. Does nothing when the engine reports the room is
     * not joined; otherwise leaves every channel, not only roomName. roomName and userId are kept
     * afterwards.
     */
    public void leaveRoom() {
        synchronized (lock) {
            Logger.INSTANCE.info(TAG, "leaveRoom: " + userId + ", " + roomName);

            if (!isInConference()) {
                Logger.INSTANCE.warn(TAG, "already leaved room !");
                return;
            }

            api.leaveChannelAll();
        }
    }

    public String getRoomName() {
        return roomName;
    }

    public void resumeConference() {
        api.resumeChannel();
    }

    public void pauseConference() {
        api.pauseChannel();
    }

    /**
     * Only raises the flag; frames flow once the caller feeds inputVideoFrame. Always returns 0.
     */
    public int startLocalVideoPublish() {
        Logger.INSTANCE.info(TAG, "startLocalVideoPublish +");

        localVideoPublishing = true;

        Logger.INSTANCE.info(TAG, "startLocalVideoPublish -");
        return 0;
    }

    /**
     * Unlike the audio counterpart, this also stops the native video input besides clearing the
     * flag. Always returns 0.
     */
    public int stopLocalVideoPublish() {
        Logger.INSTANCE.info(TAG, "stopLocalVideoPublish +");

        localVideoPublishing = false;
        NativeEngine.stopInputVideoFrame();

        Logger.INSTANCE.info(TAG, "stopLocalVideoPublish -");
        return 0;
    }

    public int startLocalAudioPublish() {
        Logger.INSTANCE.info(TAG, "startLocalAudioPublish +");

        localAudioPublishing = true;

        Logger.INSTANCE.info(TAG, "startLocalAudioPublish -");
        return 0;
    }

    public int stopLocalAudioPublish() {
        Logger.INSTANCE.info(TAG, "stopLocalAudioPublish +");

        localAudioPublishing = false;

        Logger.INSTANCE.info(TAG, "stopLocalAudioPublish -");
        return 0;
    }

    /**
     * Returns 2002 when not in a room. Otherwise sets whichever publish flags are off, skipping
     * video for a session built without it. Both start methods return 0, so ret ends as 0, and a
     * second call changes nothing.
     */
    public int startRTCStreaming() {
        Logger.INSTANCE.info(TAG, "start rtc streaming +");

        if (!isInConference()) {
            Logger.INSTANCE.error(TAG, "startRTCStreaming failed, not join room !");
            return 2002;
        }

        int ret = 0;
        if (!localVideoPublishing && videoEnabled) {
            ret = startLocalVideoPublish();
        }
        if (!localAudioPublishing) {
            ret = startLocalAudioPublish();
        }

        Logger.INSTANCE.info(TAG, "start rtc streaming success !");
        return ret;
    }

    /**
     * Runs even when not in a room. Besides clearing the publish flags, it unbinds every bound
     * remote window, which removes each user's overlay from the mix. Resetting the started flags
     * makes the next accepted frame report PUBLISH_SUCCESS again. Returns the audio result, 0.
     */
    public int stopRTCStreaming() {
        Logger.INSTANCE.info(TAG, "stop rtc streaming");

        int ret = 0;

        if (videoEnabled) {
            ret = stopLocalVideoPublish();
        }
        ret = stopLocalAudioPublish();

        // 停止本地的同时停止订阅远端视频
        for (RTCVideoWindow holder : remoteWindows) {
            String userId = holder.getRenderId();
            if (userId != null) {
                unsubscribeRemoteVideo(userId);
            }
        }

        videoPublishStarted = false;
        audioPublishStarted = false;

        Logger.INSTANCE.info(TAG, "stop rtc streaming success !");

        return ret;
    }

    /**
     * Counts remote users only, since onMemberChange skips the local user; the local user plus two
     * others gives 2.
     */
    public int getUserCount() {
        return joinedUsers.size();
    }

    /**
     * The first parameter is used as the statistic type: types 1 to 5 are forwarded unchanged with
     * the user and value, and any other type is dropped.
     */
    @Override
    public void onAVStatistic(int video_fps, String userId, int bitrate) {
        Logger.INSTANCE.debug(TAG, "stream stats changed: type = " + video_fps + " userId = " + userId + " value = " + bitrate);
        switch (video_fps) {
            case 1:
                notifyStreamStats(userId, 1, bitrate);
                break;
            case 2:
                notifyStreamStats(userId, 2, bitrate);
                break;
            case 3:
                notifyStreamStats(userId, 3, bitrate);
                break;
            case 4:
                notifyStreamStats(userId, 4, bitrate);
                break;
            case 5:
                notifyStreamStats(userId, 5, bitrate);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int event, int code, String channel, Object extraInfo) {
        Logger.INSTANCE.info(TAG, "onEvent: " + event + ", " + code + ", " + channel + ", " + extraInfo);

        switch (event) {
            case 2:
                //进入房间并设置默认属性
                setupEngineDefaults();
                notifyJoinRoomResult(0);
                break;

            case 3:
                // code is the engine's failure code; were it 0, notifyJoinRoomResult would report
                // success.
                notifyJoinRoomResult(code);
                break;

            case 5:
                // Drops the whole member list; users come back only through later join entries in
                // onMemberChange.
                joinedUsers.clear();
                break;

            case 10:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.RECONNECTING, 0);
                }
                break;
            // Code 0 means the reconnect succeeded; any other code is passed on as the reconnect
            // failure reason.
            case 11:
                if (conferenceStateListener != null) {
                    if (code == 0) {
                        conferenceStateListener.onConferenceStateChanged(RTCConferenceState.RECONNECTED, code);
                    } else {
                        // 属于断线重连失败
                        conferenceStateListener.onConferenceStateChanged(RTCConferenceState.RECONNECT_FAIL, code);
                    }
                }
                break;

            case 65:
                notifyConferenceStateChanged(RTCConferenceState.USER_KICKOUT_BY_HOST, 0);
                break;

            // Only a zero code unbinds the user's window.
            case 64: {

                if (code == 0) {
                    unsubscribeRemoteVideo(extraInfo.toString());
                }
            }
            break;

            case 200: {
                // 远端首帧到达后订阅该用户的视频
                if (extraInfo != null) {
                    // The listener hears of the first frame before the window is bound, so
                    // onRemoteWindowAttached follows this call.
                    if (remoteWindowListener != null) {
                        remoteWindowListener.onFirstRemoteFrameArrived(extraInfo.toString());
                    }
                    subscribeRemoteVideo(extraInfo.toString());
                }
            }
            break;
            case 67: {
                unsubscribeRemoteVideo(extraInfo.toString());
            }
            break;
            case 66:
                // Here code carries the level value and extraInfo the user id.
                if (audioLevelCallback != null) {
                    audioLevelCallback.onAudioLevelChanged(extraInfo.toString(), code);
                }
                break;
            // A remote user turning video off frees their window but keeps them in joinedUsers.
            case 208: {
                if (extraInfo != null) {
                    Logger.INSTANCE.info(TAG, extraInfo.toString() +" video off");
                    unsubscribeRemoteVideo(extraInfo.toString());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBroadcast(int i, String s, String s1, String s2, String s3) {
    }

    @Override
    public void onMemberChange(String channelID, MemberChange[] changes, boolean isUpdate) {

        // 房间成员变化回调
        Logger.INSTANCE.info(TAG, "onMemberChange: channel id = " + channelID + ", isUpdate = " + isUpdate + ", " + changes);

        if (changes != null) {
            for (int i = 0; i < changes.length; i++) {

                MemberChange change = changes[i];
                // The local user is skipped both in the initial list and in update batches.
                if (isSelf(change.userID)) {
                    continue;
                }

                if (change.isJoin && !joinedUsers.contains(change.userID)) {
                    joinedUsers.add(change.userID);
                    Logger.INSTANCE.info(TAG, "onMemberChange: join room: channel id = " + channelID + ", user id = " + change.userID + " count = " + joinedUsers.size());
                    if (userEventListener != null) {
                        userEventListener.onUserJoinConference(change.userID);
                    }

                } else if (!change.isJoin) {
                    joinedUsers.remove(change.userID);
                    unsubscribeRemoteVideo(change.userID);
                    Logger.INSTANCE.info(TAG, "onMemberChange: leave room: channel id = " + channelID + ", user id = " + change.userID + " count = " + joinedUsers.size());
                    if (userEventListener != null) {
                        userEventListener.onUserLeaveConference(change.userID);
                    }
                }
            }
        }
    }

    @Override
    public void onWindowChanged(RTCVideoWindow holder) {

    }

    /**
     * Returns the live list, not a copy, so what the caller holds changes as members join and
     * leave.
     */
    public List<String> getJoinedUsers() {
        return joinedUsers;
    }

    public boolean isSpeakerMuted() {
        return api.getSpeakerMute();
    }

    public boolean isMixDataCallbackEnabled() {
        return mixDataCallbackEnabled;
    }

    /**
     * The local overlay is added only when video is on and setMixVideoSize gave a positive canvas,
     * which also guarantees localWindowRect is non-null. It is keyed by userId, which joinChannel
     * sets. The frame callbacks are installed even without a canvas, so mixed audio can flow
     * regardless.
     */
    public int enableMixDataCallback() {
        Logger.INSTANCE.info(TAG, "setMixDataCallbackEnabled +");

        if (mixDataCallbackEnabled) {
            Logger.INSTANCE.warn(TAG, "setMixDataCallbackEnabled failed, callback already started !");
            return 0;
        }

        if (videoEnabled && mixVideoWidth > 0 && mixVideoHeight > 0) {
            VideoMgr.setMixVideoSize(mixVideoWidth, mixVideoHeight);

            // 默认为本地摄像头的叠加画面
            VideoMgr.addMixOverlayVideo(userId, localWindowRect.left, localWindowRect.top, 0, localWindowRect.width(), localWindowRect.height());
            Logger.INSTANCE.info(TAG, "setMixerMainVideo: " + mixVideoWidth + "x" + mixVideoHeight);
        }

        // 开启音视频混流数据回调
        if (videoEnabled) {
            VideoMgr.setVideoFrameCallback(videoFrameCallback);
        }
        AudioMgr.setAudioFrameCallback(audioFrameCallback);

        mixDataCallbackEnabled = true;
        Logger.INSTANCE.info(TAG, "setMixDataCallbackEnabled success !");
        return 0;
    }

    /**
     * Only detaches the frame callbacks; overlays added for the local or remote users stay
     * registered in the mixer.
     */
    public int disableMixDataCallback() {
        Logger.INSTANCE.info(TAG, "setMixDataCallbackDisabled +");

        if (!mixDataCallbackEnabled) {
            Logger.INSTANCE.warn(TAG, "setMixDataCallbackDisabled failed, callback already stopped !");
            return 0;
        }

        // 停止音视频混流数据回调
        if (videoEnabled) {
            VideoMgr.setVideoFrameCallback(null);
            Logger.INSTANCE.info(TAG, "clearMixerVideos !");
        }
        AudioMgr.setAudioFrameCallback(null);

        mixDataCallbackEnabled = false;

        Logger.INSTANCE.info(TAG, "setMixDataCallbackDisabled success !");
        return 0;
    }

    /**
     * Asks the engine directly, while initSdk keeps its own static flag taken from this same
     * query.
     */
    public static boolean isSdkInited() {
        return api.isInited();
    }

    /**
     * Guarded by the static flag, so repeat calls return 0 until uninitSdk. External input mode is
     * set before api.init, and the engine log level is raised only when a log path is given. A
     * non-zero engine result is returned with the flag left false, so a later call tries again.
     */
    public static int initSdk(Context context, String appKey, String appSecret, int
            region, String serverArea, String logFilePath) {
        Logger.INSTANCE.info(TAG, "init SDK Version: 2.0.2");
        if (sdkInited) {
            Logger.INSTANCE.info(TAG, "already init !");
            return 0;
        }

        YouMeManager.Init(context.getApplicationContext());
        api.setExternalInputMode(true);

        // 设置日志文件路径
        if (logFilePath != null) {
            api.setUserLogPath(logFilePath);
            // 设置日志等级
            api.setLogLevel(60, 60);
        }

        // 初始化YOUME语音
        int result = api.init(appKey, appSecret, region, serverArea);
        if (result != 0) {
            Logger.INSTANCE.error(TAG, "failed to initialize engine, error code: " + result);
            return result;
        }

        // The flag follows what the engine reports after init rather than being set to true
        // outright.
        sdkInited = isSdkInited();
        Logger.INSTANCE.info(TAG, "init success !");
        return 0;
    }

    /**
     * Windows are chosen for new remote users in the order they are added here.
     */
    public void addRemoteWindow(RTCVideoWindow remoteFrame) {
        remoteWindows.add(remoteFrame);
        remoteFrame.setWindowChangeListener(this);
        Logger.INSTANCE.info(TAG, "addRemoteWindow");
    }

    /**
     * Mirrors an earlier addMixOverlayVideo for the same user; called only from
     * unsubscribeRemoteVideo, after a bound window has been found.
     */
    private void removeOverlayRect(String userId) {
        // 从混画中，移除远端用户画面
        VideoMgr.removeMixOverlayVideo(userId);
        Logger.INSTANCE.info(TAG, "removeRemoteWindowOverlayRect: " + userId);
    }

    /**
     * Maps an Android view id back to the user rendered in that window; unbound windows are
     * skipped so their ids never match.
     */
    private String findUserByViewId(int resRenderId) {
        for (RTCVideoWindow holder : remoteWindows) {
            String userId = holder.getRenderId();
            if (userId != null && holder.getRTCSurfaceView().getId() == resRenderId) {
                return userId;
            }
        }
        return null;
    }

    /**
     * userId must be non-null, which callers check first. Null means no window is bound to that
     * user, and is logged as an error.
     */
    private RTCVideoWindow findRemoteWindow(String userId) {
        for (RTCVideoWindow remoteWindow : remoteWindows) {
            String windowUserId = remoteWindow.getRenderId();
            if (windowUserId != null && userId.equals(windowUserId)) {
                return remoteWindow;
            }
        }
        Logger.INSTANCE.error(TAG, "remote view holder not found: " + userId);
        return null;
    }

    /**
     * Compares against the user id from the last joinChannel; before any join that is null and no
     * user matches.
     */
    private boolean isSelf(String userId) {
        return userId.equals(this.userId);
    }

    /**
     * Returns false for a null user or one with no bound window. Otherwise it removes the mix
     * overlay, clears the render, hides the window on the main thread and then tells the listener.
     */
    public boolean unsubscribeRemoteVideo(String userId) {
        Logger.INSTANCE.info(TAG, "unsubscribe remote video streaming: " + userId);

        if (userId == null) {
            Logger.INSTANCE.error(TAG, "subscribeVideoStream failed: userId is null !");
            return false;
        }

        RTCVideoWindow remoteWindow = findRemoteWindow(userId);
        if (remoteWindow == null) {
            return false;
        }

        // removeMixOverlayVideo 必须和 addMixOverlayVideo 成对使用
        removeOverlayRect(userId);

        // 停止接收指定频道内用户的视频数据
        remoteWindow.clearRender();
        setWindowVisibility(remoteWindow, View.INVISIBLE);

        if (remoteWindowListener != null) {
            remoteWindowListener.onRemoteWindowDetached(remoteWindow, userId);
        }
        Logger.INSTANCE.info(TAG, "unsubscribe remote video streaming success: " + userId);

        return true;
    }

    /**
     * 0 means success and anything else is passed as the failure code. The listener is cleared
     * afterwards, so once requestRoomInfoByToken has reported a specific code such as 2011, the
     * 2010 that joinRoomInternal sends next for the null response is dropped.
     */
    private void notifyJoinRoomResult(int event) {
        if (joinRoomListener == null) {
            return;
        }
        if (event == 0) {
            joinRoomListener.onJoinRoomSuccess();
        } else {
            joinRoomListener.onJoinRoomFailed(event);
        }

        joinRoomListener = null;
    }

    /**
     * Tears down the engine and its manager and resets the static flag, so initSdk runs fully
     * again next time.
     */
    public static void uninitSdk() {
        Logger.INSTANCE.info(TAG, "uninit +");
        // 销毁引擎
        api.unInit();
        YouMeManager.Uninit();

        sdkInited = false;
        Logger.INSTANCE.info(TAG, "uninit -");
    }

    /**
     * Stores the choice and passes 10 to the engine when enabling, 0 when disabling; returns the
     * engine's result.
     */
    public int enableFarendVoiceLevel(boolean enabled) {
        farendVoiceLevelEnabled = enabled;
        if (enabled) {
            return api.setFarendVoiceLevelCallback(10);
        } else {
            return api.setFarendVoiceLevelCallback(0);
        }
    }

    public void setLocalWindowPosition(int x, int y, int w, int h) {
        // Rect takes left, top, right, bottom, so right and bottom are x + w and y + h; width()
        // is then w, e.g. (10,10,100,100) gives width 100.
        localWindowRect = new Rect(x, y, x + w, y + h);
        Logger.INSTANCE.info(TAG, "setLocalWindowPosition: " + x + ", " + y + ", " + w + ", " + h);
    }

    /**
     * Fills localWindowRect only when none is set, so a position chosen earlier is kept, and a
     * later setLocalWindowPosition replaces the default. enableMixDataCallback reads both values,
     * so they take effect only if set before it.
     */
    public void setMixVideoSize(int w, int h) {
        mixVideoWidth = w;
        mixVideoHeight = h;
        if (localWindowRect == null) {
            localWindowRect = new Rect(0, 0, mixVideoWidth, mixVideoHeight);
        }
        Logger.INSTANCE.info(TAG, "setMixVideoSize: " + w + "x" + h);
    }

    /**
     * 通过房间 token 鉴权后加入房间
     *
     * @param userId 用户id
     * @param confId 房间/频道id
     * @param token  房间 token
     */
    public void joinRoom(final String userId, final String confId, final String token, OnJoinRoomListener callback) {
        Logger.INSTANCE.info(TAG, "joinRoom...");
        if (callback == null) {
            throw new IllegalArgumentException("OnJoinRoomListener can't be null !");
        }
        joinRoomListener = callback;
        Logger.INSTANCE.info(TAG, "joinRoom: " + userId + ", " + confId);
        new Thread(new Runnable() {
            public void run() {
                joinRoomInternal(userId, confId, token);
            }
        }).start();
    }

    /**
     * 使用 App Key 直接进入房间
     *
     * @param userId 用户id
     * @param confId 房间/频道id
     */
    public void joinRoomWithAppKey(final String userId, final String confId, final int region, final String appKey,
                                   final String token, OnJoinRoomListener callback) {
        Logger.INSTANCE.info(TAG, "joinRoom...");

        if (callback == null) {
            throw new IllegalArgumentException("OnJoinRoomListener can't be null !");
        }
        joinRoomListener = callback;
        Logger.INSTANCE.info(TAG, "joinRoom: " + userId + ", " + appKey + ", " + confId);
        joinChannel(userId, confId, region, appKey, token);
    }

    /**
     * Runs on the thread started by joinRoom. Reports -4 when the engine is not initialized,
     * success when already in the room, -2 for a missing argument, then trades the room token for
     * an app key and engine token from the auth service. The trimmed room id is used for both the
     * request and the join, with region 5.
     */
    private void joinRoomInternal(final String userId, final String confId, final String token) {
        synchronized (lock) {
            Logger.INSTANCE.info(TAG, "joinRoomInternal: " + userId + ", " + confId);

            if (!isSdkInited()) {
                Logger.INSTANCE.error(TAG, "RTC Engine is not initialized !");
                notifyJoinRoomResult(-4);
                return;
            }

            if (isInConference()) {
                Logger.INSTANCE.warn(TAG, "already joined room !");
                notifyJoinRoomResult(0);
                return;
            }

            if (userId == null
                    || confId == null
                    || token == null) {
                Logger.INSTANCE.error(TAG, "joinRoom failed, invalid params !");
                joinRoomListener.onJoinRoomFailed(-2);
                return;
            }

            String tmpConfId = confId.trim();
            JSONObject jobj = requestRoomInfoByToken("rtc.qiniuapi.com", userId, tmpConfId, token);
            if (jobj == null) {
                Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, response is null !");
                notifyJoinRoomResult(2010);
                return;
            }

            String appKey = null;
            String newToken = null;
            try {
                // A missing key makes getString throw JSONException, which is reported as 2010.
                appKey = jobj.getString("app_key");
                newToken = jobj.getString("token");
                if (appKey == null || newToken == null) {
                    Logger.INSTANCE.error(TAG, "appKey or token is null !!!");
                    notifyJoinRoomResult(-11);
                    return;
                }
                Logger.INSTANCE.info(TAG, "ok, qiniu auth success !");
            } catch (JSONException e) {
                notifyJoinRoomResult(2010);
                return;
            }

            joinChannel(userId, tmpConfId, 5, appKey, newToken);
        }
    }

    /**
     * roomName and userId are stored before the engine call so isInConference, isSelf and
     * setupEngineDefaults can use them when events arrive. A non-zero immediate result is reported
     * at once; on zero the outcome waits for onEvent 2 or 3.
     */
    private void joinChannel(String userId, String confId, int region, String appKey, String token) {
        roomName = confId;
        this.userId = userId;

        if (token != null) {
            api.setToken(token);
        }

        int result = api.joinChannelSingleModeWithAppKey(userId, confId, region, appKey);

        if (result != 0) {
            notifyJoinRoomResult(result);
        }
    }

    /**
     * Level 2 also raises the engine's own log level; other levels only change the local Logger.
     */
    public void setLogLevel(int level) {
        Logger.setLogLevel(level);
        if (level == 2) {
            api.setLogLevel(60, 60);
        }
    }

    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener remoteWindowListener) {
        this.remoteWindowListener = remoteWindowListener;
    }

    public final void setUserEventListener(RTCUserEventListener userEventListener) {
        this.userEventListener = userEventListener;
    }

    public final void setMediaSubscribeCallback(RTCMediaSubscribeCallback mediaSubscribeCallback) {
        this.mediaSubscribeCallback = mediaSubscribeCallback;
    }

    public final void setConferenceStateListener(
            RTCConferenceStateChangedListener conferenceStateListener) {
        this.conferenceStateListener = conferenceStateListener;
    }

    public final void setAudioLevelCallback(RTCAudioLevelCallback audioLevelCallback) {
        this.audioLevelCallback = audioLevelCallback;
    }

    public final void setStreamStatsCallback(RTCStreamStatsCallback streamStatsCallback) {
        this.streamStatsCallback = streamStatsCallback;
    }

    public final void setVideoMixCallback(VideoMixDataCallback callback) {
        this.videoMixCallback = callback;
    }

    public final void setAudioMixCallback(AudioMixDataCallback callback) {
        this.audioMixCallback = callback;
    }

    /**
     * Returns false while video publishing is off or when the engine rejects the frame, and true
     * for a frame the limiter drops, so a drop is not a failure. Each rejection reports
     * VIDEO_PUBLISH_FAILED; success is reported only for the first accepted frame after a start or
     * failure.
     */
    public boolean inputVideoFrame(byte[] data, int size, final int w, final int h, int orientation,
                                   boolean frontCamera, int fmt, long timeStamp) {
        Logger.INSTANCE.debug(TAG, "inputVideoFrame +");

        if (!localVideoPublishing) {
            return false;
        }

        if (frameRateLimiter.shouldDrop()) {
            return true;
        }

        // timeStamp is divided by a million, so 1,500,000,000 becomes 1500, which the log below
        // labels as milliseconds.
        long pts = timeStamp / 1000 / 1000;
        if (!NativeEngine.inputVideoFrame(data, size, w, h, fmt, orientation, frontCamera ? 1 : 0, pts)) {
            Logger.INSTANCE.error(TAG, "inputVideoFrame failed, size = " + size);
            notifyConferenceStateChanged(RTCConferenceState.VIDEO_PUBLISH_FAILED, 0);
            videoPublishStarted = false;
            return false;
        }

        if (!videoPublishStarted && localVideoPublishing) {
            notifyConferenceStateChanged(RTCConferenceState.VIDEO_PUBLISH_SUCCESS, 0);
            videoPublishStarted = true;
        }
        Logger.INSTANCE.debug(TAG, "inputVideoFrame: pts = " + pts + " ms, len = " + size + " bytes ! w = " + w + ", h = " + h + ", fmt = " + fmt + ", rotation = " + orientation + ", mirror = " + frontCamera);
        return true;
    }

    public boolean inputAudioFrame(byte[] audioData, int size, long timeStamp) {
        Logger.INSTANCE.debug(TAG, "inputAudioFrame +");

        if (!localAudioPublishing) {
            return false;
        }

        // The timestamp goes to the engine unchanged, unlike the video path, which scales it.
        if (!NativeEngine.inputAudioFrame(audioData, size, timeStamp)) {
            Logger.INSTANCE.error(TAG, "inputAudioFrame failed, size = " + size);
            notifyConferenceStateChanged(RTCConferenceState.AUDIO_PUBLISH_FAILED, 0);
            audioPublishStarted = false;
            return false;
        }

        if (!audioPublishStarted && localAudioPublishing) {
            notifyConferenceStateChanged(RTCConferenceState.AUDIO_PUBLISH_SUCCESS, 0);
            audioPublishStarted = true;
        }
        Logger.INSTANCE.debug(TAG, "inputAudioFrame: " + size + " bytes, timestamp = " + timeStamp);
        return true;
    }

    /**
     * Looks up the user bound to the window whose surface view has this id; false when no bound
     * window has it.
     */
    public boolean kickoutUserByViewId(String roomName, int resourceId) {
        String userId = findUserByViewId(resourceId);
        if (userId == null) {
            Logger.INSTANCE.error(TAG, "kickoutUser no user attached with glSurfaceViewId: " + resourceId);
            return false;
        }
        return kickoutUser(roomName, userId);
    }

    /**
     * 踢人操作接口
     *
     * @param roomName 要踢出的房间名
     * @param userId   用户ID
     */
    public boolean kickoutUser(String roomName, String userId) {
        // The roomName parameter is used, not the session's field; true only when the engine
        // returns 0.
        return api.kickOtherFromChannel(userId, roomName, 0) == 0;
    }

    /**
     * Does nothing, not even storing the options, until the engine is initialized. This is the
     * only place in this class that passes this object to api.SetCallback.
     */
    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.INSTANCE.info(TAG, "setConferenceOptions +");

        if (!isSdkInited()) {
            Logger.INSTANCE.error(TAG, "unInitialized!!!");
            return;
        }

        conferenceOptions = options;
        frameRateLimiter.setFps(conferenceOptions.getVideoEncodingFps());

        // 设置回调

        api.SetCallback(this);
        api.setAutoSendStatus(true);

        // 设置编码视频分辨率，竖屏时宽高参数需要反过来
        if (conferenceOptions.getVideoEncodingOrientation() == RTCConferenceOptions.VIDEO_ENCODING_ORIENTATION.LAND) {
            api.setVideoNetResolution(conferenceOptions.getVideoEncodingWidth(), conferenceOptions.getVideoEncodingHeight());
        } else {
            api.setVideoNetResolution(conferenceOptions.getVideoEncodingHeight(), conferenceOptions.getVideoEncodingWidth());
        }

        // 音频采样质量
        api.setAudioQuality(0);

        api.setVideoNoFrameTimeout(10 * 1000);

        // 音视频状态回调时间间隔 毫秒
        api.setAVStatisticInterval(conferenceOptions.getStreamStatsInterval());

        // 视频编码码率
        api.setVideoCodeBitrate(conferenceOptions.getMinVideoBitrate(), conferenceOptions.getMaxVideoBitrate());
        // 视频编码硬件加速
        api.setVideoHardwareCodeEnable(conferenceOptions.isHardwareCodecEnabled());
        Logger.INSTANCE.info(TAG, "setConferenceOptions -");
    }

    /**
     * Needs a joined room and an idle window, returning false otherwise without touching the
     * mixer. The overlay is registered before the window is bound, and a missing overlay rectangle
     * only logs an error, so rendering still proceeds.
     */
    public boolean subscribeRemoteVideo(String userId) {
        Logger.INSTANCE.info(TAG, "subscribe remote video streaming: " + userId);

        if (userId == null) {
            Logger.INSTANCE.error(TAG, "subscribeVideoStream failed: userId is null !");
            return false;
        }

        if (!isInConference()) {
            Logger.INSTANCE.error(TAG, "subscribeVideoStream failed: not in conference !");
            return false;
        }

        RTCVideoWindow remoteWindow = findIdleRemoteWindow();
        if (remoteWindow == null) {
            Logger.INSTANCE.error(TAG, "subscribeVideoStream failed: no idle window");
            return false;
        }

        // 把远端画面加入混画
        addRemoteWindowOverlay(remoteWindow, userId);

        int resId = remoteWindow.addRender(userId);
        setWindowVisibility(remoteWindow, View.VISIBLE);

        if (remoteWindowListener != null) {
            remoteWindowListener.onRemoteWindowAttached(remoteWindow, userId);
        }

        Logger.INSTANCE.info(TAG, "render id = " + resId + ", user = " + userId);
        return true;
    }

    /**
     * An absolute rectangle takes precedence when both kinds are set.
     */
    private void addRemoteWindowOverlay(RTCVideoWindow remoteWindow, String userId) {
        // 配置画面混流的区域
        if (remoteWindow.getAbsoluteMixOverlayRect() != null) {
            addOverlayRect(remoteWindow.getAbsoluteMixOverlayRect(), userId);
        } else if (remoteWindow.getRelativeMixOverlayRect() != null) {
            addOverlayRectF(remoteWindow.getRelativeMixOverlayRect(), userId);
        } else {
            Logger.INSTANCE.error(TAG, "Please config mix overlay rect !");
        }
    }

    private void addOverlayRect(Rect rect, String userId) {
        if (rect == null) {
            Logger.INSTANCE.error(TAG, "addRemoteWindowOverlayRect failed, invalid params !");
            return;
        }

        VideoMgr.addMixOverlayVideo(userId, rect.left, rect.top, 0, rect.width(), rect.height());
        Logger.INSTANCE.info(TAG, "addRemoteWindowOverlayRect: userid: " + userId + ", " + rect.left + "," + rect.top + "," + rect.width() + "," + rect.height());
    }

    /**
     * Fractions of the canvas are scaled by the mix size and truncated: left 0.5, top 0, right 1,
     * bottom 0.5 on a 1280x720 canvas gives left 640, top 0, width 640, height 360.
     */
    private void addOverlayRectF(RectF rect, String userId) {
        if (rect == null) {
            Logger.INSTANCE.error(TAG, "addRemoteWindowOverlayRect failed, invalid params !");
            return;
        }

        int top = (int) (rect.top * mixVideoHeight);
        int left = (int) (rect.left * mixVideoWidth);
        int width = (int) (rect.width() * mixVideoWidth);
        int height = (int) (rect.height() * mixVideoHeight);

        VideoMgr.addMixOverlayVideo(userId, left, top, 0, width, height);
        Logger.INSTANCE.info(TAG, "addRemoteWindowOverlayRectF: " + left + "," + top + "," + width + "," + height);
    }

    public int setSpeakerMuted(boolean mute) {
        Logger.INSTANCE.info(TAG, "setSpeakerMuted: " + mute);
        api.setSpeakerMute(mute);
        return 0;
    }

    /**
     * Android views may only be changed on the main thread, so the change is posted there and
     * happens after this method returns.
     */
    private void setWindowVisibility(final RTCVideoWindow remoteWindow, final int visibility) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                remoteWindow.setVisibility(visibility);
            }
        });
    }

    private void notifyConferenceStateChanged(RTCConferenceState state, int extra) {
        // Each state change is logged even when no listener is set.
        Logger.INSTANCE.info(TAG, "notifyConferenceStateChanged: " + state + ", extra = " + extra);
        if (conferenceStateListener != null) {
            conferenceStateListener.onConferenceStateChanged(state, extra);
        }
    }

    private void notifyStreamStats(String userId, int statsType, int value) {
        if (streamStatsCallback != null) {
            streamStatsCallback.onStreamStatsChanged(userId, statsType, value);
        }
    }

    /**
     * Sends a GET to the auth endpoint with the user and token as query parameters and returns the
     * parsed body, or null after reporting a join failure code through notifyJoinRoomResult.
     */
    private JSONObject requestRoomInfoByToken(final String host, final String userId, final
    String confId, final String token) {
        final String url = "https://" + host + "/v1/rooms/" + confId
                + "/auth?user=" + userId
                + "&token=" + token;
        Logger.INSTANCE.info(TAG, "do auth...");
        HttpURLConnection connection = null;
        try {
            // 设置url
            URL u = new URL(url); // URL对象
            connection = (HttpURLConnection) u.openConnection();
            connection.setRequestMethod("GET");
            // Only the connect phase gets a 10 s limit here; no read timeout is set.
            connection.setConnectTimeout(10 * 1000);

            int responseCode = connection.getResponseCode();
            Logger.INSTANCE.info(TAG, "auth response code: " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // -1 when the server sends no length, as for a chunked body; that and an empty
                // body are reported as 2011.
                int len = connection.getContentLength();
                if (len <= 0) {
                    Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, ContentLength: " + len);
                    notifyJoinRoomResult(2011);
                    return null;
                }

                InputStream is = connection.getInputStream();
                byte[] data = new byte[len];
                // 读满 ContentLength 指定的字节数
                int total = 0;
                // A single read may return fewer bytes than asked, so reading repeats until len
                // bytes arrive or the stream ends early; a partial body is still parsed.
                while (total < len) {
                    int count = is.read(data, total, len - total);
                    if (count < 0) {
                        break;
                    }
                    total += count;
                }
                is.close();
                if (total > 0) {
                    // Decoded with the platform default charset.
                    String str = new String(data, 0, total);

                    JSONObject jobj = new JSONObject(str);
                    return jobj;
                } else {
                    Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, InputStream read failed !");
                    notifyJoinRoomResult(2011);
                }
            } else if (responseCode == 400) {
                Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinRoomResult(2006);
            } else if (responseCode == 401) {
                Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinRoomResult(2007);
            } else if (responseCode == 612 || responseCode == 404) {
                Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinRoomResult(2008);
            } else {
                Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed, responseCode: " + responseCode);
                notifyJoinRoomResult(2001);
            }
        } catch (MalformedURLException e) {
            // Catch order matters: MalformedURLException and SocketTimeoutException are
            // IOException subclasses and must come before it, giving 2009 and 2012; other I/O
            // errors become 2011, parse errors 2010, anything else -1000.
            Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed:" + e.getMessage());
            notifyJoinRoomResult(2009);
        } catch (SocketTimeoutException e) {
            Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed:" + e.getMessage());
            notifyJoinRoomResult(2012);
        } catch (JSONException e) {
            Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed:" + e.getMessage());
            notifyJoinRoomResult(2010);
        } catch (IOException e) {
            Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed:" + e.getMessage());
            notifyJoinRoomResult(2011);
        } catch (Exception e) {
            Logger.INSTANCE.error(TAG, "requestRoomInfoByToken failed:" + e.getMessage());
            notifyJoinRoomResult(-1000);
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * REST API results are ignored.
     */
    @Override
    public void onRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult) {
    }
}
