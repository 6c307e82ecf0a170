/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * loading of the native engine library (nothing is loaded here).
 */
package com.youme.voiceengine.mgr;

import android.content.Context;

public final class YouMeManager {
    private YouMeManager() {
    }

    public static void setSOName(String soName) {
    }

    public static void Init(Context context) {
    }

    public static void Uninit() {
    }
}
