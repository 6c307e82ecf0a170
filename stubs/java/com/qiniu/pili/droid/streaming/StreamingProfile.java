/*
 * Stand-in for PLDroidMediaStreaming (com.qiniu.pili.droid.streaming) used by the in-tree Qiniu RTC
 * files (a camera/encoder/streaming device: nothing is captured, encoded or sent here):
 * the encoding profile (portrait, 480p).
 */
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {

    public enum ENCODING_ORIENTATION {
        LAND, PORT
    }

    public static class VideoEncodingSize {
        public final int width;
        public final int height;

        public VideoEncodingSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;

    public ENCODING_ORIENTATION getEncodingOrientation() {
        return encodingOrientation;
    }

    /** 480p in the given preview ratio, landscape (width the longer side). */
    public VideoEncodingSize getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO ratio) {
        return ratio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3 ? new VideoEncodingSize(640, 480)
                : new VideoEncodingSize(848, 480);
    }
}
