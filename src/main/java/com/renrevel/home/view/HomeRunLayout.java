/*
 * Draws a translucent pill-shaped bubble behind its children, plus a white outline stroke that
 * traces the pill clockwise from its right midpoint. An infinitely repeating animation sets how
 * much of the outline is traced. onSizeChanged must run before drawing, because it builds both
 * paths and derives radius and the perimeter totalLength that bound progress. startAnimation moves
 * progress from the full perimeter down to zero every 3 seconds, so the stroke shrinks back toward
 * its start. Each repeat notifies the end listener while the started flag is set, and window focus
 * and attach callbacks start or stop the animation under that same flag.
 */
package com.renrevel.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renrevel.utils.DensityUtils;

/**
 Description: 首页跑马灯的layout
 */
public class HomeRunLayout extends LinearLayout {

    /**
     * Length in pixels of stroke to draw, measured clockwise from the right midpoint; dispatchDraw
     * maps it onto the right quarter arc, bottom line, left half circle, top line and final
     * quarter arc, in that order.
     */
    private float progress;

    // 总宽高
    private int width;
    private int height;

    // 两端圆角半径
    private int radius;

    // 线宽
    private int strokeWidth;

    // 总周长
    private float totalLength;

    // 是否开始了动画
    private boolean started = false;

    // 动画跑马等路径
    private Path progressPath;
    // 背景路径
    private Path outlinePath;

    /**
     * Replaced by a new instance on each startAnimation call that passes the running check.
     */
    ValueAnimator animator;
    private Paint bgPaint;
    private Paint strokePaint;
    private AnimationEndListener endListener;

    public HomeRunLayout(Context context) {
        this(context, null);
    }

    public HomeRunLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRunLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#33000000"));
        bgPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtils.dp2px(getContext(), 1);
        strokePaint.setStrokeWidth(strokeWidth);
    }


    /**
     * 将距离转换为角度
     *
     * @param arcLength 圆弧长度
     * @return 角度
     */
    private float toSweepAngle(float arcLength) {
        // Degrees are 360 × arc length / circumference; with radius 58, a length of about 91.1 px
        // gives 90 degrees.
        return (float) (360 * arcLength / (radius * Math.PI * 2));
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int width = this.width;
        final int height = this.height;

        // 首先画出背景泡泡
        canvas.drawPath(outlinePath, bgPaint);

        progressPath.reset();

        // Stage 1, progress within a quarter circumference (π·r/2): part of the right oval swept
        // clockwise from 0 degrees (rightmost point) toward the bottom. Ovals are inset by half
        // the stroke width, using integer division (3 px gives 1), so the stroke is not clipped at
        // the edges.
        if (progress <= radius * Math.PI * 2 / 4) {
            progressPath.moveTo(width - strokeWidth / 2, height / 2);
            progressPath.arcTo(new RectF(width - radius * 2 - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,
                    height - strokeWidth / 2), 0, toSweepAngle(progress));

        } else if (progress <= width - radius * 2 + radius * Math.PI * 2 / 4) {
            // Stage 2, within the quarter arc plus the bottom straight (width − 2r): the full
            // quarter arc, then a line running left. With width 600, radius 58 and progress 200,
            // 200 − 91.1 = 108.9, so the line ends near x = 600 − 1 − 108.9 − 58 ≈ 432.
            progressPath.moveTo(width - strokeWidth / 2, height / 2);
            progressPath.arcTo(new RectF(width - radius * 2 - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,
                    height - strokeWidth / 2), 0, 90);
            progressPath.lineTo(width - strokeWidth / 2 - (float) (progress - radius * Math.PI * 2 / 4) - radius, height
                    - strokeWidth / 2);
            canvas.drawPath(progressPath, strokePaint);
            super.dispatchDraw(canvas);
            return;
        } else if (progress <= width - radius * 2 + radius * Math.PI * 2 * 3 / 4) {

            // Stage 3, within the left half circle: the full bottom line, then the remainder i
            // (truncated to whole pixels) swept clockwise from 90 degrees at the bottom toward 270
            // at the top.
            progressPath.moveTo(width - strokeWidth / 2, height / 2);
            progressPath.arcTo(new RectF(width - radius * 2 - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,
                    height - strokeWidth / 2), 0, 90);
            progressPath.lineTo(radius + strokeWidth / 2, height - strokeWidth / 2);

            int i = (int) (progress - (width - radius * 2 + radius * Math.PI * 2 / 4));
            progressPath.arcTo(new RectF(strokeWidth / 2, strokeWidth / 2, radius * 2 + strokeWidth / 2, height -
                    strokeWidth / 2), 90, toSweepAngle(i));

        } else if (progress <= totalLength - radius * Math.PI * 2 / 4) {

            // Stage 4, within the top straight: everything up to the top-left point, then a line
            // rightward by the progress left after the first three pieces.
            progressPath.moveTo(width - strokeWidth / 2, height / 2);
            progressPath.arcTo(new RectF(width - radius * 2 - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,
                    height - strokeWidth / 2), 0, 90);
            progressPath.lineTo(radius + strokeWidth / 2, height - strokeWidth / 2);
            progressPath.arcTo(new RectF(strokeWidth / 2, strokeWidth / 2, radius * 2 + strokeWidth / 2, height -
                    strokeWidth / 2), 90, 180);
            int i = (int) (progress - (width - radius * 2 + radius * Math.PI * 2 * 3 / 4));
            progressPath.lineTo(radius + strokeWidth / 2 + i, strokeWidth / 2);

        } else if (progress > totalLength - radius * Math.PI * 2 / 4) {
            // Stage 5, the last quarter circumference: the full top line, then the right oval
            // swept from −90 (top) back toward 0, closing the loop when progress reaches
            // totalLength.
            progressPath.moveTo(width - strokeWidth / 2, height / 2);
            progressPath.arcTo(new RectF(width - radius * 2 - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,
                    height - strokeWidth / 2), 0, 90);
            progressPath.lineTo(radius + strokeWidth / 2, height - strokeWidth / 2);
            progressPath.arcTo(new RectF(strokeWidth / 2, strokeWidth / 2, radius * 2 + strokeWidth / 2, height -
                    strokeWidth / 2), 90, 180);
            progressPath.lineTo(width - radius - strokeWidth / 2, strokeWidth / 2);

            int i = (int) (progress - (totalLength - radius * Math.PI * 2 / 4));
            progressPath.arcTo(new RectF(width - radius * 2 - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2,
                    height - strokeWidth / 2), -90, toSweepAngle(i));
        }

        // Bubble and stroke are drawn before super.dispatchDraw, so children paint on top.
        canvas.drawPath(progressPath, strokePaint);
        super.dispatchDraw(canvas);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // A call while running keeps the current cycle instead of restarting it.
        if (animator != null && animator.isRunning()) return;
        // Each 3 second cycle starts with the complete outline and shrinks it to nothing.
        animator = ValueAnimator.ofFloat(totalLength, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();

                HomeRunLayout.this.postInvalidate();
            }
        });
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // With infinite repeats this fires once per cycle, so the listener acts as a
                // per-cycle tick; setStart(false) silences it without stopping the animation.
                if (started && endListener != null) {
                    endListener.onEnd();
                }
            }
        });
    }

    /**
     * 关闭动画
     */
    public void stopAnimation() {
        // After cancel, isRunning is false, so the next startAnimation builds a fresh animator.
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 半径为高度减去线宽的一半
        width = w;
        height = h;
        // Half the height less the stroke width, in integer pixels: height 120 with stroke 3 gives
        // 58.
        radius = (h - strokeWidth) / 2;

        // 生成路径
        outlinePath = new Path();
        // The filled outline uses the full bounds with no stroke inset.
        outlinePath.moveTo(radius, 0);
        outlinePath.lineTo(width - radius, 0);
        outlinePath.arcTo(new RectF(width - radius * 2, 0, width, height), -90, 180);
        outlinePath.lineTo(radius, height);
        outlinePath.arcTo(new RectF(0, 0, radius * 2, height), 90, 180);
        outlinePath.close();

        progressPath = new Path();

        // 动画的总长度，等于圆的周长+两条直线长度
        totalLength = (int) ((width - radius * 2) * 2 + Math.PI * radius * 2);
        progress = 0;

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus, or gaining it while not started, cancels the animation.
        if (started && hasWindowFocus) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && hasWindowFocus()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * 设置动画结束的监听
     */
    public void setOnAnimationEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * 动画结束的监听
     */
    public interface AnimationEndListener {
        void onEnd();
    }

    /**
     * 设置是否开始动画
     */
    public void setStart(boolean start) {
        // Only sets the gate; callers still call startAnimation, as setNews does.
        this.started = start;
    }
}
