/*
 * A `TextView` that counts `SECONDS` seconds down in whole-second text and shows "0s" at the end
 * before telling the listener. `start` cancels any running timer first, so repeated starts never
 * leave two timers writing the label.
 */
package com.renrevel.live.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 直播优惠券弹窗的倒计时：显示剩余秒数，到时通知弹窗关闭
 */
public class CouponCountDownTimer extends TextView {

    public interface onFinishListener {
        void onFinish();
    }

    private static final int SECONDS = 10;

    private CountDownTimer timer;
    private onFinishListener listener;

    public CouponCountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListener(onFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        // The total is 10 × 1000 ms with a tick every 1000 ms. The long multiplication keeps the
        // product in millisecond units.
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a partial second still counts: 9,400 ms left gives (9400 + 999) /
                // 1000 = 10, shown as "10s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText("0s");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * A cancelled `CountDownTimer` never reaches `onFinish`, so stopping does not notify the
     * listener.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
