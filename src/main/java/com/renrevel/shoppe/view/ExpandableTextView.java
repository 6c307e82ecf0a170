/*
 * Shows a text child that can be cut to maxLines, with a second text child as a toggle that
 * animates the container height between the cut and the full text. setText marks a pending
 * measure; the next onMeasure measures the full text, records its height, clamps the lines if
 * needed and posts a task that records the clamped height and the non-text height. Toggle clicks
 * run ExpandAnimation from the current height to one of those recorded heights.
 */
package com.renrevel.shoppe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;

/**
 * 可折叠展开的textview
 */
public class ExpandableTextView extends LinearLayout {

    TextView sourceTextView, expandTextView;

    //控制第几行折叠
    int maxLines = 0;

    //动画的时长
    int animDuration = 0;

    //是否需要重新测量，设置文本后置为true
    boolean needsMeasure = false;

    //源文本全部显示时的高度
    int collapsedHeight = 0;

    /**
     * True while the text is held to maxLines and the toggle reads the expand label; it starts
     * true, so new text is first shown clamped.
     */
    boolean expanded = true;

    ExpandListener listener;

    /**
     * Set by the task posted from onMeasure: the clamped container height, and the container
     * height minus the text view height (300 - 260 = 40 px, say). Both stay 0 until that task
     * runs.
     */
    int expandedHeight = 0;
    int extraHeight = 0;

    boolean animating = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Needs a laid-out view, since getLayout() is read. Adds the top of the line after the last
     * one to the compound paddings: 5 lines of 40 px with 10 px above and below give 200 + 20 =
     * 220.
     */
    private int getTextViewHeight(TextView view) {
        Layout layout = view.getLayout();
        int height = layout.getLineTop(view.getLineCount()) + view.getCompoundPaddingBottom() +
                view.getCompoundPaddingTop();
        return height;
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
        // Styleable index 1 gives the line limit (default 2) and index 0 the animation length in
        // ms (default 500).
        maxLines = ta.getInteger(1, 2);
        animDuration = ta.getInteger(0, 500);
        ta.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sourceTextView = findViewById(R.id.id_source_textview);
        expandTextView = findViewById(R.id.id_expand_textview);
        expandTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                ExpandAnimation animation;
                if (expanded) {
                    //展开了
                    expandTextView.setText("展开");
                    if (listener != null) {
                        listener.onExpandChanged(true);
                    }
                    // Target is the clamped container height recorded by the posted task.
                    animation = new ExpandAnimation(getHeight(), expandedHeight);
                } else {
                    //收起
                    expandTextView.setText("收起");
                    if (listener != null) {
                        listener.onExpandChanged(false);
                    }
                    // Full text height plus the non-text height, so the toggle stays visible below
                    // the whole text.
                    animation = new ExpandAnimation(getHeight(), collapsedHeight + extraHeight);
                }
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                clearAnimation();
                startAnimation(animation);
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating keeps touches from the children, so the toggle cannot
        // start a second animation mid-way.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure after setText runs the steps below; later passes and a GONE view
        // just measure normally.
        if (getVisibility() == View.GONE || !needsMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;

        //1.设置最大行数
        expandTextView.setVisibility(View.GONE);
        sourceTextView.setMaxLines(Integer.MAX_VALUE);

        //重新触发测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //判断有几行
        if (sourceTextView.getLineCount() <= maxLines) {
            // Text that fits in maxLines leaves the toggle hidden and the recorded heights
            // unchanged.
            return;
        }

        collapsedHeight = getTextViewHeight(sourceTextView);
        //判断是否折叠
        if (expanded) {
            sourceTextView.setMaxLines(maxLines);
        }

        expandTextView.setVisibility(View.VISIBLE);

        //再次触发测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded) {
            sourceTextView.post(new Runnable() {
                @Override
                public void run() {
                    extraHeight = getHeight() - sourceTextView.getHeight();
                    expandedHeight = getMeasuredHeight();
                }
            });
        }
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        needsMeasure = true;
        //动画留下的固定高度会裁掉新文本或留下空白，改回自适应
        if (getLayoutParams() != null) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        sourceTextView.setText(text);
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    //动画实现扩展和收起
    private class ExpandAnimation extends Animation {
        int fromHeight = 0;
        int toHeight = 0;

        public ExpandAnimation(int from, int to) {
            setDuration(animDuration);
            fromHeight = from;
            toHeight = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear mix of the two heights: from 300 to 100 at time 0.25 gives (100 - 300) * 0.25
            // + 300 = 250.
            int height = (int) ((toHeight - fromHeight) * interpolatedTime + fromHeight);
            // The text view's max height follows the container minus the non-text height, so the
            // toggle stays in view during the change.
            sourceTextView.setMaxHeight(height - extraHeight);
            getLayoutParams().height = height;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
