/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * frames handed to the engine (refused here: false).
 */
package com.youme.voiceengine;

public final class NativeEngine {
    private NativeEngine() {
    }

    public static boolean inputAudioFrame(byte[] data, int length, long timestamp) {
        return false;
    }

    public static boolean inputVideoFrame(byte[] data, int length, int width, int height, int fmt, int rotation,
                                          int mirror, long timestamp) {
        return false;
    }

    public static void stopInputVideoFrame() {
    }
}
