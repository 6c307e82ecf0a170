/*
 * Stand-in for the classes of the Qiniu RTC streaming SDK (com.qiniu.pili.droid.rtcstreaming) that
 * the in-tree Qiniu files use but the tree lacks (no conference is held here):
 * the SurfaceView a remote user's video is shown on (nothing is rendered here).
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import com.youme.voiceengine.video.EglBase;

public class RTCSurfaceView extends SurfaceView {

    public RTCSurfaceView(Context context) {
        super(context);
    }

    public RTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, Object rendererEvents) {
    }
}
