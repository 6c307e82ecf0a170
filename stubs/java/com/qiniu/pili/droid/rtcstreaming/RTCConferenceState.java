/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the states a conference reports.
 */
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCConferenceState {
    READY, RECONNECTING, RECONNECTED, RECONNECT_FAIL, VIDEO_PUBLISH_FAILED, VIDEO_PUBLISH_SUCCESS, AUDIO_PUBLISH_FAILED,
    AUDIO_PUBLISH_SUCCESS, USER_KICKOUT_BY_HOST, OPEN_CAMERA_FAIL, AUDIO_RECORDING_FAIL
}
