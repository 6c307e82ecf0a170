/*
 * Stand-in for the app's fork of PictureSelector (com.luck.picture.lib) used by the app: tells a
 * tap that comes within 800 ms of the previous one (each method keeps its own time of the last tap).
 */
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {

    private static final long TIME = 800;

    private static long lastClickTime = -TIME;
    private static long lastClickTime2 = -TIME;
    private static long lastClickTime3 = -TIME;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < TIME;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick2() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime2 < TIME;
        lastClickTime2 = now;
        return fast;
    }

    public static boolean isFastDoubleClick3() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime3 < TIME;
        lastClickTime3 = now;
        return fast;
    }
}
