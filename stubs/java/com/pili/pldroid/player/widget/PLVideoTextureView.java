/*
 * Stand-in for PLDroidPlayer's PLVideoTextureView used by the app (a renderer: nothing is decoded
 * or drawn here). A FrameLayout that keeps the video path, the options and the play state
 * (start -> PLAYING, pause -> PAUSED, stopPlayback -> IDLE), answers its media controller
 * (which gets this view as its player, anchored on this view's parent) and keeps its size listener
 * (never called: no video is decoded).
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

/**
 * Only holds the path, the options and the play state; start moves to PLAYING only once a path is
 * set.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    public static final int ASPECT_RATIO_PAVED_PARENT = 4;

    private String videoPath;
    private AVOptions options;
    private PlayerState state = PlayerState.IDLE;
    private long position;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int aspectRatio;
    private int orientation;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
        this.position = 0;
        this.state = PlayerState.IDLE;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public void setDisplayAspectRatio(int ratio) {
        this.aspectRatio = ratio;
    }

    public void setDisplayOrientation(int degrees) {
        this.orientation = degrees;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    private View anchor() {
        return getParent() instanceof View ? (View) getParent() : this;
    }

    public void setMediaController(IMediaController controller) {
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(anchor());
        }
    }

    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void start() {
        if (videoPath != null) {
            state = PlayerState.PLAYING;
        }
    }

    @Override
    public void pause() {
        if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
            state = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        state = PlayerState.IDLE;
        position = 0;
    }

    @Override
    public long getDuration() {
        // Always 0 here, while the library reports the length of the loaded video;
        // getBufferPercentage likewise stays 0.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void seekTo(long pos) {
        this.position = pos;
    }

    @Override
    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }
}
