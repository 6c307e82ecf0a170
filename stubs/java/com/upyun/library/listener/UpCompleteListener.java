/*
 * Stand-in for the UpYun Android SDK (com.upyun.library) used by the app: the end of an upload -
 * whether the storage service accepted it, and its answer (or the error).
 */
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
