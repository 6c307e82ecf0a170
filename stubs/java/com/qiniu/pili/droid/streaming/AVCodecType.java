/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the encoder kinds a streaming manager can use.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC, HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC,
    HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC, SW_AUDIO_CODEC, HW_AUDIO_CODEC
}
