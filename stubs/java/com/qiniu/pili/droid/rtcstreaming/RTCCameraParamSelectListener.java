/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the choice of a camera preview size.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.hardware.Camera;
import java.util.List;

public interface RTCCameraParamSelectListener {
    Camera.Size onPreviewSizeSelected(List<Camera.Size> list);
}
