/*
 * Draws a playback control overlay for a video whose view is the first child of an anchor
 * FrameLayout. It drives playback both through the IMediaController.MediaPlayerControl and
 * directly through that PLVideoTextureView. It provides play/pause, mute, a seek bar, a time
 * readout and a full-screen dialog. A Handler carries two messages: 1 hides the overlay, and 2
 * refreshes progress about once a second while the overlay is showing and the video plays. Before
 * the buttons are used, the anchor, media player, fragment manager and video URL must be set,
 * because those paths read them without null checks.
 */
package com.renrevel.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.renrevel.R;
import com.renrevel.live.activity.VideoFullScrDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Locale;

public class HomeQnMediaController extends FrameLayout implements IMediaController {
    private Context context;
    private IMediaController.MediaPlayerControl player;
    private boolean showing;
    /**
     * Last playing state seen by updatePlayButton; setVisibleRunningStatue only pauses or resumes
     * when this is true.
     */
    private boolean wasPlaying;
    /**
     * True while the user drags the seek bar; it makes updateProgress skip and stops the refresh
     * loop from rescheduling.
     */
    private boolean seeking = false;
    private FragmentManager fragmentManager;
    private ButtonStateListener buttonStateListener;
    private ImageView fullScreenButton;
    private PlayListener playListener;
    private ImageButton pauseButton;
    private AudioManager audioManager;
    /**
     * Duration cached by the last updateProgress; the seek listener uses it to turn per-mille
     * progress back into milliseconds.
     */
    private long duration;
    private SeekBar seekBar;
    private TextView durationView;
    private TextView currentTimeView;
    /**
     * Milliseconds before the overlay auto-hides after being shown.
     */
    private int hideTimeout = 3000;
    private String videoUrl;

    public HomeQnMediaController(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeQnMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * When removed from the window, stops the anchored video and resets the icon to play.
     * Visibility is forced visible first, so hide only removes it if the player still reports
     * playing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (anchorView != null) {
            PLVideoTextureView mVideoView = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
            setPlayIcon(false);
            setVisibility(View.VISIBLE);
            hide();
        }
    }

    private void initView(Context context) {
        wasPlaying = false;
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        View root = LayoutInflater.from(context).inflate(R.layout.media_controller, this);

        pauseButton = root.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    togglePlayPause();
                    // Reshowing restarts the auto-hide countdown, so the overlay stays up after a
                    // tap.
                    showControls(hideTimeout);
                }
            });
        }

        seekBar = root.findViewById(R.id.mediacontroller_progress);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setThumbOffset(1);
        // Progress is per-mille of the duration: 30 s into a 120 s video gives 250.
        seekBar.setMax(1000);
        seekBar.setEnabled(true);

        durationView = root.findViewById(R.id.time);
        currentTimeView = root.findViewById(R.id.time_current);
        fullScreenButton = root.findViewById(R.id.ivFullScreen);
        // Removes the anchor from its parent and records its old index. It hands the anchor,
        // parent, index, button and URL to the dialog, then restarts playback and reports playing
        // to the listener.
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenButton.setVisibility(View.GONE);
                ViewGroup group = (ViewGroup) anchorView.getParent();
                int mOldIndex = group.indexOfChild(anchorView);
                group.removeView(anchorView);
                VideoFullScrDialog videoDialog = VideoFullScrDialog.newInstance();
                videoDialog.setmAnchor(anchorView);
                videoDialog.setIndex(mOldIndex);
                videoDialog.setVideoViewGroup(group);
                videoDialog.setIvFullScreen(fullScreenButton);
                videoDialog.setVideoUrl(videoUrl);
                videoDialog.show(fragmentManager, "work_progress");
                PLVideoTextureView mVideoView = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
                mVideoView.start();
                if (playListener != null) {
                    playListener.onPlayStateChanged(true);
                }
            }
        });

        CheckBox vol = root.findViewById(R.id.mute);
        vol.setVisibility(VISIBLE);
        // Checked sets full volume on both channels and unchecked silences them; it acts on the
        // video view, not the system audio stream.
        vol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PLVideoTextureView playView = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
                if (isChecked) {
                    playView.setVolume(1.0f, 1.0f);
                } else {
                    playView.setVolume(0.0f, 0.0f);
                }
            }
        });
    }

    public FragmentManager getManager() {
        return fragmentManager;
    }

    public void setManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Pauses if playing. Otherwise, when the view is IDLE it first sets the data source from
     * videoUrl, then starts and notifies the listener. Both paths refresh the icon, and a null
     * player makes this a no-op.
     */
    private void togglePlayPause() {
        if (player == null) {
            return;
        }

        if (getPlaying()) {
            player.pause();
        } else {
            PLVideoTextureView playView = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
            if (playView != null) {
                if (playView.getPlayerState() == PlayerState.IDLE) {
                    playView.setVideoPath(videoUrl);
                }
            }
            player.start();
            if (playListener != null) {
                playListener.onPlayStateChanged(true);
            }
        }
        updatePlayButton();
    }

    public void setmOnPlayListener(PlayListener listener) {
        playListener = listener;
    }

    /**
     * Pausing here does not call updatePlayButton, so wasPlaying stays true and a later visible
     * call resumes the video. A video the user paused stays paused once a refresh has cleared
     * wasPlaying.
     */
    public void setVisibleRunningStatue(boolean visible) {
        if (wasPlaying && player != null) {
            if (!visible && getPlaying()) {
                player.pause();
            }
            if (visible && !getPlaying()) {
                player.start();
            }
        }
    }

    /**
     * Truncates to whole seconds and adds an hour field only when needed: 3,725,000 ms gives
     * 01:02:05 and 65,000 ms gives 01:05.
     */
    private static String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Returns the current position in ms, or 0 without a player or during a drag. A zero duration
     * leaves the main progress unchanged. Buffer percent is scaled by 10 to the same 1000 scale,
     * so 40% becomes 400.
     */
    private long updateProgress() {
        if (player == null || seeking) {
            return 0;
        }

        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;

        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Message 1 hides the overlay; message 2 refreshes progress and reschedules itself while
     * showing, not seeking and playing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long position;
            switch (msg.what) {
                case 1:
                    hide();
                    break;
                case 2:
                    if (player != null && !getPlaying()) {
                        return;
                    }

                    position = updateProgress();
                    if (position == -1) {
                        return;
                    }
                    if (!seeking && showing) {
                        msg = obtainMessage(2);
                        // Aligns the next tick to the next whole second of playback: at 2,300 ms
                        // the delay is 700 ms.
                        sendMessageDelayed(msg, 1000 - (position % 1000));
                        updatePlayButton();
                    }
            }
        }
    };

    /**
     * Counts BUFFERING as playing so the icon does not flip to play during stalls. Needs a
     * non-null player on every path.
     */
    public boolean getPlaying() {
        if (anchorView != null) {
            PLVideoTextureView mVideoView = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
            if (mVideoView != null) {
                return mVideoView.getPlayerState() == PlayerState.BUFFERING || player.isPlaying();
            }
        }
        return player.isPlaying();
    }

    /**
     * Records wasPlaying and notifies buttonStateListener on every call, even when the state has
     * not changed.
     */
    private void updatePlayButton() {
        if (player != null) {
            if (getPlaying()) {
                wasPlaying = true;
                pauseButton.setImageResource(R.drawable.home_video_pause);
                if (buttonStateListener != null) {
                    buttonStateListener.onStateChanged(true);
                }
            } else {
                wasPlaying = false;
                pauseButton.setImageResource(R.drawable.home_video_play);
                if (buttonStateListener != null) {
                    buttonStateListener.onStateChanged(false);
                }
            }
        }
    }

    public void setOnButtonStateListener(ButtonStateListener onButtonStateListener) {
        buttonStateListener = onButtonStateListener;
    }

    /**
     * Changes only the icon; wasPlaying and the listeners are left alone.
     */
    public void setPlayIcon(boolean flag) {
        if (flag) {
            pauseButton.setImageResource(R.drawable.home_video_pause);
        } else {
            pauseButton.setImageResource(R.drawable.home_video_play);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Ignores the setProgress calls made by updateProgress, so only drags update the time
            // text.
            if (!fromuser) {
                return;
            }
            // Previews the target time during a drag: duration 120,000 and progress 250 give
            // 30,000 ms, shown as 00:30.
            String time = formatTime(duration * progress / 1000);
            if (currentTimeView != null) {
                currentTimeView.setText(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            seeking = true;
            // One hour keeps the overlay up for the whole drag; stopping ticks keeps them from
            // overwriting the thumb, and the music stream is muted meanwhile.
            showControls(3600000);
            handler.removeMessages(2);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // showControls queues an immediate tick, and removeMessages drops it. seeking is
            // cleared before the delayed tick is posted so that tick refreshes and keeps the loop
            // going.
            player.seekTo(duration * bar.getProgress() / 1000);
            showControls(hideTimeout);
            handler.removeMessages(2);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fast repeated taps are consumed without toggling.
        if (DoubleUtils.isFastDoubleClick()) {
            return true;
        }
        // Cancels the pending auto-hide before toggling so a stale hide cannot fire right after a
        // manual show.
        handler.removeMessages(1);
        if (showing) {
            hide();
        } else {
            showControls(hideTimeout);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        showControls(hideTimeout);
        // Shows the overlay but returns false so the trackball event keeps propagating.
        return false;
    }

    /**
     * Expected to be a FrameLayout whose child 0 is the PLVideoTextureView; several methods cast
     * it that way.
     */
    private View anchorView;

    @Override
    public void setAnchorView(View view) {
        anchorView = view;
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
        updatePlayButton();
    }

    public IMediaController.MediaPlayerControl getPlayer() {
        return player;
    }

    @Override
    public void show() {
        showControls(hideTimeout);
    }

    /**
     * Makes the overlay visible, starts the refresh loop at once, and replaces any pending hide
     * with one after timeout ms.
     */
    public void showControls(int timeout) {
        setVisibility(View.VISIBLE);
        showing = true;

        updatePlayButton();
        handler.sendEmptyMessage(2);

        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
    }

    @Override
    public void hide() {
        showing = false;
        if (player != null && getPlaying()) {
            setVisibility(View.GONE);
        }
        if (playListener != null && player != null && !getPlaying()) {
            playListener.onPlayStateChanged(false);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public interface PlayListener {
        void onPlayStateChanged(boolean playing);
    }

    public interface ButtonStateListener {
        void onStateChanged(boolean isPlaying);
    }
}
