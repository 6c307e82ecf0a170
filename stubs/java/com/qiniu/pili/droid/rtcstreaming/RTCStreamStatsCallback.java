/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the stream statistics of a user.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStreamStatsCallback {
    void onStreamStatsChanged(String userId, int statsType, int value);
}
