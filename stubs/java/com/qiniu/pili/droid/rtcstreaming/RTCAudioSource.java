/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * which audio a manager takes: microphone, speaker or both mixed.
 */
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCAudioSource {
    MIC, SPEAKER, MIXAUDIO
}
