/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks: keeps a request to capture the next camera or
 * mixed frame (the callback is not kept: with no camera here no frame arrives); a frame that did
 * arrive would end the request.
 */
package com.qiniu.pili.droid.rtcstreaming.util;

import com.qiniu.pili.droid.rtcstreaming.RTCFrameCapturedCallback;

public class FrameCaptureHelper {

    private boolean requested;

    public void requestCapture(boolean request, RTCFrameCapturedCallback callback) {
        setCaptureRequested(request, callback);
    }

    public void setCaptureRequested(boolean request, RTCFrameCapturedCallback callback) {
        this.requested = request;
    }

    public boolean isCapturing() {
        return requested;
    }

    public boolean isCaptureRequested() {
        return requested;
    }

    public void processPreviewFrame(byte[] data, int width, int height, int rotation, int format) {
        inputFrame(data, width, height, rotation, format);
    }

    public void processMixFrame(byte[] data, int width, int height, int rotation, int format) {
        inputFrame(data, width, height, rotation, format);
    }

    public void inputFrame(byte[] data, int width, int height, int rotation, int format) {
        requested = false;
    }
}
