/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * the video mixer and the video frame callbacks (never called here: no video).
 */
package com.youme.voiceengine;

public final class VideoMgr {
    private VideoMgr() {
    }

    public interface VideoFrameCallback {
        void onVideoFrameCallback(String userId, byte[] data, int len, int width, int height, int fmt, long timestamp);

        void onVideoFrameMixed(byte[] data, int len, int width, int height, int fmt, long timestamp);
    }

    public static void setVideoFrameCallback(VideoFrameCallback callback) {
    }

    public static void setMixVideoSize(int width, int height) {
    }

    public static void addMixOverlayVideo(String userId, int x, int y, int z, int width, int height) {
    }

    public static void removeMixOverlayVideo(String userId) {
    }
}
