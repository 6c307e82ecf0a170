/*
 * Stand-in for PLDroidPlayer used by the app: the video size became known.
 */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
