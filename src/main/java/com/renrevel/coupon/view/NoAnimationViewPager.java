/*
 * A ViewPager whose one-argument setCurrentItem never animates.
 */
package com.renrevel.coupon.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换页面时没有滑动动画的ViewPager（我的优惠券三个标签页）
 */
public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload changes; the two-argument call and finger swipes behave as in
        // ViewPager.
        super.setCurrentItem(item, false);
    }
}
