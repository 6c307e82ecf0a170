/*
 * Stand-in for the Baidu Map SDK used by the app (an outside renderer; no map is drawn): start-up
 * of the SDK, which needs nothing here.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
