/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * the engine's audio frames (never called here).
 */
package com.youme.voiceengine;

public interface YouMeAudioCallbackInterface {
    void onAudioFrameCallback(String userId, byte[] data, int len, long timestamp);

    void onAudioFrameMixed(byte[] data, int len, long timestamp);
}
