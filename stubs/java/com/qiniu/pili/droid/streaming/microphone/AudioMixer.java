/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the audio mixer of a MediaStreamingManager (nothing is mixed here).
 */
package com.qiniu.pili.droid.streaming.microphone;

public class AudioMixer {
}
