/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * camera, microphone and streaming together: it keeps the settings, listeners and the
 * streaming state; there is no camera, microphone or encoder, so no frame or sample is produced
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

public class MediaStreamingManager {

    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private boolean streaming;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private WatermarkSetting watermarkSetting;
    private AudioSourceCallback audioSourceCallback;
    private StreamingPreviewCallback previewCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private final AudioMixer audioMixer = new AudioMixer();

    public MediaStreamingManager(Context context, AVCodecType codecType) {
    }

    public MediaStreamingManager(Context context, GLSurfaceView view, AVCodecType codecType) {
    }

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, WatermarkSetting watermark,
                           StreamingProfile profile) {
        this.cameraSetting = camera;
        this.microphoneSetting = microphone;
        this.watermarkSetting = watermark;
        this.profile = profile;
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        this.sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        this.statusCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public boolean resume() {
        return true;
    }

    public void pause() {
        streaming = false;
    }

    public void destroy() {
        streaming = false;
    }

    public boolean startStreaming() {
        streaming = true;
        return true;
    }

    public void stopStreaming() {
        streaming = false;
    }

    public boolean adjustVideoBitrate(int bitrate) {
        return true;
    }

    public void inputVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int format, long tsInNanoTime) {
    }

    public void inputAudioFrame(byte[] data, long tsInNanoTime, boolean isEof) {
    }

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
