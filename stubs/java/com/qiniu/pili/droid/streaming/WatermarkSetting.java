/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * a watermark setting (no watermark is drawn here).
 */
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}
