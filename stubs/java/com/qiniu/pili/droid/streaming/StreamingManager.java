/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the streaming of frames the caller hands in: it keeps its profile and listeners and the
 * streaming state; no frame is encoded or sent.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingManager {

    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private boolean streaming;

    public StreamingManager(Context context, AVCodecType codecType) {
    }

    public boolean prepare(StreamingProfile profile) {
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
}
