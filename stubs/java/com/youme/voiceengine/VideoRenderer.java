/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * the binding of users to the views their video is drawn on (kept by render index; nothing is
 * drawn here).
 */
package com.youme.voiceengine;

import android.view.SurfaceView;
import java.util.HashMap;
import java.util.Map;

public final class VideoRenderer {

    private static final VideoRenderer INSTANCE = new VideoRenderer();
    private static final Map<Integer, String> renders = new HashMap<>();
    private static int nextIndex;

    private VideoRenderer() {
    }

    public static VideoRenderer getInstance() {
        return INSTANCE;
    }

    public static void init() {
    }

    public static synchronized int addRender(String userId, SurfaceView view) {
        int index = nextIndex++;
        renders.put(index, userId);
        return index;
    }

    public static synchronized void deleteRender(int index) {
        renders.remove(index);
    }
}
