/*
 * Wraps a camera and microphone capture manager and a meeting session into a single conference
 * API, routing locally captured frames into a real-time room. The constructors fix whether video
 * is used, and prepare then registers this object as the capture manager's state, session, preview
 * and audio callback. Each captured preview frame and audio chunk first goes to the optional user
 * callbacks, and only after a successful room join is it pushed into the meeting session. Capture
 * state, the join state and the mirror flags are plain fields updated by these methods and read on
 * every frame. destroy stops both captures before it tears down the capture manager and releases
 * the session.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;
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
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.nio.ByteBuffer;
import java.util.List;

public class RTCConferenceManager implements AudioSourceCallback,
        StreamingPreviewCallback,
        StreamingSessionListener,
        StreamingStateChangedListener
{
    /**
     * Owns the camera, microphone, preview and encoder settings; every camera, zoom, exposure,
     * light and capture start or stop call in this class is delegated to it.
     */
    private MediaStreamingManager streamingManager;
    /**
     * Room session that receives the raw video and audio frames once a join has succeeded; it is
     * created with a flag that matches videoEnabled.
     */
    private MeetingSession conferenceEngine;

    private CameraStreamingSetting cameraStreamingSetting;
    /**
     * Local copy of the listener also handed to the session, used only to map the capture
     * manager's READY and failure states in onStateChanged.
     */
    private RTCConferenceStateChangedListener conferenceStateListener;
    private StreamingPreviewCallback streamingPreviewCallback;
    private AudioSourceCallback audioSourceCallback;
    private RTCCameraParamSelectListener cameraParamSelectListener;
    /**
     * Reusable byte array for audio chunks, reallocated only when a chunk's size differs from the
     * previous one, so a steady chunk size causes no per-callback allocation.
     */
    private byte[] audioBuffer;

    /**
     * Stays null until the READY state or a successful switchCamera sets it; while null,
     * onPreviewFrame treats the camera as rear-facing when it picks the mirror flag.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId;
    private boolean debugLoggingEnabled = false;
    private boolean videoEnabled = true;
    private boolean videoCaptureStarted = false;
    private boolean audioCaptureStarted = false;
    /**
     * Set only in a join-success callback and cleared by stopConference; both frame callbacks drop
     * their data while this is false.
     */
    private boolean conferenceStarted = false;
    /**
     * Volatile because it is written from the capture manager's state callback and read by
     * captureFrame callers; it is true between READY and the next stopVideoCapture.
     */
    private volatile boolean ready = false;
    /**
     * Mirror setting for outgoing conference frames, reset by prepare and switchCamera to
     * frontCameraMirror on the front camera and to false otherwise.
     */
    private boolean encodingMirror = false;
    private boolean frontCameraMirror = false;
    /**
     * Last seen preview size, kept only so that a size change is logged once rather than on every
     * frame.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    private FrameCaptureHelper frameCapturer = new FrameCaptureHelper();

    public RTCConferenceManager(Context context)
    {
        // Audio-only manager with the software audio encoder; prepare must then be called without
        // a camera setting.
        this(context, AVCodecType.SW_AUDIO_CODEC);
    }

    public RTCConferenceManager(Context context, GLSurfaceView glSurfaceView)
    {
        this(context, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    public RTCConferenceManager(Context context, AVCodecType avCodecType)
    {
        // Rejects every codec type except the two audio-only ones, so a video codec type can never
        // be combined with the audio-only session created below.
        if (avCodecType != AVCodecType.HW_AUDIO_CODEC && avCodecType != AVCodecType.SW_AUDIO_CODEC)
        {
            throw new IllegalArgumentException("Error, AVCodecType must be HW_AUDIO_CODEC or SW_AUDIO_CODEC in pure audio streaming !");
        }

        videoEnabled = false;
        conferenceEngine = new MeetingSession(false);
        streamingManager = new MediaStreamingManager(context, avCodecType);

        Logger.DEFAULT.info("RTCConferenceManager", "create RTCConferenceManager encodingType = " + avCodecType);
    }

    public RTCConferenceManager(Context context, GLSurfaceView glSurfaceView, AVCodecType encodingType)
    {
        if (glSurfaceView == null)
        {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }

        // Both hardware video codec types are remapped to the YUV-as-input hardware variant, and
        // every other type passes through unchanged; frames reach the session as byte arrays
        // through onPreviewFrame.
        if (encodingType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC || encodingType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC)
        {
            encodingType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }

        videoEnabled = true;
        conferenceEngine = new MeetingSession(true);
        streamingManager = new MediaStreamingManager(context, glSurfaceView, encodingType);

        Log.i("RTCConferenceManager", "create RTCConferenceManager encodingType = " + encodingType);
    }

    /**
     * @deprecated 已废弃
     */
    @Deprecated
    public RTCConferenceManager(Context context, AspectFrameLayout aspectFrameLayout, GLSurfaceView glSurfaceView)
    {
        this(context, aspectFrameLayout, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    /**
     * @deprecated 已废弃
     */
    @Deprecated
    public RTCConferenceManager(Context context, AspectFrameLayout aspectFrameLayout, GLSurfaceView glSurfaceView, AVCodecType avCodecType)
    {
        if (glSurfaceView == null)
        {
            throw new IllegalArgumentException("Error, GLSurfaceView Cannot be null!");
        }

        // Applies the same hardware codec remapping as the non-deprecated video constructor, and
        // only the extra layout argument is forwarded differently.
        if (avCodecType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC || avCodecType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC)
        {
            avCodecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }

        videoEnabled = true;
        conferenceEngine = new MeetingSession(true);
        streamingManager = new MediaStreamingManager(context, aspectFrameLayout, glSurfaceView, avCodecType);

        Logger.DEFAULT.info("RTCConferenceManager", "create RTCConferenceManager encodingType = " + avCodecType);
    }

    public static int init(Context context, int version)
    {
        // Uses the application context and a null extra value, and so ends in the six-argument
        // init with a null user id.
        return init(context.getApplicationContext(), version, null);
    }

    public static int init(Context context, int version, String extra)
    {
        // Forwards to the six-argument init with fixed instance and access-key literals, an empty
        // app name, and extra as the user id.
        return init(context, "YOUR_APP_KEY", "YOUR_SECRET_KEY", version, "", extra);
    }

    public static int init(Context context, String instance, String accessKey, int customVersion, String appName)
    {
        return init(context, instance, accessKey, customVersion, appName, null);
    }

    /**
     * Sets up the streaming environment before the meeting SDK and returns the SDK's result code
     * unchanged; the appKey overload of startConference checks this initialisation through
     * isSdkInited.
     */
    public static int init(Context context, String instance, String accessKey, int customVersion, String appName, String userId)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "init");

        /**
         * 首先进行 StreamingKit 的环境初始化
         */
        StreamingEnv.init(context.getApplicationContext());

        return MeetingSession.initSdk(context, instance, accessKey, customVersion, appName, userId);
    }

    public static void deinit()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "deinit");
        // Releases the global SDK state; existing manager instances are not touched here, so
        // destroy them first.
        MeetingSession.uninitSdk();
    }

    public boolean prepare(MicrophoneStreamingSetting microphoneStreamingSetting)
    {
        return prepare(null, microphoneStreamingSetting, null);
    }

    public boolean prepare(CameraStreamingSetting cameraStreamingSetting, MicrophoneStreamingSetting microphoneStreamingSetting)
    {
        return prepare(cameraStreamingSetting, microphoneStreamingSetting, null);
    }

    /**
     * The video mode chosen by the constructor decides whether a camera setting is required
     * (video) or forbidden (audio only), and a mismatch throws before any listener is registered.
     * Both settings are switched to frame-only capture so that raw frames arrive through
     * onPreviewFrame and onAudioSourceAvailable. The return value is the capture manager's prepare
     * result.
     */
    public boolean prepare(CameraStreamingSetting cameraStreamingSetting, MicrophoneStreamingSetting microphoneStreamingSetting, WatermarkSetting watermarkSetting)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "prepare");

        if (videoEnabled && cameraStreamingSetting == null)
        {
            throw new IllegalArgumentException("CameraStreamingSetting can't be NULL !");
        }

        if (!videoEnabled && cameraStreamingSetting != null)
        {
            throw new IllegalArgumentException("Pure audio streaming can not set CameraStreamingSetting !");
        }

        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(this);

        this.cameraStreamingSetting = cameraStreamingSetting;
        if (videoEnabled && cameraStreamingSetting != null)
        {
            // Frame-only capture makes the camera frames reach this class's preview callback,
            // which is the only path by which video gets into the session.
            cameraStreamingSetting.setCaptureCameraFrameOnly(true);
            frontCameraMirror = cameraStreamingSetting.isFrontCameraMirror();
            // Sets the initial encoding mirror from the configured facing, in the same way as
            // switchCamera, so outgoing frames are mirrored correctly even before READY records
            // cameraFacingId.
            if (cameraStreamingSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)
            {
                encodingMirror = frontCameraMirror;
            }
            else
            {
                encodingMirror = false;
            }
            streamingManager.setStreamingPreviewCallback(this);
        }

        // A missing microphone setting is replaced with a default one that has Bluetooth SCO
        // disabled; the caller's null is never passed through.
        if (microphoneStreamingSetting == null)
        {
            microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setBluetoothSCOEnabled(false);
        }
        microphoneStreamingSetting.setCaptureAudioFrameOnly(true);
        // The audio callback is registered in both modes, because audio goes into the session in
        // both video and audio-only conferences.
        streamingManager.setAudioSourceCallback(this);

        return streamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, watermarkSetting, null);
    }

    public void startVideoCapture()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "startVideoCapture");
        // The started flag makes repeated calls harmless; capture itself begins by resuming the
        // capture manager, and READY is reported later through onStateChanged.
        if (!videoCaptureStarted)
        {
            streamingManager.resume();
            videoCaptureStarted = true;
        }
    }

    public void stopVideoCapture()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "stopVideoCapture");
        // Clears ready even when capture was never started, so captureFrame fails with code 1
        // until the next READY state arrives.
        ready = false;
        if (videoCaptureStarted)
        {
            streamingManager.pause();
            videoCaptureStarted = false;
        }
    }

    public void startAudioCapture()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "startAudioCapture");
        // Guarded by its flag like video capture; microphone recording is started separately from
        // the camera, so audio can run without video.
        if (!audioCaptureStarted)
        {
            streamingManager.startMicrophoneRecording();
            audioCaptureStarted = true;
        }
    }

    public void stopAudioCapture()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "stopAudioCapture");
        if (audioCaptureStarted)
        {
            streamingManager.stopMicrophoneRecording();
            audioCaptureStarted = false;
        }
    }

    public void notifyActivityOrientationChanged()
    {
        streamingManager.notifyActivityOrientationChanged();
    }

    /**
     * Joins without checking SDK initialisation, unlike the appKey overload. The callback must not
     * be null because both outcomes call it, and conferenceStarted turns true only on success, so
     * frames captured before that are dropped.
     */
    public void startConference(String roomName, String jwt, String userName, final RTCStartConferenceCallback callback)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "startConference...");

        conferenceEngine.joinRoom(roomName, jwt, userName, new MeetingSession.OnJoinRoomListener(){
            @Override
            public void onJoinRoomSuccess()
            {
                Logger.DEFAULT.info("RTCConferenceManager", "onJoinRoomSuccess success !");
                conferenceStarted = true;
                callback.onStartConferenceSuccess();
            }

            @Override
            public void onJoinRoomFailed(int result)
            {
                Logger.DEFAULT.error("RTCConferenceManager", "onJoinRoomFailed: " + result);
                callback.onStartConferenceFailed(result);
            }
        });
    }

    public void startConference(String roomName, String jwt, int randCode, String appKey, String userName, final RTCStartConferenceCallback callback)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "startConference...");

        // Fails at once with -4 when the SDK has not been initialised, and no join is attempted.
        if (!MeetingSession.isSdkInited())
        {
            callback.onStartConferenceFailed(-4);
            return;
        }

        conferenceEngine.joinRoomWithAppKey(roomName, jwt, randCode, appKey, userName, new MeetingSession.OnJoinRoomListener(){
            @Override
            public void onJoinRoomSuccess()
            {
                Logger.DEFAULT.info("RTCConferenceManager", "onJoinRoomSuccess success !");
                conferenceStarted = true;
                callback.onStartConferenceSuccess();
            }

            @Override
            public void onJoinRoomFailed(int result)
            {
                Logger.DEFAULT.error("RTCConferenceManager", "onJoinRoomFailed: " + result);
                callback.onStartConferenceFailed(result);
            }
        });
    }

    public void stopConference()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "stopConference...");

        // Stops outgoing streaming before it leaves the room, then clears the flag so that later
        // frame callbacks stop feeding the session.
        conferenceEngine.stopRTCStreaming();
        conferenceEngine.leaveRoom();
        conferenceStarted = false;
    }

    public void pauseConference()
    {
        conferenceEngine.pauseConference();
    }

    public void resumeConference()
    {
        conferenceEngine.resumeConference();
    }

    /**
     * @param viewId 需要踢人的 viewId
     */
    public boolean kickoutUser(int viewId)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "kickoutUser: " + viewId);
        // Acts on the room name the session currently holds, so it needs a joined room; the
        // session's boolean result is returned as is.
        return conferenceEngine.kickoutUserByViewId(conferenceEngine.getRoomName(), viewId);
    }

    /**
     * @param userId 需要被踢人的用户Id
     */
    public boolean kickoutUser(String userId)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "kickoutUser: " + userId);
        return conferenceEngine.kickoutUser(conferenceEngine.getRoomName(), userId);
    }

    public boolean isConferenceStarted()
    {
        return conferenceStarted;
    }

    public boolean isVideoCaptureStarted()
    {
        return videoCaptureStarted;
    }

    public boolean isAudioCaptureStarted()
    {
        return audioCaptureStarted;
    }

    public List<String> getParticipants()
    {
        return conferenceEngine.getJoinedUsers();
    }

    public int getParticipantsCount()
    {
        return conferenceEngine.getUserCount();
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "switchCamera " + cameraFacingId);
        // The facing id and mirror flag are updated only after the capture manager confirms the
        // switch, so a failed switch leaves the mirror state unchanged.
        if (!streamingManager.switchCamera(cameraFacingId))
        {
            Logger.DEFAULT.error("RTCConferenceManager", "failed to switch camera !");
            return false;
        }

        this.cameraFacingId = cameraFacingId;
        // Switching resets encodingMirror to frontCameraMirror on the front camera and false
        // otherwise, which overwrites any value set earlier through setEncodingMirror.
        if (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)
        {
            encodingMirror = frontCameraMirror;
        }
        else
        {
            encodingMirror = false;
        }
        return true;
    }

    /**
     * Swaps two surface views' parents and layout parameters, and nothing is swapped unless both
     * views have a parent. Each view is re-inserted at index 0, so it ends up under its new
     * parent's other children. With a shared parent, viewToUpper goes to index 0 first and then
     * viewToBottom takes index 0, which pushes viewToUpper to index 1.
     */
    public void switchRenderView(SurfaceView viewToBottom, SurfaceView viewToUpper)
    {
        ViewGroup bottomParent = (ViewGroup) viewToBottom.getParent();
        ViewGroup upperParent = (ViewGroup) viewToUpper.getParent();
        ViewGroup.LayoutParams paramsOfViewToBottom = viewToBottom.getLayoutParams();
        ViewGroup.LayoutParams paramsOfViewToUpper = viewToUpper.getLayoutParams();
        Logger.DEFAULT.info("RTCConferenceManager", "switchRenderView paramsOfViewToBottom: w = " + paramsOfViewToBottom.width + "x" + paramsOfViewToBottom.height);
        Logger.DEFAULT.info("RTCConferenceManager", "switchRenderView paramsOfViewToUpper: w = " + paramsOfViewToUpper.width + "x" + paramsOfViewToUpper.height);

        if (bottomParent != null && upperParent != null)
        {
            // 交换两个视图的父布局与布局参数，并调整叠放顺序
            bottomParent.removeView(viewToBottom);
            upperParent.removeView(viewToUpper);
            viewToBottom.setLayoutParams(paramsOfViewToUpper);
            viewToUpper.setLayoutParams(paramsOfViewToBottom);
            bottomParent.addView(viewToUpper, 0);
            upperParent.addView(viewToBottom, 0);
            // The media overlay z-order decides which surface draws on top: viewToUpper is placed
            // over the other media surface and viewToBottom is placed under it.
            viewToBottom.setZOrderMediaOverlay(false);
            viewToUpper.setZOrderMediaOverlay(true);
        }
    }

    public boolean turnLightOn()
    {
        return streamingManager.turnLightOn();
    }

    public boolean turnLightOff()
    {
        return streamingManager.turnLightOff();
    }

    public final void setRemoteWindowEventListener(final RTCRemoteWindowEventListener remoteWindowEventListener)
    {
        conferenceEngine.setRemoteWindowEventListener(remoteWindowEventListener);
    }

    public final int setAudioLevelMonitorEnabled(final boolean enable)
    {
        return conferenceEngine.enableFarendVoiceLevel(enable);
    }

    public final void setAudioLevelCallback(RTCAudioLevelCallback audioLevelCallback)
    {
        conferenceEngine.setAudioLevelCallback(audioLevelCallback);
    }

    public final void setCameraParamSelectListener(RTCCameraParamSelectListener listener)
    {
        cameraParamSelectListener = listener;
    }

    public final void setStreamingPreviewCallback(StreamingPreviewCallback streamingPreviewCallback)
    {
        this.streamingPreviewCallback = streamingPreviewCallback;
    }

    public final void setSurfaceTextureCallback(SurfaceTextureCallback surfaceTextureCallback)
    {
        streamingManager.setSurfaceTextureCallback(surfaceTextureCallback);
    }

    public final void setAudioSourceCallback(AudioSourceCallback audioSourceCallback)
    {
        this.audioSourceCallback = audioSourceCallback;
    }

    public final void setConferenceStateListener(RTCConferenceStateChangedListener conferenceStateListener)
    {
        // Stored both in the session and locally, because session events and capture-manager
        // states reach the listener by separate paths.
        conferenceEngine.setConferenceStateListener(conferenceStateListener);
        this.conferenceStateListener = conferenceStateListener;
    }

    public final void setMediaSubscribeCallback(RTCMediaSubscribeCallback mediaSubscribeCallback)
    {
        conferenceEngine.setMediaSubscribeCallback(mediaSubscribeCallback);
    }

    public void setRTCStreamStatsCallback(RTCStreamStatsCallback mediaSubscribeCallback)
    {
        conferenceEngine.setStreamStatsCallback(mediaSubscribeCallback);
    }

    public final void setUserEventListener(RTCUserEventListener userEventListener)
    {
        conferenceEngine.setUserEventListener(userEventListener);
    }

    public void setLocalWindowPosition(int position, int marginPercent, int widthPercent, int heightPercent)
    {
        conferenceEngine.setLocalWindowPosition(position, marginPercent, widthPercent, heightPercent);
    }

    /**
     * @param remoteVideoWindow 新增的窗口
     */
    public void addRemoteWindow(RTCVideoWindow remoteVideoWindow)
    {
        conferenceEngine.addRemoteWindow(remoteVideoWindow);
    }

    public void setConferenceOptions(RTCConferenceOptions conferenceOptions)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "setConferenceOptions");
        conferenceEngine.setConferenceOptions(conferenceOptions);
    }

    /**
     * Turns on native capture logging and also gates the per-frame debug logs in both frame
     * callbacks; the session log level is 2 when enabled and 4 when disabled.
     */
    public void setDebugLoggingEnabled(boolean enabled)
    {
        streamingManager.setNativeLoggingEnabled(enabled);

        if (enabled)
        {
            conferenceEngine.setLogLevel(2);
        }
        else
        {
            conferenceEngine.setLogLevel(4);
        }

        debugLoggingEnabled = enabled;
    }

    public void mute(RTCAudioSource audioSource)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "mute audioSource : " + audioSource);
        // MIC muting goes through the capture manager and works at any time. SPEAKER muting goes
        // to the session and is silently ignored unless a conference has started, and every other
        // source does nothing.
        switch (audioSource)
        {
        case MIC:
            streamingManager.mute(true);
            break;

        case SPEAKER:

            if (conferenceStarted)
            {
                conferenceEngine.setSpeakerMuted(true);
            }
            break;

        default:
            break;
        }
    }

    public void unMute(RTCAudioSource audioSource)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "unmute audioSource : " + audioSource);
        switch (audioSource)
        {
        case MIC:
            streamingManager.mute(false);
            break;

        case SPEAKER:

            // As in mute, a speaker change before a successful join does nothing, so it must be
            // repeated after joining.
            if (conferenceStarted)
            {
                conferenceEngine.setSpeakerMuted(false);
            }
            break;

        default:
            break;
        }
    }

    public boolean isSpeakerMuted()
    {
        return conferenceEngine.isSpeakerMuted();
    }

    public int publishLocalVideo()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "publishLocalVideo");
        // The session's result code is returned unchanged; publishing only affects frames pushed
        // after conferenceStarted, as fed by onPreviewFrame.
        return conferenceEngine.startLocalVideoPublish();
    }

    public int unpublishLocalVideo()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "unpublishLocalVideo");
        return conferenceEngine.stopLocalVideoPublish();
    }

    public int publishLocalAudio()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "publishLocalAudio");
        return conferenceEngine.startLocalAudioPublish();
    }

    public int unpublishLocalAudio()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "unpublishLocalAudio");
        return conferenceEngine.stopLocalAudioPublish();
    }

    /**
     * Maps the capture manager's states to conference states with a code of 0 for READY,
     * OPEN_CAMERA_FAIL and AUDIO_RECORDING_FAIL only. Any other state is only logged, and extra is
     * never read.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "onStateChanged: " + streamingState);
        switch (streamingState)
        {
        case READY:

            // READY is the first point at which cameraFacingId comes from the setting; before it,
            // onPreviewFrame sees a null facing id.
            if (videoEnabled && cameraStreamingSetting != null) // 视频流
            {
                cameraFacingId = cameraStreamingSetting.getCameraFacingId();
            }

            ready = true;
            if (conferenceStateListener != null)
            {
                conferenceStateListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
            }
            break;

        case OPEN_CAMERA_FAIL:
            if (conferenceStateListener != null)
            {
                conferenceStateListener.onConferenceStateChanged(RTCConferenceState.OPEN_CAMERA_FAIL, 0);
            }
            break;

        case AUDIO_RECORDING_FAIL:
            if (conferenceStateListener != null)
            {
                conferenceStateListener.onConferenceStateChanged(RTCConferenceState.AUDIO_RECORDING_FAIL, 0);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onRestartStreamingHandled(int i)
    {
        // Returning false leaves restart handling to the capture manager.
        return false;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list)
    {
        // Without a listener null is returned, which leaves the preview size choice to the capture
        // manager.
        if (cameraParamSelectListener != null)
        {
            return cameraParamSelectListener.onPreviewSizeSelected(list);
        }

        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list)
    {
        // Always returns -1 and never picks an entry from the offered ranges.
        return -1;
    }

    /**
     * Each frame goes to the user preview callback and then to the frame capturer before the
     * conference check, so preview hooks and captureFrame work even outside a conference. The
     * return value is false when the frame was not pushed to the session and true when it was.
     */
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime)
    {
        if (previewWidth != width || previewHeight != height)
        {
            Logger.DEFAULT.info("RTCConferenceManager", "onPreviewFrame " + width + " x " + height + ", " + rotatedDegrees + ", " + fmt);
            previewWidth = width;
            previewHeight = height;
        }

        if (streamingPreviewCallback != null)
        {
            streamingPreviewCallback.onPreviewFrame(data, width, height, rotatedDegrees, fmt, tsInNanoTime);
        }

        // Hands every frame to the capture helper, which serves a captureFrame request once one is
        // pending.
        frameCapturer.inputFrame(data, width, height, rotatedDegrees, fmt);

        if (debugLoggingEnabled)
        {
            Logger.DEFAULT.debug("RTCConferenceManager", "input video " + width + " x " + height + ", " + rotatedDegrees + ", " + fmt + ", timestamp = " + tsInNanoTime);
        }

        if (!isConferenceStarted())
        {
            return false;
        }

        // The session takes an int flag: 1 for NV21 frames and 0 for every other fourcc.
        int NV21 = 0;
        if (fmt == PLFourCC.FOURCC_NV21)
        {
            NV21 = 1;
        }

        boolean mirror;
        // The front-camera frame is passed with the encoding flag inverted. For example, front
        // camera with frontCameraMirror true gives encodingMirror true, so mirror is false; rear
        // camera with the default encodingMirror false also gives false.
        if (cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)
        {
            mirror = !isEncodingMirror();
        }
        else
        {
            mirror = isEncodingMirror();
        }

        // Passes the full array length rather than a size worked out from width and height, so the
        // capture manager's buffer layout decides how many bytes the session reads.
        conferenceEngine.inputVideoFrame(data, data.length, width, height, rotatedDegrees, mirror, NV21, tsInNanoTime);

        return true;
    }

    /**
     * Mirrors onPreviewFrame for audio: the user callback sees the buffer first, while its
     * position is untouched, and only joined conferences receive a copy.
     */
    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long tsInNanoTime, boolean isEof)
    {
        if (audioSourceCallback != null)
        {
            audioSourceCallback.onAudioSourceAvailable(byteBuffer, size, tsInNanoTime, isEof);
        }

        if (debugLoggingEnabled)
        {
            Logger.DEFAULT.debug("RTCConferenceManager", "input audio timestamp = " + tsInNanoTime);
        }

        if (!isConferenceStarted())
        {
            return;
        }

        if (audioBuffer == null || audioBuffer.length != size)
        {
            audioBuffer = new byte[size];
        }
        // Advances the buffer's position by size and needs that many bytes remaining; otherwise
        // ByteBuffer.get throws BufferUnderflowException and nothing reaches the session.
        byteBuffer.get(audioBuffer, 0, size);

        // The session receives the shared audioBuffer array, which is overwritten by the next
        // callback.
        conferenceEngine.inputAudioFrame(audioBuffer, size, tsInNanoTime);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int code)
    {
        // Returning false leaves recording-failure handling to the capture manager.
        return false;
    }

    public boolean setPreviewMirror(boolean mirror)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "setPreviewMirror: " + mirror);
        // Only changes the local preview; outgoing conference frames follow encodingMirror
        // instead.
        return streamingManager.setPreviewMirror(mirror);
    }

    public boolean setEncodingMirror(boolean mirror)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "setEncodingMirror: " + mirror);
        // Takes effect from the next pushed frame and lasts until the next switchCamera; the
        // method always reports success.
        encodingMirror = mirror;
        return true;
    }

    private boolean isEncodingMirror()
    {
        return encodingMirror;
    }

    /**
     * 设置人脸美型参数
     */
    public final void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting faceBeautySetting)
    {
        streamingManager.updateFaceBeautySetting(faceBeautySetting);
    }

    /**
     * 设置美颜、滤镜参数
     */
    public final void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE videoFilterType)
    {
        streamingManager.setVideoFilterType(videoFilterType);
    }

    public void captureFrame(final RTCFrameCapturedCallback callback)
    {
        Logger.DEFAULT.info("RTCConferenceManager", "captureFrame");

        // Fails with code 1 when capture is not READY and with code 2 while an earlier request is
        // still pending; otherwise the request is stored and fulfilled from a later onPreviewFrame
        // call.
        if (!ready)
        {
            callback.onFrameCaptureFailed(1);
        }
        else if (frameCapturer.isCaptureRequested())
        {
            callback.onFrameCaptureFailed(2);
        }
        else
        {
            frameCapturer.setCaptureRequested(true, callback);
        }
    }

    public int getMaxZoom()
    {
        return streamingManager.getMaxZoom();
    }

    public boolean isZoomSupported()
    {
        return streamingManager.isZoomSupported();
    }

    public void setZoomValue(int value)
    {
        streamingManager.setZoomValue(value);
    }

    public int getZoom()
    {
        return streamingManager.getZoom();
    }

    public int getMinExposureCompensation()
    {
        return streamingManager.getMinExposureCompensation();
    }

    public int getMaxExposureCompensation()
    {
        return streamingManager.getMaxExposureCompensation();
    }

    public void setExposureCompensation(int value)
    {
        streamingManager.setExposureCompensation(value);
    }

    public void setFocusAreaIndicator(ViewGroup indicatorRotateLayout, View indicatorView)
    {
        streamingManager.setFocusAreaIndicator(indicatorRotateLayout, indicatorView);
    }

    public void doSingleTapUp(int x, int y)
    {
        streamingManager.doSingleTapUp(x, y);
    }

    public void destroy()
    {
        Logger.DEFAULT.info("RTCConferenceManager", "destroy");
        // Capture is stopped through the guarded methods first, so the capture manager is paused
        // and recording halted before it is destroyed; the session is released last.
        stopVideoCapture();  // 销毁之前停止摄像头预览
        stopAudioCapture();  // 销毁之前停止录音
        streamingManager.destroy();
        conferenceEngine.release();
    }
}
