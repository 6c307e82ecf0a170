/*
 * Animates a small view flying from one on-screen view to another, inside a full-screen overlay
 * added to the activity's decor view. Builder collects the activity as a weak reference, the start
 * and end views and an image URL; its defaults are a 1000 ms duration, scale 1 and a 25 by 25 dp
 * image, and build copies all of them. start() reads both views' window coordinates and shifts the
 * start point. It then flies the custom view if one is set, or else a new ImageView when the URL
 * is non-empty; with neither, nothing runs. The listener is told when the flight starts and ends.
 */
package com.renrevel.product.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrevel.R;
import com.renrevel.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ViewFlyAnimator {

    /**
     * Held as a WeakReference so the animator does not keep the activity reachable; getActivity
     * returns whatever the reference still holds.
     */
    private WeakReference<Activity> activityRef;
    private final View startView, endView;
    private long duration;
    private FlyListener listener;
    private ViewGroup animationContainer;
    /**
     * Duration multiplier; the value 1 means it is computed from the travel distance when a flight
     * starts.
     */
    private double scale;
    private float widthDp, heightDp;

    private View customView;

    private final String imageUrl;

    ViewFlyAnimator(Builder builder) {
        this.activityRef = builder.activityRef;
        this.startView = builder.startView;
        this.endView = builder.endView;
        this.duration = builder.duration;
        this.listener = builder.listener;
        this.customView = builder.customView;
        this.imageUrl = builder.imageUrl;
        this.scale = builder.scale;
        this.widthDp = builder.widthDp;
        this.heightDp = builder.heightDp;
    }

    /**
     * Turns window coordinates into left and top margins, which places the view at that point in
     * the overlay LinearLayout.
     */
    private View applyPosition(View view, int[] loc) {
        int x = loc[0];
        int y = loc[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * The overlay fills the decor view and is transparent, so it draws above the activity content
     * without covering it.
     */
    private ViewGroup createOverlayLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup)activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        animLayout.setId(R.id.anim_icon);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private void addFlyingImage(int[] startLocation, int[] endLocation) {
        ImageView imageView = new ImageView(getActivity());
        // The image uses the cart_nomal drawable as its background; imageUrl only decides whether
        // this path runs and is never loaded.
        imageView.setBackgroundResource(R.drawable.cart_nomal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px
                (getActivity(),
                        widthDp), DensityUtils.dp2px(getActivity(), heightDp));
        imageView.setLayoutParams(layoutParams);
        startFlyAnimation(imageView, startLocation, endLocation);
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    private void startFlyAnimation(final View view, int[] startLocation, int[] endLocation) {
        animationContainer = createOverlayLayout(getActivity());
        animationContainer.addView(view);

        applyPosition(view, startLocation);

        // The end point is shifted 20px to the right. Example: a start x of 300 and an end x of
        // 900 give a deltaX of 620.
        int deltaX = endLocation[0] - startLocation[0];
        deltaX += 20;
        int deltaY = endLocation[1] - startLocation[1];

        // X moves linearly while Y accelerates, so the combined path bends into an arc instead of
        // a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, deltaX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, deltaY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator instead of sharing one set by
        // the AnimationSet.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);

        // Example: a 1080x1920 screen has a diagonal of about 2203px, so a 1300px flight gives a
        // scale of 0.59, and the default 1000 ms becomes 590 ms. Because scale is overwritten,
        // later start() calls on this instance reuse that ratio.
        if (this.scale == 1) {
            // 按起止点距离与屏幕对角线长度之比缩放动画时长
            double rate = Math.sqrt(Math.pow(DensityUtils.getScreenWidth(getActivity()), 2) +
                            Math.pow(DensityUtils.getScreenHeight(getActivity()), 2));
            double distance = Math.sqrt(Math.pow((startLocation[0] - endLocation[0]), 2) +
                            Math.pow((startLocation[1] - endLocation[1]), 2));
            distance = Math.abs(distance);
            this.scale = distance / rate;
        }

        // The duration is never shorter than 500 ms: a 500px flight on that screen works out to
        // about 227 ms and is raised to 500.
        animationSet.setDuration(duration * scale < 500 ? 500 : (long) (duration * scale));
        view.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onFlyStart(ViewFlyAnimator.this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the flown view and empties the overlay, so nothing stays drawn at the end
                // point.
                view.setVisibility(View.GONE);
                animationContainer.removeAllViews();
                if (listener != null) {
                    listener.onFlyEnd(ViewFlyAnimator.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    private void startCustomFlyAnimation(int[] startLocation, int[] endLocation) {
        startFlyAnimation(customView, startLocation, endLocation);
    }

    public void start() {
        // The views stay null when the builder setters were never called, so this check fails with
        // a message before any measuring.
        if (startView == null || endView == null) {
            throw new NullPointerException("startView or endView must not null");
        }

        int[] startLocation = new int[2];
        int[] endLocation = new int[2];

        startView.getLocationInWindow(startLocation);
        endView.getLocationInWindow(endLocation);
        // The start point moves 100px right and 200px up from the start view's top-left corner.
        startLocation[0] = startLocation[0] + 100;
        startLocation[1] = startLocation[1] - 200;

        if (customView != null) {
            startCustomFlyAnimation(startLocation, endLocation);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            addFlyingImage(startLocation, endLocation);
        }
    }

    public static final class Builder {

        WeakReference<Activity> activityRef;

        View startView;
        View endView;
        /**
         * Default duration in milliseconds, scaled by distance in startFlyAnimation.
         */
        long duration = 1000;
        FlyListener listener;
        View customView;
        String imageUrl;
        double scale = 1;

        float widthDp = 25;
        float heightDp = 25;

        public ViewFlyAnimator build() {
            return new ViewFlyAnimator(this);
        }

        public Builder setEndView(View v) {
            Objects.requireNonNull(v, "endView is null");
            this.endView = v;
            return this;
        }

        public Builder setImageUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        public Builder setStartView(View v) {
            Objects.requireNonNull(v, "startView is null");
            this.startView = v;
            return this;
        }

        /**
         * getActivity must still return this activity when start() runs, because both the overlay
         * and the flying image are created from it.
         */
        public Builder setActivity(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            return this;
        }
    }

    public interface FlyListener {
        void onFlyStart(ViewFlyAnimator animator);
        void onFlyEnd(ViewFlyAnimator animator);
    }
}
