/*
 * Countdown shown as separate hour, minute and second labels in a horizontal row. startCountDown
 * cancels any running timer, shows the split of the starting value at once, then starts an Android
 * CountDownTimer that refreshes the three labels every 1000 ms and calls the listener when time
 * runs out. Detaching from the window cancels the timer, so the view never keeps counting while
 * detached. It does not restart on its own; startCountDown must be called again.
 */
package com.renrevel.activities.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.DateTimeUtils;

/**
 * 拆分的  时：分：秒  的倒计时。
 */
public class SplitCountTimeDownView extends LinearLayout {
    TextView hourView;
    TextView minuteView;
    TextView secondView;
    private CountDownTimer countDownTimer;

    /**
     * Read when the timer finishes, so whichever listener the latest startCountDown passed is the
     * one called.
     */
    CountDownUtils.CountDownListener listener;

    public SplitCountTimeDownView(Context context) {
        this(context, null);
    }

    /**
     * countDown is in milliseconds. Example: passing 90000 shows its split right away, refreshes
     * about once a second, and reaches onFinish after roughly 90 seconds.
     */
    public void startCountDown(long countDown, CountDownUtils.CountDownListener listener) {
        // Cancelling first keeps only one timer writing to the labels when the countdown is
        // restarted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        this.listener = listener;
        // The first tick comes only after the timer starts, so the labels are set here to avoid
        // showing stale values until then.
        String parts[] = DateTimeUtils.toHmsParts(countDown);
        hourView.setText(parts[0]);
        minuteView.setText(parts[1]);
        secondView.setText(parts[2]);
        countDownTimer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long countDown) {
                String parts[] = DateTimeUtils.toHmsParts(countDown);
                hourView.setText(parts[0]);
                minuteView.setText(parts[1]);
                secondView.setText(parts[2]);
            }

            @Override
            public void onFinish() {
                if (SplitCountTimeDownView.this.listener != null) {
                    SplitCountTimeDownView.this.listener.onCountdownFinish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks and the finish callback once the view leaves the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public SplitCountTimeDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitCountTimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_split_count_time_down, this);
        // The labels are found only in this constructor, which the other two reach by chaining, so
        // startCountDown can be used only after construction.
        hourView = view.findViewById(R.id.time1);
        minuteView = view.findViewById(R.id.time2);
        secondView = view.findViewById(R.id.time3);
    }
}
