/*
 * Joins a single-stream media streaming manager with a real-time conference session, and decides
 * where each captured camera and microphone frame goes. The capture callbacks, onPreviewFrame and
 * onAudioSourceAvailable, send raw frames to the conference while it is running, and otherwise
 * send them straight to the streaming manager. When both are running, the conference hands back
 * mixed audio and video through mix-data callbacks, and those frames are fed to the streaming
 * manager. The volatile flags streamingStarted, conferenceStarted and sendEnabled choose the
 * route. Callers run init, construct, prepare, wait for the READY state before startStreaming, and
 * end with destroy.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.rtcstreaming.core.MeetingSession;
import com.qiniu.pili.droid.rtcstreaming.util.FrameCaptureHelper;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;
import com.qiniu.pili.droid.streaming.microphone.AudioMixer;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the audio-source, preview and state listener of its own streaming manager, so all
 * capture output and every state change passes through this class before anything is encoded or
 * sent.
 */
public class RTCMediaStreamingManager implements AudioSourceCallback, StreamingPreviewCallback, StreamingStateChangedListener {

    /**
     * Handles capture, preview and the outgoing encoded stream; it gets frames back from this
     * class rather than encoding the camera on its own.
     */
    private MediaStreamingManager streamingManager;
    /**
     * The conference session; built with video on or off to match the constructor that was used.
     */
    private MeetingSession conferenceClient;

    private CameraStreamingSetting cameraSetting;
    private StreamingPreviewCallback previewCallback;
    private AudioSourceCallback audioSourceCallback;
    private RTCFrameMixedCallback mixedFrameCallback;
    private StreamingStateChangedListener streamingStateListener;
    private RTCConferenceStateChangedListener conferenceStateListener;

    /**
     * A reusable copy of the audio for the conference path; it is reallocated only when the frame
     * size changes.
     */
    private byte[] audioBuffer;
    /**
     * Held around the direct-streaming audio input and around clearing sendEnabled in
     * stopStreaming, so stopping waits for an audio frame already being handed over.
     */
    private final Object lock = new Object();

    private volatile boolean streamingStarted = false;
    private volatile boolean conferenceStarted = false;
    /**
     * The master gate for sending; both capture callbacks and both mix callbacks send nothing
     * while it is false, even if a session is marked started.
     */
    private volatile boolean sendEnabled = false;
    private volatile boolean mixAudioMuted = false;
    /**
     * The mirror flag for encoded output; prepare and switchCamera reset it from the facing and
     * the front-mirror setting, and setEncodingMirror overrides it.
     */
    private volatile boolean encodingMirror = false;

    private boolean videoEnabled = true;
    private boolean cameraReady = false;
    /**
     * The front-camera mirror choice captured in prepare, reused by switchCamera each time the
     * front camera is selected.
     */
    private boolean frontCameraMirror = false;
    private boolean mixedFrameCallbackEnabled = false;
    /**
     * The last preview size seen, kept only so that a size change is logged once rather than on
     * every frame.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Set on READY and on each successful switchCamera; it chooses the mirror handling for
     * conference input and mixed-frame output.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;

    /**
     * Serves captureFrame; the image comes from preview frames unless both sessions run, and then
     * it comes from mixed frames.
     */
    private FrameCaptureHelper frameCaptureHelper = new FrameCaptureHelper();

    /**
     * Gets the conference's mixed video; it is registered only while the mix-data callback is
     * enabled, which happens only when streaming and conference overlap.
     */
    private MeetingSession.VideoMixDataCallback videoMixListener = new MeetingSession.VideoMixDataCallback() {
        @Override
        public void onVideoFrameMixed2(byte[] data, int width, int height, int degrees, boolean isVideoMirrored, int format, long pts) {
            // Scales pts by one million to get the nanosecond timestamp; for example, 40 becomes
            // 40,000,000.
            long timestampNs = pts * 1000 * 1000;
            if (mixedFrameCallback != null && mixedFrameCallbackEnabled) {
                mixedFrameCallback.onVideoFrameMixed(data, width, height, format, timestampNs);
                // When a user mix callback is active but streaming is not running, the frame is
                // given to the user only and is not pushed on.
                if (!isStreamingStarted()) {
                    return;
                }
            }

            if (streamingStarted && sendEnabled) {
                Logger.logger.debug("RTCMediaStreaming", "on mix video " + width + " x " + height + ", " + degrees + ", " + format + ", pts = " + timestampNs);
                // Capture requests are served from the mixed frame here, because onPreviewFrame
                // skips the preview capture while both sessions run.
                frameCaptureHelper.processMixFrame(data, width, height, degrees, cameraSetting.getStreamingPreviewCallbackFormat());
                // Format code 0 is treated as I420 and any other value as NV21.
                int fourcc = format == 0 ? PLFourCC.FOURCC_I420 : PLFourCC.FOURCC_NV21;
                // Rotation is passed as 0, and the mirror flag is true exactly when the current
                // camera faces front.
                streamingManager.inputVideoFrame(data, width, height, 0, cameraFacing == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT, fourcc, timestampNs);
            }
        }
    };

    /**
     * Gets the conference's mixed audio; it follows the same gating as the video mix listener.
     */
    private MeetingSession.AudioMixDataCallback audioMixListener = new MeetingSession.AudioMixDataCallback() {
        @Override
        public void onAudioFrameMixed2(byte[] data, int code, long pts) {
            if (mixedFrameCallback != null && mixedFrameCallbackEnabled) {
                mixedFrameCallback.onAudioFrameMixed(data, pts);
                if (!isStreamingStarted()) {
                    return;
                }
            }

            // Muting the mixed audio zeroes the buffer in place, so the streaming manager still
            // gets frames with correct timing, only silent.
            if (mixAudioMuted) {
                Arrays.fill(data, (byte) 0);
            }

            if (streamingStarted && sendEnabled) {
                Logger.logger.debug("RTCMediaStreaming", "output audio timestamp = " + pts);
                streamingManager.inputAudioFrame(data, pts, false);
            }
        }
    };

    //----------------------- Static API -----------------------//

    public static void deinit() {
        // Releases the conference SDK as a whole, not a single instance; startConference
        // afterwards reports -4 until init runs again.
        Logger.logger.info("RTCMediaStreaming", "deinit");
        MeetingSession.uninitSdk();
    }

    public static int init(Context context, int logLevel) {
        // Uses the application context so the SDK does not hold on to an activity.
        return init(context.getApplicationContext(), logLevel, null);
    }

    public static int init(Context context, int logLevel, String extra) {
        return init(context, "YOUR_APP_KEY", "YOUR_APP_SIGNATURE", logLevel, "", extra);
    }

    public static int init(Context context, String appKey, String signature, int logLevel, String apiServerUrl) {
        return init(context, appKey, signature, logLevel, apiServerUrl, null);
    }

    /**
     * Prepares the streaming environment first, then the conference SDK; the returned value is the
     * conference SDK's init result.
     */
    public static int init(Context context, String appKey, String signature, int logLevel, String apiServerUrl, String extra) {
        Logger.logger.info("RTCMediaStreaming", "init");
        StreamingEnv.init(context.getApplicationContext());
        return MeetingSession.initSdk(context, appKey, signature, logLevel, apiServerUrl, extra);
    }

    //----------------------- Stream Injection -----------------------//

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime) {
        // Logs only when the size changes; for example, a run of 1280x720 frames logs once, and a
        // switch to 640x480 logs again.
        if (this.previewWidth != width || this.previewHeight != height) {
            Logger.logger.info("RTCMediaStreaming", "onPreviewFrame " + width + " x " + height + ", " + rotation + ", " + fmt);
            this.previewWidth = width;
            this.previewHeight = height;
        }
        // The user preview callback sees every frame before routing, and its return value is
        // ignored.
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(data, width, height, rotation, fmt, tsInNanoTime);
        }
        // The preview feeds frame capture except while both sessions run; then the mix listener
        // feeds it instead, so each request is served from a single source.
        if (!(conferenceStarted && streamingStarted)) {
            frameCaptureHelper.processPreviewFrame(data, width, height, rotation, fmt);
        }
        Logger.logger.debug("RTCMediaStreaming", "input video " + width + " x " + height + ", " + rotation +  ", " + fmt + ", timestamp = " + tsInNanoTime);

        int isNV21 = (fmt == PLFourCC.FOURCC_NV21) ? 1 : 0;
        // Conference input comes first: while a conference sends, the raw camera frame goes only
        // to it, and the streaming manager gets the mixed result back through the video mix
        // listener.
        if (conferenceStarted && sendEnabled) {
            // For the front camera the mirror flag is inverted before reaching the conference; for
            // example, encodingMirror false becomes true.
            conferenceClient.inputVideoFrame(data, data.length, width, height, rotation,
                    (cameraFacing == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) ? !isEncodingMirror() : isEncodingMirror(),
                    isNV21,
                    tsInNanoTime);
        } else if (streamingStarted && sendEnabled) {
            // With no conference, camera frames go directly to the streaming manager with their
            // own rotation and format.
            streamingManager.inputVideoFrame(data, width, height, rotation, isEncodingMirror(), fmt, tsInNanoTime);
        }
        // Always reports the frame as handled.
        return true;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean eof) {
        if (audioSourceCallback != null) {
            audioSourceCallback.onAudioSourceAvailable(srcBuffer, size, tsInNanoTime, eof);
        }
        Logger.logger.debug("RTCMediaStreaming", "input audio timestamp = " + tsInNanoTime);
        if (conferenceStarted && sendEnabled) {
            // The array must match size exactly, because the conference gets both the array and
            // size; a 2048-byte frame after 4096-byte ones forces a new array.
            if (audioBuffer == null || audioBuffer.length != size) {
                audioBuffer = new byte[size];
            }
            // This read moves the source buffer's position forward by size bytes.
            srcBuffer.get(audioBuffer, 0, size);
            conferenceClient.inputAudioFrame(audioBuffer, size, tsInNanoTime);
        } else {
            // The check and the input happen under the lock, so stopStreaming cannot clear
            // sendEnabled in the middle of an input.
            synchronized (lock) {
                if (streamingStarted && sendEnabled) {
                    streamingManager.inputAudioFrame(srcBuffer, size, tsInNanoTime, false);
                }
            }
        }
    }

    //----------------------- Features -----------------------//

    /**
     * @hide
     */
    public final void setAudioLevelCallback(RTCAudioLevelCallback audioLevelCallback) {
        conferenceClient.setAudioLevelCallback(audioLevelCallback);
    }

    /**
     * @param enabled true to enable audio level notifications, false to disable
     * @return the operation result, 0 means success, or error code
     * @hide
     */
    public final int setAudioLevelMonitorEnabled(boolean enabled) {
        // Returns 0 on success, or the conference's error code.
        return conferenceClient.enableFarendVoiceLevel(enabled);
    }

    /**
     * @hide
     */
    public final void setAudioSourceCallback(AudioSourceCallback audioSourceCallback) {
        this.audioSourceCallback = audioSourceCallback;
    }

    /**
     * @hide
     */
    public final void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
        // The listener is also kept here, because onStateChanged uses it to report camera and
        // recording states as conference states.
        conferenceClient.setConferenceStateListener(listener);
        this.conferenceStateListener = listener;
    }

    /**
     * debug logging switcher
     * @param enabled true to enable debug logging, false to disable
     */
    public void setDebugLoggingEnabled(boolean enabled) {
        // The streaming manager can be null here, but the conference client is used without a
        // check.
        if (streamingManager != null) {
            streamingManager.setNativeLoggingEnabled(enabled);
        }
        if (enabled) {
            // Level 2 is used when debug logging is on, and level 4 otherwise.
            conferenceClient.setLogLevel(2);
        } else {
            conferenceClient.setLogLevel(4);
        }
    }

    /**
     * set the mirror for output, only for video
     * @param mirror true to enable mirror, false to disable mirror
     * @return always true
     */
    public boolean setEncodingMirror(boolean mirror) {
        Logger.logger.info("RTCMediaStreaming", "setEncodingMirror: " + mirror);
        // Takes effect on the next frame because both input paths read the field for every frame;
        // a later switchCamera or prepare replaces it.
        encodingMirror = mirror;
        return true;
    }

    /**
     * set the local window position, you can use it for changing local window position each frame if you want.
     *
     * @param viewX    the view's x position in the view group
     * @param viewY    the view's y position in the view group
     * @param viewW    the view's width
     * @param viewH    the view's height
     * @hide
     */
    public void setLocalWindowPosition(int viewX, int viewY, int viewW, int viewH) {
        conferenceClient.setLocalWindowPosition(viewX, viewY, viewW, viewH);
    }

    /**
     * @hide
     */
    public void setMediaSubscribeCallback(RTCMediaSubscribeCallback callback) {
        conferenceClient.setMediaSubscribeCallback(callback);
    }

    /**
     * @hide
     */
    public final void setMixedFrameCallback(RTCFrameMixedCallback callback) {
        this.mixedFrameCallback = callback;
    }

    /**
     * @hide
     */
    public final void setMixedFrameCallbackEnabled(boolean enable) {
        // The flag is set only when a callback is registered and either the native mix callback
        // changed state with a result of 0, or this is a disable while both sessions run. In that
        // case the native mix callback stays on, because streaming still needs the mixed frames.
        if (mixedFrameCallback != null && ((!enable && streamingStarted && conferenceStarted) || setMixCallbackEnabled(enable) == 0)) {
            this.mixedFrameCallbackEnabled = enable;
        } else {
            Logger.logger.error("RTCMediaStreaming", "setmMixedFrameCallbackEnabled failed!");
        }
    }

    /**
     * a convenient way to set streaming picture instead of camera
     *
     * @param path Picture path
     */
    public void setPictureStreamingFilePath(String path) {
        streamingManager.setPictureStreamingFilePath(path);
    }

    public void setPictureStreamingResourceId(int resourceId) {
        streamingManager.setPictureStreamingResourceId(resourceId);
    }

    public boolean setPreviewMirror(boolean previewMirror) {
        Logger.logger.info("RTCMediaStreaming", "setPreviewMirror: " + previewMirror);
        return streamingManager.setPreviewMirror(previewMirror);
    }

    /**
     * @hide
     */
    public final void setRTCStreamStatsCallback(RTCStreamStatsCallback callback) {
        conferenceClient.setStreamStatsCallback(callback);
    }

    /**
     * @hide
     */
    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
        conferenceClient.setRemoteWindowEventListener(listener);
    }

    /**
     * @hide
     */
    public final void setStreamStatusCallback(StreamStatusCallback streamStatusCallback) {
        streamingManager.setStreamStatusCallback(streamStatusCallback);
    }

    /**
     * @hide
     */
    public final void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    /**
     * @hide
     */
    public final void setStreamingSessionListener(StreamingSessionListener listener) {
        streamingManager.setStreamingSessionListener(listener);
    }

    /**
     * @hide
     */
    public final void setStreamingStateListener(StreamingStateChangedListener listener) {
        streamingStateListener = listener;
    }

    /**
     * @hide
     */
    public final void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        streamingManager.setSurfaceTextureCallback(callback);
    }

    /**
     * @hide
     */
    public final void setUserEventListener(RTCUserEventListener listener) {
        conferenceClient.setUserEventListener(listener);
    }

    public final void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        streamingManager.setVideoFilterType(type);
    }

    /**
     * set zoom value
     */
    public void setZoomValue(int v) {
        streamingManager.setZoomValue(v);
    }

    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    public boolean isStreamingStarted() {
        return streamingStarted;
    }

    public boolean isPictureStreaming() {
        return streamingManager.isPictureStreaming();
    }

    public boolean isSpeakerMuted() {
        return conferenceClient.isSpeakerMuted();
    }

    public boolean isZoomSupported() {
        return streamingManager.isZoomSupported();
    }

    /**
     * get max exposure compensation
     */
    public int getMaxExposureCompensation() {
        return streamingManager.getMaxExposureCompensation();
    }

    /**
     * get max zoom value
     */
    public int getMaxZoom() {
        return streamingManager.getMaxZoom();
    }

    public List<String> getParticipants() {
        // The list comes from the conference session's record of users who have joined.
        return conferenceClient.getJoinedUsers();
    }

    public int getParticipantsCount() {
        return conferenceClient.getUserCount();
    }

    /**
     * get min Exposure Compensation
     */
    public int getMinExposureCompensation() {
        return streamingManager.getMinExposureCompensation();
    }

    /**
     * get zoom value
     */
    public int getZoom() {
        return streamingManager.getZoom();
    }

    public void setExposureCompensation(int v) {
        streamingManager.setExposureCompensation(v);
    }

    public void setTextureRotation(int rotation) {
        streamingManager.setTextureRotation(rotation);
    }

    public void doSingleTapUp(int x, int y) {
        streamingManager.doSingleTapUp(x, y);
    }

    /**
     * used to set the focused camera if camera is autofocus, you can set the left, top, width , height to  show  surface
     *
     * @param focusAreaIndicator surface
     * @param mainArea           surface under focusAreaIndicator
     */
    public void setFocusAreaIndicator(ViewGroup focusAreaIndicator, View mainArea) {
        streamingManager.setFocusAreaIndicator(focusAreaIndicator, mainArea);
    }

    /**
     * adjust the video encoding bitrate
     */
    public boolean adjustVideoBitrate(int targetVideoBitrate) {
        return streamingManager.adjustVideoBitrate(targetVideoBitrate);
    }

    public boolean togglePictureStreaming() {
        return streamingManager.togglePictureStreaming();
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
        Logger.logger.info("RTCMediaStreaming", "setConferenceOptions");
        conferenceClient.setConferenceOptions(options);
    }

    //----------------------- APIs -----------------------//

    public void addRemoteWindow(RTCVideoWindow videoWindow) {
        conferenceClient.addRemoteWindow(videoWindow);
    }

    public AudioMixer getAudioMixer() {
        return streamingManager.getAudioMixer();
    }

    /**
     * capture a frame
     */
    public void captureFrame(RTCFrameCapturedCallback callback) {
        Logger.logger.info("RTCMediaStreaming", "captureFrame");
        // Error code 1 means the camera has not reached READY, or stopCapture has run since.
        if (!cameraReady) {
            callback.onFrameCaptureFailed(1);
            return;
        }
        // Error code 2 means an earlier capture request is still pending; only one request is in
        // flight at a time.
        if (frameCaptureHelper.isCapturing()) {
            callback.onFrameCaptureFailed(2);
            return;
        }
        // The helper completes the request from the next preview or mixed frame it processes.
        frameCaptureHelper.requestCapture(true, callback);
    }

    public void destroy() {
        Logger.logger.info("RTCMediaStreaming", "destroy");
        // The streaming manager is released first and the conference client second; neither is
        // usable afterwards.
        streamingManager.destroy();
        conferenceClient.release();
    }

    /**
     * Mute audio device
     *
     * @param audioSource audioSource to mute
     */
    public void mute(RTCAudioSource audioSource) {
        Logger.logger.info("RTCMediaStreaming", "mute audioSource : " + audioSource);
        // The microphone is muted at the capture level; the speaker and mixed-audio cases apply
        // only while a conference is started, and are otherwise ignored without error.
        switch (audioSource) {
            case MIC:
                streamingManager.mute(true);
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    conferenceClient.setSpeakerMuted(true);
                }
                break;
            case MIXAUDIO:
                if (conferenceStarted) {
                    // This makes audioMixListener write silence into each mixed audio frame until
                    // unMute.
                    mixAudioMuted = true;
                }
                break;
        }
    }

    /**
     * tells system that activity orientation changed
     */
    public void notifyActivityOrientationChanged() {
        streamingManager.notifyActivityOrientationChanged();
    }

    /**
     * kickout user
     */
    public boolean kickoutUser(String uid) {
        Logger.logger.info("RTCMediaStreaming", "kickoutUser: " + uid);
        // Uses the room of the current session; it returns whatever result the conference client
        // gives.
        return conferenceClient.kickoutUser(conferenceClient.getRoomName(), uid);
    }

    /**
     * kickout user
     */
    public boolean kickoutUser(int viewId) {
        Logger.logger.info("RTCMediaStreaming", "kickoutUser: " + viewId);
        // Same as the string form, but identifies the user by a remote window view id.
        return conferenceClient.kickoutUserByViewId(conferenceClient.getRoomName(), viewId);
    }

    /**
     * start playback the streaming preview
     */
    public boolean startPlayback() {
        return streamingManager.startPlayback();
    }

    /**
     * stop playback of streaming preview
     */
    public void stopPlayback() {
        streamingManager.stopPlayback();
    }

    /**
     * Joins by room name and reports the result to the callback asynchronously; code -4 means the
     * SDK was not initialised.
     */
    public void startConference(final String roomName, String mixStreamingUrl, final String token, final RTCStartConferenceCallback callback) {
        Logger.logger.info("RTCMediaStreaming", "joinRoom...");

        if (!MeetingSession.isSdkInited()) {
            notifyConferenceResult(callback, -4);
            return;
        }

        // On a successful join the local setup can still fail, and then the room is left so that
        // no session stays half started.
        conferenceClient.joinRoom(roomName, mixStreamingUrl, token, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinRoomSuccess() {
                if (!startConferenceInternal(callback)) {
                    conferenceClient.leaveRoom();
                }
            }

            @Override
            public void onJoinRoomFailed(int errorCode) {
                notifyConferenceResult(callback, errorCode);
            }
        });
    }

    /**
     * rtm mode
     */
    public void startConference(final String userId, String mixStreamingUrl, int meetingMode, final String token, String extra, final RTCStartConferenceCallback callback) {
        // Joins using the app key, user id and meeting mode, and is otherwise the same flow as the
        // room-name variant.
        Logger.logger.info("RTCMediaStreaming", "startConference...");

        if (!MeetingSession.isSdkInited()) {
            notifyConferenceResult(callback, -4);
            return;
        }

        conferenceClient.joinRoomWithAppKey(userId, mixStreamingUrl, meetingMode, token, extra, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinRoomSuccess() {
                if (!startConferenceInternal(callback)) {
                    conferenceClient.leaveRoom();
                }
            }

            @Override
            public void onJoinRoomFailed(int errorCode) {
                notifyConferenceResult(callback, errorCode);
            }
        });
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone) {
        return prepare(camera, microphone, null, null);
    }

    public boolean prepare(MicrophoneStreamingSetting microphone) {
        return prepare(null, microphone, null, null);
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, StreamingProfile streamingProfile) {
        return prepare(camera, microphone, null, streamingProfile);
    }

    public boolean prepare(MicrophoneStreamingSetting microphone, StreamingProfile streamingProfile) {
        return prepare(null, microphone, null, streamingProfile);
    }

    /**
     * The camera setting must be present in video mode and absent in audio-only mode, or this
     * throws IllegalArgumentException before anything is configured.
     */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, WatermarkSetting watermarkSetting, StreamingProfile streamingProfile) {
        Logger.logger.info("RTCMediaStreaming", "prepare");
        if (videoEnabled && camera == null) {
            throw new IllegalArgumentException("CameraStreamingSetting can't be NULL !");
        }
        if (!videoEnabled && camera != null) {
            throw new IllegalArgumentException("Pure audio streaming can not set CameraStreamingSetting !");
        }
        streamingManager.setStreamingStateListener(this);
        cameraSetting = camera;
        if (videoEnabled && camera != null) {
            // Asks for camera-frame-only capture, and registers this class as the preview callback
            // so every camera frame reaches onPreviewFrame for routing.
            camera.setCaptureCameraFrameOnly(true);
            frontCameraMirror = camera.isFrontCameraMirror();
            // The initial mirror follows the facing: the front camera takes the front-mirror
            // setting, and any other facing is not mirrored.
            encodingMirror = camera.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT ? frontCameraMirror : false;
            streamingManager.setStreamingPreviewCallback(this);
        }
        if (microphone == null) {
            // With no microphone setting, a default one is used with Bluetooth SCO turned off.
            microphone = new MicrophoneStreamingSetting();
            microphone.setBluetoothSCOEnabled(false);
        }
        // Audio is always captured frame by frame into onAudioSourceAvailable, in both video and
        // audio-only mode.
        microphone.setCaptureAudioFrameOnly(true);
        streamingManager.setAudioSourceCallback(this);
        if (streamingProfile != null && cameraSetting != null) {
            StreamingProfile.VideoEncodingSize encodingSize = streamingProfile.getVideoEncodingSize(cameraSetting.getPrvSizeRatio());
            if (streamingProfile.getEncodingOrientation() == StreamingProfile.ENCODING_ORIENTATION.LAND) {
                // The mix canvas follows the encoding orientation; for example, an 848x480
                // encoding size gives 848x480 in landscape and 480x848 in portrait.
                conferenceClient.setMixVideoSize(Math.max(encodingSize.width, encodingSize.height), Math.min(encodingSize.width, encodingSize.height));
            } else {
                conferenceClient.setMixVideoSize(Math.min(encodingSize.width, encodingSize.height), Math.max(encodingSize.width, encodingSize.height));
            }
        }
        // The result is the streaming manager's prepare result; the listeners above are registered
        // even if it fails.
        return streamingManager.prepare(camera, microphone, watermarkSetting, streamingProfile);
    }

    public void setStreamingProfile(StreamingProfile conf) {
        Logger.logger.info("RTCMediaStreaming", "setStreamingProfile");
        streamingManager.setStreamingProfile(conf);
    }

    public boolean startCapture() {
        Logger.logger.info("RTCMediaStreaming", "startCapture...");

        // Microphone recording starts before the camera resumes; the returned value reflects only
        // the result of resume.
        streamingManager.startMicrophoneRecording();

        if (streamingManager.resume()) {
            Logger.logger.info("RTCMediaStreaming", "startCapture success !");
            return true;
        } else {
            Logger.logger.info("RTCMediaStreaming", "startCapture failed !");
            return false;
        }
    }

    public boolean startStreaming() {
        Logger.logger.info("RTCMediaStreaming", "startStreaming...");
        // In video mode this needs the READY state first, because cameraReady is set only in
        // onStateChanged.
        if (videoEnabled && !cameraReady) {
            Logger.logger.error("RTCMediaStreaming", "camera not ready.");
            return false;
        }

        if (!streamingManager.startStreaming()) {
            Logger.logger.error("RTCMediaStreaming", "failed to startStreaming ! ");
            return false;
        } else {
            // With a conference running, the encoder must be fed the conference's mixed frames, so
            // the mix callback is enabled, and streaming is undone if that fails.
            if (conferenceStarted) {
                int ret = setMixCallbackEnabled(true);
                if (ret != 0) {
                    Logger.logger.error("RTCMediaStreaming", "setMixCallbackEnabled failed: " + ret);
                    streamingManager.stopStreaming();
                    return false;
                }
            }
            // The flags are raised only after every step has succeeded, so the capture callbacks
            // start sending to the streaming manager only then.
            streamingStarted = true;
            sendEnabled = true;
            Logger.logger.info("RTCMediaStreaming", "startStreaming success !");
            return true;
        }
    }

    public void stopCapture() {
        Logger.logger.info("RTCMediaStreaming", "stopCapture...");
        // Streaming is stopped before the camera pauses. Clearing cameraReady makes startStreaming
        // and captureFrame refuse until the next READY.
        stopStreaming();
        streamingManager.pause();
        streamingManager.stopMicrophoneRecording();
        cameraReady = false;
        Logger.logger.info("RTCMediaStreaming", "stopCapture success !");
    }

    /**
     * @hide
     */
    public void stopConference() {
        Logger.logger.info("RTCMediaStreaming", "stopConference...");
        // Sending is turned off before teardown, so the capture callbacks stop feeding the
        // conference while it is being left.
        sendEnabled = false;
        if (conferenceStarted) {
            // With the mix callback off, the streaming manager goes back to taking camera and
            // microphone frames directly.
            setMixCallbackEnabled(false);
            conferenceClient.stopRTCStreaming();
            conferenceClient.leaveRoom();
        }
        conferenceStarted = false;
        // Sending resumes only if streaming is still running, and then it uses the direct path.
        sendEnabled = streamingStarted;
        Logger.logger.info("RTCMediaStreaming", "stopConference success !");
    }

    public boolean stopStreaming() {
        Logger.logger.info("RTCMediaStreaming", "stopStreaming...");
        streamingManager.stopStreaming();
        // Taken under the lock so that an audio input already inside its critical section finishes
        // before sending is marked off.
        synchronized (lock) {
            sendEnabled = false;
        }
        setMixCallbackEnabled(false);
        streamingStarted = false;
        // Sending stays on only if a conference is still running; the result is always true.
        sendEnabled = conferenceStarted;
        Logger.logger.info("RTCMediaStreaming", "stopStreaming success !");
        return true;
    }

    /**
     * @hide
     */
    public boolean subscribeVideoStream(String userId) {
        return conferenceClient.subscribeRemoteVideo(userId);
    }

    /**
     * Switch Camera
     */
    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        Logger.logger.info("RTCMediaStreaming", "switchCamera " + facingId);
        // The facing and the mirror are updated only when the manager reports a successful switch.
        if (!streamingManager.switchCamera(facingId)) {
            Logger.logger.error("RTCMediaStreaming", "failed to switch camera !");
            return false;
        }
        cameraFacing = facingId;
        // This uses the same rule as prepare: the front camera takes the stored front-mirror
        // setting, and any other facing is not mirrored.
        encodingMirror = (facingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) ? frontCameraMirror : false;
        return true;
    }

    /**
     * Swaps the two views' containers and layout parameters; nothing moves unless both views
     * currently have a parent.
     */
    public void switchRenderView(SurfaceView upperView, SurfaceView bottomView) {
        ViewGroup upperViewParent = (ViewGroup) upperView.getParent();
        ViewGroup bottomViewParent = (ViewGroup) bottomView.getParent();
        ViewGroup.LayoutParams upperViewLayoutParams = upperView.getLayoutParams();
        ViewGroup.LayoutParams bottomViewLayoutParams = bottomView.getLayoutParams();
        Logger.logger.info("RTCMediaStreaming", "switchRenderView paramsOfViewToBottom: w = " + upperViewLayoutParams.width + "x" + upperViewLayoutParams.height);
        Logger.logger.info("RTCMediaStreaming", "switchRenderView paramsOfViewToUpper: w = " + bottomViewLayoutParams.width + "x" + bottomViewLayoutParams.height);
        if (upperViewParent != null && bottomViewParent != null) {
            upperViewParent.removeView(upperView);
            bottomViewParent.removeView(bottomView);
            upperView.setLayoutParams(bottomViewLayoutParams);
            bottomView.setLayoutParams(upperViewLayoutParams);
            // Each view is inserted at index 0 of the other's old parent, so it is drawn beneath
            // that parent's other children.
            upperViewParent.addView(bottomView, 0);
            bottomViewParent.addView(upperView, 0);
            // The view moved to the bottom container stops being a media overlay, and the one
            // moved up becomes one, so the stacking order follows the swap.
            upperView.setZOrderMediaOverlay(false);
            bottomView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Turn off the flash
     */
    public boolean turnLightOff() {
        return streamingManager.turnLightOff();
    }

    /**
     * Turn on the flash
     */
    public boolean turnLightOn() {
        return streamingManager.turnLightOn();
    }

    public void unMute(RTCAudioSource audioSource) {
        Logger.logger.info("RTCMediaStreaming", "unmute audioSource : " + audioSource);
        // Reverses mute with the same conditions: the speaker and mixed-audio cases do nothing
        // unless a conference is started.
        switch (audioSource) {
            case MIC:
                streamingManager.mute(false);
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    conferenceClient.setSpeakerMuted(false);
                }
                break;
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = false;
                }
                break;
        }
    }

    /**
     * @hide
     */
    public boolean unsubscribeVideoStream(String userId) {
        return conferenceClient.unsubscribeRemoteVideo(userId);
    }

    public final void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting fbSetting) {
        streamingManager.updateFaceBeautySetting(fbSetting);
    }

    /**
     * Update watermark settings
     */
    public void updateWatermarkSetting(WatermarkSetting watermarkSetting) {
        streamingManager.updateWatermarkSetting(watermarkSetting);
    }

    @Deprecated
    public RTCMediaStreamingManager(Context context, AspectFrameLayout afl, GLSurfaceView glSurfaceView) {
        this(context, afl, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    @Deprecated
    public RTCMediaStreamingManager(Context context, AspectFrameLayout afl, GLSurfaceView glSurfaceView, AVCodecType avCodecType) {
        // The view is required, and this throws IllegalArgumentException when it is null.
        if (glSurfaceView == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }
        // force YUV as input
        if (avCodecType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC ||
                avCodecType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            // Hardware codec types that take a surface are replaced with the YUV-input type,
            // because this class pushes frames as byte arrays through inputVideoFrame.
            avCodecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }
        videoEnabled = true;
        conferenceClient = new MeetingSession(true);
        streamingManager = new MediaStreamingManager(context, afl, glSurfaceView, avCodecType);
        Logger.logger.info("RTCMediaStreaming", "create RTCMediaStreamingManager encodingType = " + avCodecType);
    }

    public RTCMediaStreamingManager(Context context, GLSurfaceView glSurfaceView) {
        this(context, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    public RTCMediaStreamingManager(Context context, GLSurfaceView glSurfaceView, AVCodecType avCodecType) {
        // Same checks as the deprecated constructor, but without an aspect layout.
        if (glSurfaceView == null) {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }
        // force YUV as input
        if (avCodecType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC ||
                avCodecType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            avCodecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }
        videoEnabled = true;
        conferenceClient = new MeetingSession(true);
        streamingManager = new MediaStreamingManager(context, glSurfaceView, avCodecType);
        Logger.logger.info("RTCMediaStreaming", "create RTCMediaStreamingManager encodingType = " + avCodecType);
    }

    public RTCMediaStreamingManager(Context context) {
        this(context, AVCodecType.SW_AUDIO_CODEC);
    }

    public RTCMediaStreamingManager(Context context, AVCodecType avCodecType) {
        // Audio-only mode accepts only the two audio codec types and throws for any other.
        if (avCodecType != AVCodecType.HW_AUDIO_CODEC && avCodecType != AVCodecType.SW_AUDIO_CODEC) {
            throw new IllegalArgumentException("Error, AVCodecType must be HW_AUDIO_CODEC or SW_AUDIO_CODEC in pure audio streaming !");
        }
        videoEnabled = false;
        // The conference session is created without video, to match videoEnabled being false.
        conferenceClient = new MeetingSession(false);
        streamingManager = new MediaStreamingManager(context, avCodecType);
        Logger.logger.info("RTCMediaStreaming", "create RTCMediaStreamingManager encodingType = " + avCodecType);
    }

    private boolean isEncodingMirror() {
        return encodingMirror;
    }

    /**
     * Synchronized so that enabling and disabling do not interleave. It does nothing and returns 0
     * when already in the requested state; otherwise it returns the conference's error code.
     */
    private int setMixCallbackEnabled(boolean enable) {
        synchronized (this) {
            if (enable && !conferenceClient.isMixDataCallbackEnabled()) {
                int ret = conferenceClient.enableMixDataCallback();
                if (ret == 0) {
                    // The listeners are registered only after enabling succeeds, so a failed
                    // enable leaves no listeners attached.
                    conferenceClient.setVideoMixCallback(videoMixListener);
                    conferenceClient.setAudioMixCallback(audioMixListener);
                } else {
                    Logger.logger.error("RTCMediaStreaming", "failed to setMixDataCallbackEnabled !");
                    return ret;
                }
            } else if (!enable && conferenceClient.isMixDataCallbackEnabled()) {
                // The listeners are detached before the data callback is disabled, so no mixed
                // frame reaches this class after disabling starts.
                conferenceClient.setVideoMixCallback(null);
                conferenceClient.setAudioMixCallback(null);
                return conferenceClient.disableMixDataCallback();
            }
            return 0;
        }
    }

    private void notifyConferenceResult(RTCStartConferenceCallback callback, int code) {
        if (callback == null) {
            return;
        }
        // Code 0 means success and any other value is passed on as the failure code; a null
        // callback is ignored.
        if (code == 0) {
            callback.onStartConferenceSuccess();
        } else {
            callback.onStartConferenceFailed(code);
        }
    }

    private boolean startConferenceInternal(RTCStartConferenceCallback callback) {
        Logger.logger.info("RTCMediaStreaming", "startConferenceInternal...");

        // If streaming is already running, mixed frames must flow before the conference starts, or
        // the stream would lose its source.
        if (streamingStarted) {
            int ret = setMixCallbackEnabled(true);
            if (ret != 0) {
                notifyConferenceResult(callback, ret);
                return false;
            }
        }

        int rtcStartCode = conferenceClient.startRTCStreaming();
        if (rtcStartCode != 0) {
            Logger.logger.error("RTCMediaStreaming", "joinRoom failed !");
            // Undoes the mix callback that may have been enabled above, so that a failed start
            // leaves streaming on the direct path.
            setMixCallbackEnabled(false);
            notifyConferenceResult(callback, rtcStartCode);
            return false;
        } else {
            // The flags are set before the callback is notified, so the capture callbacks route to
            // the conference from then on.
            conferenceStarted = true;
            sendEnabled = true;
            Logger.logger.info("RTCMediaStreaming", "joinRoom success !");
            notifyConferenceResult(callback, 0);
            return true;
        }
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        Logger.logger.info("RTCMediaStreaming", "onStateChanged: " + state);
        switch (state) {
            case READY:
                // READY is the only point where the camera facing is read from the setting, and it
                // sets cameraReady for startStreaming and captureFrame.
                if (videoEnabled && cameraSetting != null) {
                    cameraFacing = cameraSetting.getCameraFacingId();
                }
                cameraReady = true;
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case IOERROR:
            case DISCONNECTED:
                // I/O errors and disconnects stop all sending on both paths until startStreaming
                // or a conference start raises the flag again.
                sendEnabled = false;
                break;
            case OPEN_CAMERA_FAIL:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.OPEN_CAMERA_FAIL, 0);
                }
                break;
            case AUDIO_RECORDING_FAIL:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.AUDIO_RECORDING_FAIL, 0);
                }
                break;
        }
        // Every state, handled above or not, is passed on to the user listener after the internal
        // handling.
        if (streamingStateListener != null) {
            streamingStateListener.onStateChanged(state, extra);
        }
    }
}
