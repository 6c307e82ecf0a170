/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the microphone settings.
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean bluetoothSCOEnabled;
    private boolean captureAudioFrameOnly;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        this.bluetoothSCOEnabled = enabled;
        return this;
    }

    public MicrophoneStreamingSetting setCaptureAudioFrameOnly(boolean captureAudioFrameOnly) {
        this.captureAudioFrameOnly = captureAudioFrameOnly;
        return this;
    }
}
