/*
 * Seek-bar overlay for a PLDroid player, plus a full-screen button that moves the anchor video
 * view into a dialog and back. A Handler polls the MediaPlayerControl: message 2 refreshes
 * position, duration and buffer about once per playback second while the bar is shown and playing,
 * and message 1 hides the bar after a timeout. Touches, the pause button and seek drags all go
 * through showForTimeout to keep the bar visible. A drag mutes the music stream and stops
 * refreshes until release, when the player is sought. The anchor view must be set before the
 * full-screen button is pressed.
 */
package com.renrevel.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrevel.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * 描述: 七牛云播放控制器
 */
public class QnMediaController extends FrameLayout implements IMediaController {
    private Context context;
    private IMediaController.MediaPlayerControl player;
    private boolean showing;
    private boolean seeking = false;
    private int timeoutMillis = 3000;
    private ImageButton pauseButton;
    private SeekBar progressBar;
    private TextView durationView;
    private TextView currentTimeView;
    private AudioManager audioManager;
    /**
     * Duration in ms, cached by each updateProgress call and used by the seek listener to turn bar
     * positions into times.
     */
    private long duration;
    private View anchorView;
    private ImageView fullScreenButton;

    /**
     * Looks up the platform's own media drawables by name; getIdentifier returns 0 if a name is
     * not found.
     */
    private static final int pauseIcon = Resources.getSystem().getIdentifier("ic_media_pause", "drawable", "android");
    private static final int playIcon = Resources.getSystem().getIdentifier("ic_media_play", "drawable", "android");

    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            updatePauseButton();
        }
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) { // 用户每次拖动进度条都会触发
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // With duration 90000 and progress 500 this gives 45000 ms, shown as 00:45. It uses
            // the cached duration, so before the first refresh every position maps to 0.
            long newposition = (duration * progress) / 1000L;
            String time = formatTime(newposition);
            if (currentTimeView != null) {
                currentTimeView.setText(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) { // 用户触碰滑块
            seeking = true;
            // showForTimeout posts a tick, and the next line removes it. The one-hour timeout
            // keeps the bar visible for the whole drag, and seeking makes updateProgress return
            // early so the thumb follows the finger.
            showForTimeout(3600000); // 1 hour
            handler.removeMessages(2); // 移除发送的MSG2
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true); // 静音
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) { // 用户离开滑块
            // Needs player to be set. After the seek, the immediate tick from showForTimeout is
            // cancelled and refreshing resumes one second later, once seeking is false again.
            player.seekTo((duration * bar.getProgress()) / 1000L); // seek to...

            showForTimeout(timeoutMillis);
            handler.removeMessages(2);

            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(2, 1000); // 1秒后发送MSG2
        }
    };

    /**
     * Truncates to whole seconds: 59999 ms gives 00:59, and 7200000 ms gives 02:00:00, because the
     * hours field appears only when it is non-zero.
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

    public QnMediaController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QnMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this FrameLayout. mediacontroller_progress and ivFullScreen
        // are used without null checks, while pause is optional.
        View v = inflater.inflate(R.layout.media_controller, this);
        pauseButton = v.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayPause();
                    showForTimeout(timeoutMillis);
                }
            });
        }

        progressBar = v.findViewById(R.id.mediacontroller_progress);
        progressBar.setOnSeekBarChangeListener(seekListener);
        progressBar.setThumbOffset(1);
        // Progress is kept in thousandths of the duration, matching the conversions in
        // updateProgress and the seek listener.
        progressBar.setMax(1000);
        progressBar.setEnabled(true);
        durationView = v.findViewById(R.id.time);
        currentTimeView = v.findViewById(R.id.time_current);
        fullScreenButton = v.findViewById(R.id.ivFullScreen);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaches anchorView from its current parent and remembers its index, so it can
                // go back into the same slot. The anchor must already sit in a ViewGroup when the
                // button is pressed.
                ViewGroup parent = (ViewGroup) anchorView.getParent();
                final int index = parent.indexOfChild(anchorView);
                parent.removeView(anchorView);
                // 横屏
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // 全屏
                final Dialog dialog = new Dialog(context);
                // Landscape is requested only when the context is an Activity. The dialog content
                // comes from media_fullscreen, whose ivBack and flVideoParent are used without
                // null checks.
                View view2 = LayoutInflater.from(context).inflate(R.layout.media_fullscreen, null);
                ImageView ivBack = view2.findViewById(R.id.ivBack);
                // Back reverses the move: the anchor leaves the dialog container and is re-added
                // at the saved index with MATCH_PARENT on both axes, so its earlier layout params
                // are not restored. The full-screen button reappears and portrait is requested
                // before the dialog closes.
                ivBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ViewGroup) anchorView.getParent()).removeView(anchorView);
                        // 恢复到全屏前的界面
                        if (parent != null) {
                            fullScreenButton.setVisibility(VISIBLE);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            parent.addView(anchorView, index, layoutParams);
                        }
                        // 还原竖屏
                        if (context instanceof Activity) {
                            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        dialog.dismiss();
                    }
                });
                FrameLayout flVideoParent = view2.findViewById(R.id.flVideoParent);
                // Hidden while in full screen; the back handler shows it again.
                fullScreenButton.setVisibility(GONE);
                flVideoParent.addView(anchorView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                dialog.setContentView(view2);
                // Not cancelable, so the back key does not close the dialog; ivBack is the exit
                // wired here.
                dialog.setCancelable(false);
                dialog.show();
                // These window changes come after show(): a transparent background and full width
                // and height.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
    }

    /**
     * Returns the current position in ms, or 0 without touching the views while there is no player
     * or a drag is active. Example: 45000 of 180000 gives progress 250, and a 100 percent buffer
     * gives secondary progress 1000.
     */
    private long updateProgress() {
        if (player == null || seeking) {
            return 0;
        }

        long position = player.getCurrentPosition(); // ms
        long duration = player.getDuration(); // ms

        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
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
     * Only swaps the icon; no playing flag is kept here.
     */
    private void updatePauseButton() {
        if (player != null) {
            if (player.isPlaying()) {
                pauseButton.setImageResource(pauseIcon);
            } else {
                pauseButton.setImageResource(playIcon);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler exists when init wires
     * the listeners. Case 2 ends the tick chain when there is no player or it is paused; a later
     * showForTimeout restarts it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() { // 扩展Handler需要重写handleMessage(Message msg)
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case 1:
                    hide();
                    break;

                case 2:
                    if (player == null || !player.isPlaying()) {
                        return;
                    }
                    pos = updateProgress(); // 更新进度返回当前进度
                    if (pos == -1) {
                        return;
                    }
                    if (!seeking && showing) {
                        msg = obtainMessage(2); // Handler中自带的方法
                        // Lands the next refresh on the next whole playback second: at pos 61200
                        // the delay is 1000 - 200 = 800 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePauseButton();
                    }
                    break;
            }
        }
    };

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
     * Empty, so enable and disable requests do not change the controller.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }

    /**
     * A touch only shows the bar or extends its timeout and never hides it. Returning true keeps
     * the rest of the gesture's events coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showForTimeout(timeoutMillis);
        return true;
    }

    /**
     * Returns false, so the trackball event is not consumed after the bar is shown.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showForTimeout(timeoutMillis);
        return false;
    }

    @Override
    public void setAnchorView(View view) {
        anchorView = view;
    }

    /**
     * The icon is refreshed right away to match the new player's state.
     */
    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.player = player;
        updatePauseButton();
    }

    @Override
    public void show() {
        showForTimeout(timeoutMillis);
    }

    /**
     * Message 1 is obtained before queued hides are removed, so it becomes the only pending hide
     * and each call restarts the countdown. The immediate message 2 starts a refresh tick.
     */
    public void showForTimeout(int timeout) {
        setVisibility(View.VISIBLE);
        showing = true;
        updatePauseButton();

        handler.sendEmptyMessage(2);

        Message msg = handler.obtainMessage(1);
        handler.removeMessages(1); // 清空Handler中MSG1类型的消息

        handler.sendMessageDelayed(msg, timeout);
    }
}
