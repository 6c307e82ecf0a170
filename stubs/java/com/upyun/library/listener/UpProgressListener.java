/*
 * Stand-in for the UpYun Android SDK (com.upyun.library) used by the app: upload progress (the
 * app passes none).
 */
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
