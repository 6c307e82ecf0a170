/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the callback on stream statistics (never called here: nothing is streamed).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
}
