/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the callback on media subscriptions (never called here).
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCMediaSubscribeCallback {
}
