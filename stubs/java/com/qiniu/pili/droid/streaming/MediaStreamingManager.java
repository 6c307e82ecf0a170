/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * camera, microphone and streaming together: the streaming is StreamingManager's, and it keeps
 * the camera, microphone and watermark settings and listeners; there is no camera, microphone or encoder, so no frame or sample is produced
 * or sent, zoom/exposure/torch report nothing to set, picture streaming and playback are off.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import java.nio.ByteBuffer;

/**
 * Keeps the camera, microphone and watermark settings handed to prepare or updateWatermarkSetting
 * and passes the profile on to StreamingManager's prepare; the callbacks are stored but none is
 * ever called.
 */
public class MediaStreamingManager extends StreamingManager {

    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private WatermarkSetting watermarkSetting;
    private AudioSourceCallback audioSourceCallback;
    private StreamingPreviewCallback previewCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private final AudioMixer audioMixer = new AudioMixer();

    public MediaStreamingManager(Context context, AVCodecType codecType) {
        super(context, codecType);
    }

    /**
     * The GLSurfaceView, and the AspectFrameLayout in the next constructor, are ignored here,
     * while the library draws the camera preview into them.
     */
    public MediaStreamingManager(Context context, GLSurfaceView view, AVCodecType codecType) {
        super(context, codecType);
    }

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
        super(context, codecType);
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, WatermarkSetting watermark,
                           StreamingProfile profile) {
        this.cameraSetting = camera;
        this.microphoneSetting = microphone;
        this.watermarkSetting = watermark;
        return prepare(profile);
    }

    /**
     * Drops the given audio here, while the library encodes it into the stream.
     */
    public void inputAudioFrame(ByteBuffer buffer, int size, long tsInNanoTime, boolean isEof) {
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        this.audioSourceCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        this.previewCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        this.surfaceTextureCallback = callback;
    }

    public AudioMixer getAudioMixer() {
        return audioMixer;
    }

    public void startMicrophoneRecording() {
    }

    public void stopMicrophoneRecording() {
    }

    public void mute(boolean mute) {
    }

    /**
     * Always true with the facing id ignored, while the library switches cameras; setPreviewMirror
     * also returns true without mirroring anything.
     */
    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        return true;
    }

    public boolean setPreviewMirror(boolean mirror) {
        return true;
    }

    public void setTextureRotation(int rotation) {
    }

    public void notifyActivityOrientationChanged() {
    }

    public void doSingleTapUp(int x, int y) {
    }

    public void setFocusAreaIndicator(ViewGroup focusIndicatorContainer, View focusIndicator) {
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getZoom() {
        return 0;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int value) {
    }

    public int getMinExposureCompensation() {
        return 0;
    }

    public int getMaxExposureCompensation() {
        return 0;
    }

    public void setExposureCompensation(int value) {
    }

    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
    }

    public void updateWatermarkSetting(WatermarkSetting watermark) {
        this.watermarkSetting = watermark;
    }

    public boolean isPictureStreaming() {
        return false;
    }

    public boolean togglePictureStreaming() {
        return false;
    }

    public void setPictureStreamingFilePath(String path) {
    }

    public void setPictureStreamingResourceId(int resourceId) {
    }

    public boolean startPlayback() {
        return false;
    }

    public void stopPlayback() {
    }
}
