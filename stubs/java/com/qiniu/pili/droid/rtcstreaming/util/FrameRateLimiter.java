/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks: lets frames through at no more than the set fps
 * (shouldDrop is true for a frame that comes too soon after the last one let through).
 */
package com.qiniu.pili.droid.rtcstreaming.util;

import android.os.SystemClock;

public class FrameRateLimiter {

    private long intervalMs;
    private long lastFrameMs = -1;

    public void setFps(int fps) {
        intervalMs = fps > 0 ? 1000L / fps : 0;
    }

    public boolean shouldDrop() {
        long now = SystemClock.elapsedRealtime();
        if (lastFrameMs >= 0 && now - lastFrameMs < intervalMs) {
            return true;
        }
        lastFrameMs = now;
        return false;
    }
}
