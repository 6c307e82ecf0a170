/*
 * Connects a real-time conference engine (MeetingSession) with a StreamingManager push stream.
 * While a conference runs, local audio and video frames go to the engine. Otherwise they go
 * straight to the streaming manager. When both are active, the engine's mixed output returns
 * through videoDataCallback and audioDataCallback and is forwarded into the stream. The static
 * init must run before startConference, and prepare must run before startStreaming; the flags
 * streamingStarted, conferenceStarted and frameInputEnabled decide where frames may flow. The
 * class is also the StreamingManager's state listener, turning READY into a conference READY event
 * and passing every state on.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;

import com.qiniu.pili.droid.rtcstreaming.core.MeetingSession;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;

import java.util.Arrays;
import java.util.List;

/**
 * Registered as the state listener of each StreamingManager created in prepare, so onStateChanged
 * sees every push-stream state.
 */
public class RTCStreamingManager implements StreamingStateChangedListener {

    /**
     * The application context, not the caller's, is kept because prepare builds a new
     * StreamingManager from it long after construction.
     */
    private Context appContext;
    /**
     * Created in the constructor and released in destroy; every conference call goes through it,
     * so it is never null after construction.
     */
    private MeetingSession rtcEngine;
    /**
     * Stays null until prepare; most methods check for null, but adjustVideoBitrate does not.
     */
    private StreamingManager streamingManager;
    /**
     * Used only by setMixDataCallbackEnabled, which is reached from caller threads and from the
     * engine's join-room callbacks.
     */
    private final Object lock = new Object();
    private boolean streamingStarted = false;
    private boolean conferenceStarted = false;
    private RTCConferenceStateChangedListener conferenceStateListener;
    private StreamingStateChangedListener streamingStateListener;
    private StreamStatusCallback streamStatusCallback;
    private StreamingSessionListener streamingSessionListener;
    private RTCFrameMixedCallback mixedFrameCallback;
    private boolean debugLoggingEnabled = false;
    private boolean micMuted = false;
    /**
     * Gates both inputAudioFrame/inputVideoFrame and forwarding from the mix callbacks; stop
     * methods clear it first and then set it to whether the other side is still running.
     */
    private boolean frameInputEnabled = false;
    /**
     * False only for audio-only codec types; given to MeetingSession and checked by
     * inputVideoFrame.
     */
    private boolean videoEnabled = true;
    /**
     * Set only after setMixDataCallbackEnabled returned 0, or after a disable that kept the engine
     * callbacks attached because streaming and a conference both still run.
     */
    private boolean mixedFrameCallbackEnabled = false;
    /**
     * Volatile because mute/unMute write it on a caller thread while the engine's audio callback
     * reads it.
     */
    private volatile boolean mixAudioMuted = false;

    /**
     * Last input frame size, kept only so inputVideoFrame logs when the size changes.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private AVCodecType codecType = AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC;

    /**
     * Receives the engine's mixed video frame, hands it to the user's mixed-frame callback, then
     * pushes it into the stream when streaming runs.
     */
    private MeetingSession.VideoMixDataCallback videoDataCallback = new MeetingSession.VideoMixDataCallback() {
        @Override
        public void onVideoFrameMixed2(byte[] data, int width, int height, int rotation, boolean isExternal, int fmt, long ts) {
            // The engine timestamp is scaled by 1,000,000 before use, e.g. ts 40 becomes pts
            // 40,000,000.
            long pts = ts * 1000 * 1000;
            // The user's callback gets every mixed frame first; if streaming has not started, the
            // method returns so only that callback sees it.
            if (mixedFrameCallback != null && mixedFrameCallbackEnabled) {
                mixedFrameCallback.onVideoFrameMixed(data, width, height, fmt, pts);
                if (!isStreamingStarted()) {
                    return;
                }
            }
            if (streamingStarted && frameInputEnabled) {
                if (debugLoggingEnabled) {
                    Logger.debugLogger.debug("RTCStreamingManager", "output video timestamp = " + pts);
                }

                // The engine reports fmt 1 for NV21 and anything else as I420, the inverse of the
                // mapping in inputVideoFrame.
                int format = (fmt == 1 ? PLFourCC.FOURCC_NV21 : PLFourCC.FOURCC_I420);
                streamingManager.inputVideoFrame(data, width, height, rotation, isExternal, format, pts);
            }
        }
    };

    private MeetingSession.AudioMixDataCallback audioDataCallback = new MeetingSession.AudioMixDataCallback() {
        @Override
        public void onAudioFrameMixed2(byte[] pcm, int sampleRate, long ts) {
            if (mixedFrameCallback != null && mixedFrameCallbackEnabled) {
                mixedFrameCallback.onAudioFrameMixed(pcm, ts);
                if (!isStreamingStarted()) {
                    return;
                }
            }
            // Zeroing happens in place and after the user's callback, so that callback still
            // receives the unmuted mixed audio while the stream gets silence.
            if (mixAudioMuted) {
                Arrays.fill(pcm, (byte) 0);
            }
            if (streamingStarted && frameInputEnabled) {
                if (debugLoggingEnabled) {
                    Logger.debugLogger.debug("RTCStreamingManager", "output audio timestamp = " + ts);
                }
                streamingManager.inputAudioFrame(pcm, ts, false);
            }
        }
    };

    public RTCStreamingManager(Context context) {
        this(context, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    public RTCStreamingManager(Context context, AVCodecType avCodecType) {
        appContext = context.getApplicationContext();
        // Audio-only codec types turn video off, so the engine is created without video and
        // inputVideoFrame refuses frames.
        if (avCodecType == AVCodecType.HW_AUDIO_CODEC || avCodecType == AVCodecType.SW_AUDIO_CODEC) {
            videoEnabled = false;
        }
        // The two hardware-video types are replaced by the YUV-input variant, so the
        // StreamingManager is built for the byte-array frames that inputVideoFrame and the mix
        // callback push into it.
        if (avCodecType == AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC || avCodecType == AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC) {
            avCodecType = AVCodecType.HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC;
        }

        this.codecType = avCodecType;

        rtcEngine = new MeetingSession(videoEnabled);
        Logger.debugLogger.debug("RTCStreamingManager", "create RTCStreamingManager " + avCodecType);
    }

    public static int init(Context context, int room) {
        return init(context.getApplicationContext(), room, null);
    }

    public static int init(Context context, int room, String serverAddress) {
        return init(context, "YOUR_APP_KEY", "YOUR_APP_SECRET", room, serverAddress, null);
    }

    public static int init(Context context, String appKey, String appSecret, int room, String server) {
        return init(context, appKey, appSecret, room, server, null);
    }

    /**
     * Initializes StreamingEnv, then the conference SDK, and returns the SDK's result code;
     * startConference checks MeetingSession.isSdkInited before joining.
     */
    public static int init(Context context, String appKey, String appSecret, int room, String server, String zone) {
        Logger.debugLogger.debug("RTCStreamingManager", "init");
        StreamingEnv.init(context.getApplicationContext());
        return MeetingSession.initSdk(context, appKey, appSecret, room, server, zone);
    }

    public static void deinit() {
        Logger.debugLogger.debug("RTCStreamingManager", "deinit");
        MeetingSession.uninitSdk();
    }

    /**
     * The streaming manager is destroyed only if prepare created one; the engine is always
     * released.
     */
    public void destroy() {
        Logger.debugLogger.debug("RTCStreamingManager", "destroy");
        if (streamingManager != null) {
            streamingManager.destroy();
        }
        rtcEngine.release();
    }

    /**
     * @param profile the StreamingProfile to set
     * @brief set streaming profile
     */
    public void setStreamingProfile(StreamingProfile profile) {
        if (streamingManager != null) {
            streamingManager.setStreamingProfile(profile);
        }
    }

    /**
     * @brief to adjust the video bitrate of encoding
     */
    public boolean adjustVideoBitrate(int bitrate) {
        // Needs prepare to have run, because streamingManager is used without a null check.
        return streamingManager.adjustVideoBitrate(bitrate);
    }

    /**
     * @brief set RTC conference handler
     */
    public final void setConferenceStateListener(RTCConferenceStateChangedListener conferenceStateListener) {
        // Kept locally as well so onStateChanged can report READY to the same listener.
        rtcEngine.setConferenceStateListener(conferenceStateListener);
        this.conferenceStateListener = conferenceStateListener;
    }

    /**
     * @brief set user event handler
     */
    public final void setUserEventListener(RTCUserEventListener userEventListener) {
        rtcEngine.setUserEventListener(userEventListener);
    }

    /**
     * @brief set remote window event handler
     */
    public final void setRemoteWindowEventListener(RTCRemoteWindowEventListener remoteWindowEventListener) {
        rtcEngine.setRemoteWindowEventListener(remoteWindowEventListener);
    }

    /**
     * @brief set audio level monitor handler
     */
    public final void setAudioLevelCallback(RTCAudioLevelCallback audioLevelCallback) {
        rtcEngine.setAudioLevelCallback(audioLevelCallback);
    }

    /**
     * @brief set audio level monitor enabled flag
     */
    public final int setAudioLevelMonitorEnabled(boolean enabled) {
        return rtcEngine.enableFarendVoiceLevel(enabled);
    }

    public final void setStreamingStateListener(StreamingStateChangedListener streamingStateListener) {
        // Only stored; onStateChanged forwards every streaming state to it after its own handling.
        this.streamingStateListener = streamingStateListener;
    }

    /**
     * @param listener StreamStatusCallback to set
     * @brief set streaming status listener
     */
    public final void setStreamStatusCallback(StreamStatusCallback listener) {
        // Stored even before prepare, so prepare can reapply it to the new StreamingManager; a
        // null listener is stored but not passed on.
        if (listener != null && streamingManager != null) {
            streamingManager.setStreamStatusCallback(listener);
        }
        this.streamStatusCallback = listener;
    }

    /**
     * @param listener StreamingSessionListener to set
     * @brief set streaming session listener
     */
    public final void setStreamingSessionListener(StreamingSessionListener listener) {
        if (listener != null && streamingManager != null) {
            streamingManager.setStreamingSessionListener(listener);
        }
        this.streamingSessionListener = listener;
    }

    public final void setMixedFrameCallback(RTCFrameMixedCallback mixedFrameCallback) {
        // Only stored; frames reach it after setMixedFrameCallbackEnabled(true) succeeds.
        this.mixedFrameCallback = mixedFrameCallback;
    }

    /**
     * @param enabled to turn on or turn off debug logging
     * @brief set if native logging should be enabled
     */
    public void setDebugLoggingEnabled(boolean enabled) {
        // Stored so prepare can reapply it to a freshly created StreamingManager; the engine log
        // level switches between two fixed levels.
        debugLoggingEnabled = enabled;
        if (streamingManager != null) {
            streamingManager.setNativeLoggingEnabled(enabled);
        }

        if (enabled) {
            rtcEngine.setLogLevel(2);
        } else {
            rtcEngine.setLogLevel(4);
        }
    }

    /**
     * @param enabled to enable or disable the mixed frame callback
     * @brief to enable or disable video mix data callback
     */
    public final void setMixedFrameCallbackEnabled(boolean enabled) {
        // The callback must be set first. If the engine call fails, mixedFrameCallbackEnabled
        // keeps its previous value.
        if (mixedFrameCallback == null) {
            Logger.debugLogger.error("RTCStreamingManager", "setmMixedFrameCallbackEnabled failed!");
            return;
        }
        int ret = (enabled || !(streamingStarted && conferenceStarted)) ? setMixDataCallbackEnabled(enabled) : 0;
        if (ret == 0) {
            mixedFrameCallbackEnabled = enabled;
        } else {
            Logger.debugLogger.error("RTCStreamingManager", "setmMixedFrameCallbackEnabled failed!");
        }
    }

    /**
     * @result true if audio and video stream start successfully, otherwise false
     * @brief start streaming
     */
    public boolean startStreaming() {
        // The push stream starts first. If a conference is already running, the mix callbacks are
        // then attached so the engine's mixed output feeds the stream. If attaching fails, the
        // stream is stopped again and false returned. The flags change only after both steps
        // succeed.
        Logger.debugLogger.debug("RTCStreamingManager", "startStreaming...");
        if (streamingManager == null) {
            Logger.debugLogger.error("RTCStreamingManager", "startStreaming failed , not prepared or streaming manager == null !");
            return false;
        }
        if (!streamingManager.startStreaming()) {
            Logger.debugLogger.error("RTCStreamingManager", "startStreaming failed !");
            return false;
        }

        if (conferenceStarted) {
            int ret = setMixDataCallbackEnabled(true);
            if (ret != 0) {
                Logger.debugLogger.error("RTCStreamingManager", "setMixCallbackEnabled failed !");
                streamingManager.stopStreaming();
                return false;
            }
        }

        streamingStarted = true;
        frameInputEnabled = true;
        Logger.debugLogger.debug("RTCStreamingManager", "startStreaming success !");
        return true;
    }

    /**
     * @brief pause streaming
     */
    public void pause() {
        Logger.debugLogger.debug("RTCStreamingManager", "pause");
        if (streamingManager != null) {
            streamingManager.pause();
        }
    }

    /**
     * @result true if successfully, otherwise false
     * @brief resume streaming
     */
    public boolean resume() {
        Logger.debugLogger.debug("RTCStreamingManager", "resume");
        // Returns true when prepare has not run, since there is nothing to resume.
        return streamingManager == null || streamingManager.resume();
    }

    /**
     * @param streamingProfile StreamingProfile to set
     * @result true if succeed, otherwise false
     * @brief prepare streaming
     */
    public boolean prepare(StreamingProfile streamingProfile) {
        // Each call builds a new StreamingManager and reapplies this listener, the logging flag
        // and the stored status and session listeners.
        Logger.debugLogger.debug("RTCStreamingManager", "prepare");
        streamingManager = new StreamingManager(appContext, codecType);
        streamingManager.setStreamingStateListener(this);
        setDebugLoggingEnabled(debugLoggingEnabled);
        setStreamStatusCallback(streamStatusCallback);
        setStreamingSessionListener(streamingSessionListener);
        if (streamingProfile != null) {
            // The mix size comes from the profile's 16:9 encoding size, with the larger side as
            // width for landscape and as height otherwise, e.g. 1280x720 gives 1280x720 landscape
            // and 720x1280 portrait.
            StreamingProfile.VideoEncodingSize videoEncodingSize = streamingProfile.getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            if (streamingProfile.getEncodingOrientation() == StreamingProfile.ENCODING_ORIENTATION.LAND) {
                rtcEngine.setMixVideoSize(Math.max(videoEncodingSize.width, videoEncodingSize.height), Math.min(videoEncodingSize.width, videoEncodingSize.height));
            } else {
                rtcEngine.setMixVideoSize(Math.min(videoEncodingSize.width, videoEncodingSize.height), Math.max(videoEncodingSize.width, videoEncodingSize.height));
            }
        }
        // A null profile skips the mix-size step and is passed to the StreamingManager unchanged.
        return streamingManager.prepare(streamingProfile);
    }

    /**
     * @result true if successfully, otherwise false
     * @brief stop streaming
     */
    public boolean stopStreaming() {
        Logger.debugLogger.debug("RTCStreamingManager", "stopStreaming...");
        if (streamingManager == null) {
            Logger.debugLogger.error("RTCStreamingManager", "stopStreaming failed , not prepared or streaming manager == null !");
            return false;
        }

        // Input is gated and the mix callbacks detached before the manager stops, so no frame is
        // pushed into a stopping stream.
        frameInputEnabled = false;
        setMixDataCallbackEnabled(false);

        streamingManager.stopStreaming();
        streamingStarted = false;
        // Input reopens if a conference still runs, so local frames keep reaching the engine.
        frameInputEnabled = conferenceStarted;
        Logger.debugLogger.debug("RTCStreamingManager", "stopStreaming success !");
        return true;
    }

    /**
     * @brief start conference
     */
    public void startConference(final String roomName, String userId, String token, final RTCStartConferenceCallback callback) {
        Logger.debugLogger.debug("RTCStreamingManager", "startConference...");
        // Without an initialized SDK the callback gets failure code -4 and no join is tried.
        if (!MeetingSession.isSdkInited()) {
            notifyConferenceResult(callback, -4);
            return;
        }

        // On join success the conference is started internally; if that fails, the room is left
        // again, and the failure has already been reported to the callback.
        rtcEngine.joinRoom(roomName, userId, token, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinRoomSuccess() {
                if (!startConferenceInternal(callback)) {
                    rtcEngine.leaveRoom();
                }
            }

            @Override
            public void onJoinRoomFailed(int errorCode) {
                notifyConferenceResult(callback, errorCode);
            }
        });
    }

    /**
     * Same flow as the other startConference, but joins through joinRoomWithAppKey with a role and
     * server address.
     */
    public void startConference(final String roomName, String userId, int role, String token, String serverAddress, final RTCStartConferenceCallback callback) {
        Logger.debugLogger.debug("RTCStreamingManager", "startConference...");
        if (!MeetingSession.isSdkInited()) {
            notifyConferenceResult(callback, -4);
            return;
        }

        rtcEngine.joinRoomWithAppKey(roomName, userId, role, token, serverAddress, new MeetingSession.OnJoinRoomListener() {
            @Override
            public void onJoinRoomSuccess() {
                if (!startConferenceInternal(callback)) {
                    rtcEngine.leaveRoom();
                }
            }

            @Override
            public void onJoinRoomFailed(int errorCode) {
                notifyConferenceResult(callback, errorCode);
            }
        });
    }

    /**
     * @brief stop conference
     */
    public void stopConference() {
        Logger.debugLogger.debug("RTCStreamingManager", "stopConference...");
        // Mirrors stopStreaming: gate input and detach mix callbacks, stop the engine's streaming
        // and leave, then reopen input only if the push stream still runs.
        frameInputEnabled = false;
        setMixDataCallbackEnabled(false);

        rtcEngine.stopRTCStreaming();
        rtcEngine.leaveRoom();
        conferenceStarted = false;
        frameInputEnabled = streamingStarted;
        Logger.debugLogger.debug("RTCStreamingManager", "stopConference success !");
    }

    public List<String> getParticipants() {
        return rtcEngine.getJoinedUsers();
    }

    public int getParticipantsCount() {
        return rtcEngine.getUserCount();
    }

    /**
     * @param viewId to kickout the specified user's remote render
     * @brief to kickout an User
     */
    public boolean kickoutUser(int viewId) {
        // Targets the room the engine currently reports as joined.
        return rtcEngine.kickoutUserByViewId(rtcEngine.getRoomName(), viewId);
    }

    /**
     * @param userId the user to kickout
     * @brief to kickout an User
     */
    public boolean kickoutUser(String userId) {
        return rtcEngine.kickoutUser(rtcEngine.getRoomName(), userId);
    }

    /**
     * @param pcmData  to send
     * @param timeUsed the pcm timestamp
     * @brief send pcm to RTC peers
     */
    public boolean inputAudioFrame(byte[] pcmData, long timeUsed) {
        // Frames are refused unless streaming or a conference runs and input is open. The
        // 2048-byte size check comes after these gates, so a gated call returns false instead of
        // throwing.
        if (!streamingStarted && !conferenceStarted) {
            Logger.debugLogger.error("RTCStreamingManager", "inputAudioFrame failed, streaming or conference not started !");
            return false;
        }
        if (!frameInputEnabled) {
            return false;
        }
        if (debugLoggingEnabled) {
            Logger.debugLogger.debug("RTCStreamingManager", "input audio timestamp = " + timeUsed);
        }
        if (pcmData.length != 2048) {
            throw new IllegalArgumentException("The audio sample size must be 2048 bytes !");
        }
        // Mic mute zeroes the caller's buffer in place before it is sent anywhere.
        if (micMuted) {
            for (int i = 0; i < pcmData.length; i++) {
                pcmData[i] = 0;
            }
        }
        // During a conference audio goes to the engine, whose mixed output reaches the stream
        // through audioDataCallback; otherwise it goes straight to the stream.
        if (conferenceStarted) {
            rtcEngine.inputAudioFrame(pcmData, pcmData.length, timeUsed);
        } else {
            streamingManager.inputAudioFrame(pcmData, timeUsed, false);
        }
        return true;
    }

    /**
     * @param data to send
     * @result true if succeed, otherwise false
     * @brief send video frame to RTC peers
     */
    public boolean inputVideoFrame(byte[] data, int width, int height, int rotation, boolean isTextureFrame, int fmt, long timestamp) {
        // The size is tracked before any check, so even refused frames update it.
        if (videoWidth != width || videoHeight != height) {
            Logger.debugLogger.debug("RTCStreamingManager", "inputVideoFrame " + width + " x " + height + ", " + rotation + ", " + fmt);
            videoWidth = width;
            videoHeight = height;
        }
        if (!streamingStarted && !conferenceStarted) {
            Logger.debugLogger.error("RTCStreamingManager", "inputVideoFrame failed, streaming or conference not started !");
            return false;
        }
        if (!videoEnabled) {
            Logger.debugLogger.error("RTCStreamingManager", "inputVideoFrame failed, not support send video frame in pure audio mode !");
            return false;
        }
        if (!frameInputEnabled) {
            return false;
        }
        if (debugLoggingEnabled) {
            Logger.debugLogger.debug("RTCStreamingManager", "input video timestamp = " + timestamp);
        }

        // Only I420 and NV21 are accepted, and only after the gates; a refused call returns false
        // without checking the format.
        if (fmt != PLFourCC.FOURCC_I420 && fmt != PLFourCC.FOURCC_NV21) {
            throw new IllegalArgumentException("Only support I420 or NV21 format !");
        }

        // The engine takes 1 for NV21 and 0 for I420; the direct streaming path keeps the FourCC
        // value.
        int format = (fmt == PLFourCC.FOURCC_NV21) ? 1 : 0;
        if (conferenceStarted) {
            rtcEngine.inputVideoFrame(data, data.length, width, height, rotation, isTextureFrame, format, timestamp);
        } else {
            streamingManager.inputVideoFrame(data, width, height, rotation, isTextureFrame, fmt, timestamp);
        }

        return true;
    }

    public void setLocalWindowPosition(int order, int zoomMode, int renderMode, int backColor) {
        rtcEngine.setLocalWindowPosition(order, zoomMode, renderMode, backColor);
    }

    /**
     * @param renderWindow remote render view to set
     * @brief add a remote render window
     */
    public void addRemoteWindow(RTCVideoWindow renderWindow) {
        rtcEngine.addRemoteWindow(renderWindow);
    }

    /**
     * @param source audio source to mute
     * @brief mute an audio stream, such as mic, speaker
     */
    public void mute(RTCAudioSource source) {
        // MIXAUDIO and SPEAKER take effect only while a conference runs and are ignored otherwise.
        // MIC is always recorded and applied in inputAudioFrame.
        Logger.debugLogger.debug("RTCStreamingManager", "mute audioSource : " + source);
        switch (source) {
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = true;
                }
                break;
            case MIC:
                micMuted = true;
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    rtcEngine.setSpeakerMuted(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param source audio source to unmute
     * @brief unmute an audio stream, such as mic, speaker
     */
    public void unMute(RTCAudioSource source) {
        // Same rules as mute: MIXAUDIO and SPEAKER change only during a conference, MIC always.
        Logger.debugLogger.debug("RTCStreamingManager", "unmute audioSource : " + source);
        switch (source) {
            case MIXAUDIO:
                if (conferenceStarted) {
                    mixAudioMuted = false;
                }
                break;
            case MIC:
                micMuted = false;
                break;
            case SPEAKER:
                if (conferenceStarted) {
                    rtcEngine.setSpeakerMuted(false);
                }
                break;
            default:
                break;
        }
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
        rtcEngine.setConferenceOptions(options);
    }

    public boolean isStreamingStarted() {
        return streamingStarted;
    }

    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    /**
     * @result True if speaker is mute, otherwise false
     * @brief get speaker mute status
     */
    public boolean isSpeakerMuted() {
        return rtcEngine.isSpeakerMuted();
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        // READY is reported to the conference listener as RTCConferenceState.READY with 0.
        // DISCONNECTED and IOERROR close frame input but leave streamingStarted set. Every state
        // is then passed to the user's streaming listener.
        Logger.debugLogger.debug("RTCStreamingManager", "onStateChanged: " + state);
        switch (state) {
            case READY:
                if (conferenceStateListener != null) {
                    conferenceStateListener.onConferenceStateChanged(RTCConferenceState.READY, 0);
                }
                break;
            case DISCONNECTED:
            case IOERROR:
                frameInputEnabled = false;
                break;
            default:
                break;
        }

        if (streamingStateListener != null) {
            streamingStateListener.onStateChanged(state, extra);
        }
    }

    /**
     * A null callback is ignored; 0 means success and any other code is passed to
     * onStartConferenceFailed unchanged.
     */
    private void notifyConferenceResult(RTCStartConferenceCallback callback, int errorCode) {
        if (callback == null) {
            return;
        }
        if (errorCode == 0) {
            callback.onStartConferenceSuccess();
        } else {
            callback.onStartConferenceFailed(errorCode);
        }
    }

    /**
     * If streaming already runs, the mix callbacks are attached first so the engine's output feeds
     * the stream. Then the engine's streaming starts. On failure the callbacks are detached, the
     * code reported, and false returned so the caller leaves the room.
     */
    private boolean startConferenceInternal(RTCStartConferenceCallback callback) {
        Logger.debugLogger.debug("RTCStreamingManager", "startConferenceInternal...");
        if (streamingStarted) {
            int ret = setMixDataCallbackEnabled(true);
            if (ret != 0) {
                notifyConferenceResult(callback, ret);
                return false;
            }
        }
        int ret = rtcEngine.startRTCStreaming();
        if (ret != 0) {
            Logger.debugLogger.error("RTCStreamingManager", "joinRoom failed !");
            setMixDataCallbackEnabled(false);
            notifyConferenceResult(callback, ret);
            return false;
        }

        conferenceStarted = true;
        frameInputEnabled = true;
        Logger.debugLogger.debug("RTCStreamingManager", "joinRoom success !");
        notifyConferenceResult(callback, 0);
        return true;
    }

    /**
     * Checks the engine's current state first, so repeated enable or disable calls do nothing and
     * return 0. Callbacks are set before enabling and cleared before disabling; the engine's
     * result code is returned.
     */
    private int setMixDataCallbackEnabled(boolean enabled) {
        synchronized (lock) {
            int ret = 0;
            if (enabled && !rtcEngine.isMixDataCallbackEnabled()) {
                rtcEngine.setVideoMixCallback(videoDataCallback);
                rtcEngine.setAudioMixCallback(audioDataCallback);
                ret = rtcEngine.enableMixDataCallback();
                if (ret != 0) {
                    Logger.debugLogger.error("RTCStreamingManager", "failed to setMixDataCallbackEnabled !");
                    return ret;
                }
            } else if (!enabled && rtcEngine.isMixDataCallbackEnabled()) {
                rtcEngine.setVideoMixCallback(null);
                rtcEngine.setAudioMixCallback(null);
                ret = rtcEngine.disableMixDataCallback();
            }
            return ret;
        }
    }
}
