/*
 * Text view that counts down 3.5 seconds, updating its "跳过 N秒" label each second, and calls the
 * registered finish listener when time runs out. stop and detaching from the window both cancel
 * and discard the timer, after which start does nothing.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyCountDownTimer extends AppCompatTextView {

    private CountDownTimer countDownTimer = new CountDownTimer(3500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: ticks near 3500, 2500 and 1500 ms show 3, 2 and
            // 1, and the last 500 ms passes without a tick before onFinish.
            setText("跳过 " + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // With no listener set, the countdown ends silently.
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    };

    public CountdownFinishListener getOnFinishListener() {
        return onFinishListener;
    }

    public interface CountdownFinishListener {
        void onFinish();
    }

    private CountdownFinishListener onFinishListener;


    public MyCountDownTimer(Context context) {
        this(context, null);
    }

    public MyCountDownTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCountDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setOnFinishListener(CountdownFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void start() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Once nulled, start() becomes a no-op, so the view counts down at most once.
            countDownTimer = null;
        }
    }
}
