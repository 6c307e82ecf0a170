/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * the audio frame callbacks (never called here: no audio).
 */
package com.youme.voiceengine;

public final class AudioMgr {
    private AudioMgr() {
    }

    public static void setAudioFrameCallback(YouMeAudioCallbackInterface callback) {
    }
}
