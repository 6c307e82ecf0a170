/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the states a streaming manager reports.
 */
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY, IOERROR, DISCONNECTED, OPEN_CAMERA_FAIL, AUDIO_RECORDING_FAIL
}
