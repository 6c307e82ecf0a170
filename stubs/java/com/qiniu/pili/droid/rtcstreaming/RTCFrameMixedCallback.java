/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the mixed video and audio frames of a conference.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCFrameMixedCallback {
    void onVideoFrameMixed(byte[] data, int width, int height, int fmt, long tsInNanoTime);

    void onAudioFrameMixed(byte[] pcm, long tsInNanoTime);
}
