/*
 * Runs one per-second countdown for each TextView and keeps each live timer in a map keyed by its
 * view. Starting again on the same view cancels the old timer first, and cancelAll stops and
 * forgets every timer.
 */
package com.renrevel.utils;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表里多个倒计时：每个TextView一个计时器，每秒显示剩余"时:分:秒"，到点回调CountDownListener。
 */
public class CountDownUtils {

    public interface CountDownListener {
        void onCountdownFinish();
    }

    private final CountDownListener listener;
    private final Map<TextView, CountDownTimer> timers = new HashMap<>();

    public CountDownUtils(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * @param textView     显示剩余时间的控件，已有的倒计时会被替换
     * @param duration     数据加载时剩余的毫秒数
     * @param standardTime 数据加载时的SystemClock.elapsedRealtime()
     */
    public void startCountdown(final TextView textView, long duration, long standardTime) {
        cancelCountDown(textView);
        // Remaining time is measured from when the data was loaded, so a row that is shown again
        // still gets the right value: with duration 60000 and standardTime 1000000, at elapsed
        // 1015000 remain is 45000, shown as 00:00:45.
        long remain = duration + standardTime - SystemClock.elapsedRealtime();
        textView.setText(DateTimeUtils.formatDurationHms(remain));
        // An already expired time shows 00:00:00 with no timer and no finish callback.
        if (remain <= 0) {
            return;
        }
        CountDownTimer timer = new CountDownTimer(remain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(DateTimeUtils.formatDurationHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                textView.setText(DateTimeUtils.formatDurationHms(0));
                // The finished timer leaves the map before the listener runs.
                timers.remove(textView);
                if (listener != null) {
                    listener.onCountdownFinish();
                }
            }
        };
        timers.put(textView, timer);
        timer.start();
    }

    public void cancelCountDown(TextView textView) {
        CountDownTimer timer = timers.remove(textView);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void cancelAll() {
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
