/*
 * Overlay control bar for a PLDroid video. It mirrors a MediaPlayerControl's position, duration
 * and buffer on a 0–1000 seek bar, toggles play and pause, mutes the anchor's video view through a
 * checkbox, and forwards taps on the cart label to a CartClickListener. One Handler drives
 * visibility and refresh: message 1 hides the bar, and message 2 is a self-rescheduling tick that
 * calls updateProgress while the bar shows and the player plays. showForTimeout shows the bar,
 * starts a tick and re-arms the hide timer. A drag on the seek bar stops the tick and mutes the
 * music stream until release.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.renrevel.R;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Locale;

/**
 * 描述: 视频播放器控制页面
 */
public class PlayBackMediaController extends FrameLayout implements IMediaController {

    /**
     * Only stored by setManager and handed back by getManager; nothing else here reads it.
     */
    private FragmentManager fragmentManager;
    private Context context;
    private IMediaController.MediaPlayerControl player;
    private boolean showing;
    /**
     * Play state seen at the last updatePauseButton call; setVisibleRunningStatue acts only while
     * it is true.
     */
    private boolean playing;
    private boolean seeking = false;
    private int timeoutMillis = 3000;
    private ImageButton pauseButton;
    private SeekBar progressBar;
    private TextView cartAmountView;
    private TextView durationView;
    private TextView currentTimeView;
    /**
     * Duration in ms, cached by updateProgress. The seek listener converts bar positions with it,
     * so before the first tick it is 0 and every drag maps to 0 ms.
     */
    private long duration;
    private AudioManager audioManager;
    private View anchorView;
    private CartClickListener clickListener;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view. Case 2 stops when a player exists but is paused. With no player,
     * updateProgress returns 0 and the tick keeps rescheduling while the bar is showing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case 1:
                    hide();
                    break;
                case 2:
                    if (player != null && !player.isPlaying()) {
                        return;
                    }
                    pos = updateProgress();
                    if (pos == -1) {
                        return;
                    }
                    if (!seeking && showing) {
                        msg = obtainMessage(2);
                        // Aligns the next tick to the next whole second of playback: at pos 12345
                        // ms the delay is 1000 - 345 = 655 ms. The chain ends once seeking starts
                        // or the bar hides, because no new message is posted then.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePauseButton();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePauseButton();
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            // Maps the 0–1000 bar to ms with the cached duration. With duration 200000 and
            // progress 250 the label shows 50000 ms, which formats as 00:50. Only the label moves
            // here; the player is sought on release.
            long newposition = (duration * progress) / 1000L;
            String time = formatTime(newposition);
            if (currentTimeView != null) {
                currentTimeView.setText(time);
            }
        }

        // showForTimeout posts a tick, and the removeMessages(2) after it cancels that tick at
        // once. The hour-long timeout keeps the bar up for the whole drag, and the seeking flag
        // makes updateProgress leave the thumb alone.
        public void onStartTrackingTouch(SeekBar bar) {
            seeking = true;
            showForTimeout(3600000); // 1 hour
            handler.removeMessages(2);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // player must be set by this point. The tick that showForTimeout queues is dropped,
            // and a fresh one is posted one second later, after seeking is cleared and the stream
            // is unmuted.
            player.seekTo((duration * bar.getProgress()) / 1000L);
            showForTimeout(timeoutMillis);
            handler.removeMessages(2);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    /**
     * Truncates to whole seconds and adds an hours field only when it is needed: 3725000 ms gives
     * 01:02:05, and 125000 ms gives 02:05.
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

    public PlayBackMediaController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PlayBackMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        playing = false;
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this FrameLayout itself, so the views found below are children of the
        // controller. cart_amount, mediacontroller_progress and mute are dereferenced without null
        // checks.
        View v = inflater.inflate(R.layout.playback_media_controller, this);
        cartAmountView = v.findViewById(R.id.cart_amount);
        cartAmountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCartClick();
                }
            }
        });
        pauseButton = v.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    togglePlayPause();
                    showForTimeout(timeoutMillis);
                }
            });
        }
        progressBar = v.findViewById(R.id.mediacontroller_progress);
        progressBar.setOnSeekBarChangeListener(seekListener);
        progressBar.setThumbOffset(1);
        // The bar works in thousandths of the duration; updateProgress and the seek listener both
        // rely on this 1000 scale.
        progressBar.setMax(1000);
        progressBar.setEnabled(true);
        durationView = v.findViewById(R.id.time);
        currentTimeView = v.findViewById(R.id.time_current);
        CheckBox checkBox = v.findViewById(R.id.mute);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Requires that setAnchorView received a FrameLayout whose first child is the
                // PLVideoTextureView; otherwise these casts throw.
                PLVideoTextureView ptv = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
                // checked turns the sound on, unchecked silences it
                if (isChecked) {
                    ptv.setVolume(1.0F, 1.0F);
                } else {
                    ptv.setVolume(0.0F, 0.0F);
                }
            }
        });
    }

    /**
     * Returns the player's position in ms. It returns 0 without touching the views when there is
     * no player or a drag is in progress. Example: position 30000 of 120000 sets progress 250, and
     * a 40 percent buffer becomes secondary progress 400. A duration of 0 leaves the primary
     * progress unchanged.
     */
    private long updateProgress() {
        if (player == null || seeking) {
            return 0;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            progressBar.setSecondaryProgress(percent * 10);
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
     * Besides the icon, this records the playing flag that setVisibleRunningStatue reads.
     */
    private void updatePauseButton() {
        if (player != null) {
            if (player.isPlaying()) {
                playing = true;
                pauseButton.setImageResource(R.drawable.home_video_pause);
            } else {
                playing = false;
                pauseButton.setImageResource(R.drawable.home_video_play);
            }
        }
    }

    public FragmentManager getManager() {
        return fragmentManager;
    }

    public IMediaController.MediaPlayerControl getPlayer() {
        return player;
    }

    @Override
    public void hide() {
        showing = false;
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Empty, so enable and disable calls leave the controller's enabled state unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }

    /**
     * On detach, stops the playback of the anchor's first child when an anchor is set, using the same
     * FrameLayout cast as the mute box.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (anchorView != null) {
            PLVideoTextureView ptv = (PLVideoTextureView) ((FrameLayout) anchorView).getChildAt(0);
            if (ptv != null) {
                ptv.stopPlayback();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A rapid repeat reported by DoubleUtils is consumed without changing visibility.
        // Otherwise the pending hide is cancelled and the bar toggles: a shown bar hides now, and
        // a hidden one shows for the default timeout.
        if (DoubleUtils.isFastDoubleClick()) {
            return true;
        }
        handler.removeMessages(1);
        if (showing) {
            hide();
        } else {
            showForTimeout(timeoutMillis);
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showForTimeout(timeoutMillis);
        return false;
    }

    @Override
    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void setCart_amount(String amount) {
        if (cartAmountView != null) {
            cartAmountView.setText(amount);
        }
    }

    public void setManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    /**
     * Refreshes the button at once so its icon and the playing flag match the new player.
     */
    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
        updatePauseButton();
    }

    public void setOnMyClickListener(CartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Pauses or resumes only if playback was running at the last button refresh. Pausing here does
     * not refresh the button, so playing stays true and a later call with true can resume.
     */
    public void setVisibleRunningStatue(boolean isRunning) {
        if (playing && player != null) {
            if (!isRunning && player.isPlaying()) {
                player.pause();
            }
            if (isRunning && !player.isPlaying()) {
                player.start();
            }
        }
    }

    @Override
    public void show() {
        showForTimeout(timeoutMillis);
    }

    /**
     * Message 1 is obtained before removeMessages(1), which clears only queued hides, so the new
     * one becomes the sole pending hide and each call restarts the countdown. sendEmptyMessage(2)
     * starts a refresh tick right away.
     */
    public void showForTimeout(int timeout) {
        setVisibility(View.VISIBLE);
        showing = true;
        updatePauseButton();
        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        handler.removeMessages(1);
        handler.sendMessageDelayed(msg, timeout);
    }

    public interface CartClickListener {
        void onCartClick();
    }
}
