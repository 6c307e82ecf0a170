/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the callback on the camera texture (never called here: no camera).
 */
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
}
