/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * the engine API: with no native engine, init, joining a channel and kicking a user answer
 * -1 (error), the engine is never initialised and no channel is joined; settings are accepted.
 */
package com.youme.voiceengine;

public final class api {

    private static volatile boolean inited;
    private static boolean speakerMute;

    private api() {
    }

    public static int init(String appKey, String appSecret, int region, String serverArea) {
        return ENGINE_UNAVAILABLE;
    }

    public static void unInit() {
        inited = false;
    }

    public static boolean isInited() {
        return inited;
    }

    public static void SetCallback(YouMeCallBackInterface callback) {
    }

    public static void SetVideoCallback() {
    }

    public static void setToken(String token) {
    }

    public static void setUserLogPath(String path) {
    }

    public static void setLogLevel(int consoleLevel, int fileLevel) {
    }

    public static int joinChannelSingleModeWithAppKey(String userId, String channel, int role, String appKey) {
        return ENGINE_UNAVAILABLE;
    }

    public static void leaveChannelAll() {
    }

    public static boolean isInChannel(String channel) {
        return false;
    }

    public static void getChannelUserList(String channel, int maxCount, boolean notifyMemberChange) {
    }

    public static int kickOtherFromChannel(String userId, String channel, int lastTime) {
        return ENGINE_UNAVAILABLE;
    }

    public static void pauseChannel() {
    }

    public static void resumeChannel() {
    }

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static boolean getSpeakerMute() {
        return speakerMute;
    }

    public static void setMicrophoneMute(boolean mute) {
    }

    public static void setVolume(int volume) {
    }

    public static void setAutoSendStatus(boolean autoSend) {
    }

    public static void setExternalInputMode(boolean external) {
    }

    public static void setAudioQuality(int quality) {
    }

    public static int setFarendVoiceLevelCallback(int maxLevel) {
        return 0;
    }

    public static void setVideoNoFrameTimeout(int timeout) {
    }

    public static void setVideoNetResolution(int width, int height) {
    }

    public static void setAVStatisticInterval(int interval) {
    }

    public static void setVideoCodeBitrate(int minBitrate, int maxBitrate) {
    }

    public static void setVideoHardwareCodeEnable(boolean enable) {
    }

    /** The error code every engine request answers with here. */
    private static final int ENGINE_UNAVAILABLE = -1;
}
