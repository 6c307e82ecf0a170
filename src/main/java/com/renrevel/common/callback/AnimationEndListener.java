/*
 * An Animation.AnimationListener for callers that only act when the animation ends.
 */
package com.renrevel.common.callback;

import android.view.animation.Animation;

public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
