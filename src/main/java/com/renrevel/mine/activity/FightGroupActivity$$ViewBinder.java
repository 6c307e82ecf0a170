/*
 * Connects FightGroupActivity to its layout for ButterKnife. bind looks up the tab strip, its
 * background frame, the pager and the back button in source, stores the first three in the
 * target's fields and routes back-button clicks to onViewClicked; unbind clears the three stored
 * fields.
 */
package com.renrevel.mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.renrevel.R;

public class FightGroupActivity$$ViewBinder<T extends com.renrevel.mine.activity.FightGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids fails with the quoted
        // description; castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.fl_tabs_bg, "field 'flTabsBg'");
        target.flTabsBg = finder.castView(view, R.id.fl_tabs_bg, "field 'flTabsBg'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps on back, so finish is not triggered
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listener stays attached to the back view.
     */
    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.flTabsBg = null;
        target.viewPager = null;
    }
}
