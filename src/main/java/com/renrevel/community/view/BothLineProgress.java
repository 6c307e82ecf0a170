/*
 * Custom view that animates a fraction from 0 to 1. It draws a horizontal line, centred in the
 * view, whose length is that fraction of the width. startProgress replaces any running animator.
 * The finish callback fires only when the run ends on its own, not after stopProgress cancels it.
 */
package com.renrevel.community.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频加载进度线：从中间向两边伸展的一条线，走完一轮回调 onFinished
 */
public class BothLineProgress extends View {

    public interface OnProgressFinishListener {
        void onFinished();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;
    private ValueAnimator animator;
    private OnProgressFinishListener onProgressFinishListener;

    public BothLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setOnBothLineProgressFinishListener(OnProgressFinishListener listener) {
        this.onProgressFinishListener = listener;
    }

    /**
     * @param duration  一轮的时长（毫秒）
     * @param lineHeight 线高（像素）
     * @param repeatCount 轮数
     */
    public void startProgress(int duration, int lineHeight, int repeatCount) {
        // Cancelling first keeps at most one animator driving fraction.
        stopProgress();
        paint.setStrokeWidth(lineHeight);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // The argument counts total rounds, while ValueAnimator counts extra repeats. So 3 rounds
        // become 2 repeats, and 0 or a negative value still plays once.
        animator.setRepeatCount(Math.max(0, repeatCount - 1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel and then onAnimationEnd. Without this per-animator
            // flag, stopping would be reported as finishing.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onProgressFinishListener != null) {
                    onProgressFinishListener.onFinished();
                }
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting to zero makes the next draw show no line.
        fraction = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        // On a 400 px wide view at fraction 0.5, center is 200 and half is 100, so the line runs
        // from x 100 to 300.
        float half = center * fraction;
        float y = getHeight() / 2f;
        canvas.drawLine(center - half, y, center + half, y, paint);
    }
}
