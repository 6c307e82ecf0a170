/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the end of a frame capture request.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCFrameCapturedCallback {
    void onFrameCaptureFailed(int errorCode);
}
