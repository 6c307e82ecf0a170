/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the conference options, at their defaults (portrait 480x640 at 20 fps, 300-800 kbps,
 * software codec).
 */
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {

    public enum VIDEO_ENCODING_ORIENTATION {
        LAND, PORT
    }

    public VIDEO_ENCODING_ORIENTATION getVideoEncodingOrientation() {
        return VIDEO_ENCODING_ORIENTATION.PORT;
    }

    public int getVideoEncodingWidth() {
        return 480;
    }

    public int getVideoEncodingHeight() {
        return 640;
    }

    public int getVideoEncodingFps() {
        return 20;
    }

    public int getMinVideoBitrate() {
        return 300 * 1000;
    }

    public int getMaxVideoBitrate() {
        return 800 * 1000;
    }

    public int getStreamStatsInterval() {
        return 3;
    }

    public boolean isHardwareCodecEnabled() {
        return false;
    }
}
