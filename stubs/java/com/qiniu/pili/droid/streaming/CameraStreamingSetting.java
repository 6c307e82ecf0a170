/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the camera settings (back camera, 16:9 preview, NV21 preview frames by default).
 */
package com.qiniu.pili.droid.streaming;

import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

public class CameraStreamingSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK, CAMERA_FACING_FRONT
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_4_3, RATIO_16_9
    }

    public enum VIDEO_FILTER_TYPE {
    }

    public static class FaceBeautySetting {
    }

    private CAMERA_FACING_ID cameraFacingId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
    private PREVIEW_SIZE_RATIO prvSizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;
    private boolean frontCameraMirror;
    private boolean captureCameraFrameOnly;

    public CAMERA_FACING_ID getCameraFacingId() {
        return cameraFacingId;
    }

    public PREVIEW_SIZE_RATIO getPrvSizeRatio() {
        return prvSizeRatio;
    }

    public int getStreamingPreviewCallbackFormat() {
        return PLFourCC.FOURCC_NV21;
    }

    public boolean isFrontCameraMirror() {
        return frontCameraMirror;
    }

    public CameraStreamingSetting setCaptureCameraFrameOnly(boolean captureCameraFrameOnly) {
        this.captureCameraFrameOnly = captureCameraFrameOnly;
        return this;
    }
}
