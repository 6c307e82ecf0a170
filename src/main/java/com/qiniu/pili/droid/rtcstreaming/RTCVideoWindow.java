/*
 * Wraps an RTCSurfaceView, with an optional parent View, as the target for one remote user's
 * video. The constructor sets up the shared VideoRenderer and the surface's EGL context. addRender
 * binds a user id to the surface and keeps the render index, which stopRender and clearRender
 * release. The window also holds its place in the mixed frame, as either an absolute pixel Rect or
 * a relative RectF, never both, and tells its WindowOwner whenever that place changes.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.youme.voiceengine.VideoRenderer;
import com.youme.voiceengine.video.EglBase;

public class RTCVideoWindow {
    /**
     * -1 means no render is bound; addRender stores the renderer's index here.
     */
    private int renderIndex = -1;
    private String renderId;
    private View parentView;
    private RTCSurfaceView surfaceView;
    private VideoRenderer renderer;
    private RectF relativeMixOverlayRect;
    private Rect absoluteMixOverlayRect;

    public interface WindowOwner {
        void onWindowChanged(RTCVideoWindow window);
    }

    /**
     * Notified after every change of the mix overlay rect.
     */
    private WindowOwner windowListener;

    public RTCVideoWindow(RTCSurfaceView view) {
        this(null, view);
    }

    /**
     * Errors from surface initialization are logged and rethrown, so a window never exists with an
     * uninitialized surface. The surface starts as a media overlay.
     */
    public RTCVideoWindow(View parent, RTCSurfaceView view) {
        parentView = parent;
        surfaceView = view;
        renderer = VideoRenderer.getInstance();
        VideoRenderer.init();
        try {
            surfaceView.init(EglBase.create().getEglBaseContext(), null);
        } catch (Exception e) {
            Logger.videoLogger.warn("RTCVideoWindow: " + e.getMessage());
            throw e;
        }
        surfaceView.setZOrderMediaOverlay(true);
    }

    public void setWindowChangeListener(WindowOwner listener) {
        windowListener = listener;
    }

    /**
     * Releases the render only if one is bound and keeps renderId, so getRenderId still names the
     * last user.
     */
    public void stopRender() {
        if (renderIndex >= 0) {
            VideoRenderer.deleteRender(renderIndex);
            renderIndex = -1;
        }
    }

    public void clearRender() {
        // Unlike stopRender, deletes without checking renderIndex and also forgets the user id.
        VideoRenderer.deleteRender(renderIndex);
        renderIndex = -1;
        renderId = null;
    }

    /**
     * Replaces renderId and renderIndex without deleting a render bound earlier.
     */
    public int addRender(String userId) {
        renderId = userId;
        renderIndex = VideoRenderer.addRender(userId, surfaceView);
        return renderIndex;
    }

    public String getRenderId() {
        return renderId;
    }

    public RTCSurfaceView getRTCSurfaceView() {
        return surfaceView;
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * Applied to the parent too, when present, so the surface's container hides along with it.
     */
    public void setVisibility(int visibility) {
        if (parentView != null) {
            parentView.setVisibility(visibility);
        }
        surfaceView.setVisibility(visibility);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(onTop);
        }
    }

    public Rect getAbsoluteMixOverlayRect() {
        return absoluteMixOverlayRect;
    }

    public RectF getRelativeMixOverlayRect() {
        return relativeMixOverlayRect;
    }

    /**
     * @param x,y,width,height as x,y,width,height    set the absolute position and size (origin point is upper left corner)
     * @brief to set the remote window overlay rect in mixed video frame
     */
    public void setAbsoluteMixOverlayRect(int x, int y, int width, int height) {
        // Negative values are rejected, zeros allowed. Width and height become right and bottom
        // edges, e.g. (10,20,100,50) gives Rect(10,20,110,70). The relative rect is cleared.
        if (x < 0 || y < 0 || width < 0 || height < 0) {
            throw new IllegalArgumentException("the param must > 0 !");
        }
        relativeMixOverlayRect = null;
        absoluteMixOverlayRect = new Rect(x, y, x + width, y + height);
        Logger.videoLogger.debug("RTCVideoWindow", "setAbsolutetMixOverlayRect " + absoluteMixOverlayRect.left + "," + absoluteMixOverlayRect.top + "," +
                absoluteMixOverlayRect.width() + "," + absoluteMixOverlayRect.height());
        if (windowListener != null) {
            windowListener.onWindowChanged(this);
        }
    }

    /**
     * @param x,y,width,height as x,y,width,height  set the relative position and size (based on mixed frame)
     * @brief to set the remote window overlay rect in mixed video frame
     */

    public void setRelativeMixOverlayRect(float x, float y, float width, float height) {
        // Each value is checked separately against 0..1, e.g. (0.5,0.5,0.25,0.25) gives
        // RectF(0.5,0.5,0.75,0.75). The absolute rect is cleared.
        if (x < 0.0f || x > 1.0f || y < 0.0f || y > 1.0f || width < 0.0f || width > 1.0f || height < 0.0f || height > 1.0f) {
            throw new IllegalArgumentException("the param must between 0.0 ~ 1.0 !");
        }
        absoluteMixOverlayRect = null;
        relativeMixOverlayRect = new RectF(x, y, x + width, y + height);
        Logger.videoLogger.debug("RTCVideoWindow", "setRelativeMixOverlayRect " + relativeMixOverlayRect.left + "," + relativeMixOverlayRect.top + "," +
                relativeMixOverlayRect.width() + "," + relativeMixOverlayRect.height());
        if (windowListener != null) {
            windowListener.onWindowChanged(this);
        }
    }
}
