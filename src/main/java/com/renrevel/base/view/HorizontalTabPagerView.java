/*
 * Lays out a row of equal-width text tabs above a ViewPager, with an underline view one tab wide
 * that moves by changing its left margin. setTabAdapter rebuilds the tabs from a title list,
 * highlights tab 0, installs the adapter and registers the page listener. Tab clicks and page
 * swipes both recolour the tabs and move the underline, so the tabs and pager stay in step.
 * OnTabClickListener receives the old and new index, on clicks only.
 */
package com.renrevel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;

import java.util.List;

public class HorizontalTabPagerView extends LinearLayout {

    private LinearLayout tabsLayout;
    private ViewPager viewPager;
    private TextView bottomLine;
    private List<String> titles;
    /**
     * Applies only to pager moves started by tab clicks.
     */
    private boolean smoothScroll = true;
    private OnTabClickListener onTabClickListener;
    private Context context;

    public HorizontalTabPagerView(Context context) {
        this(context, null);
    }

    public HorizontalTabPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTabPagerView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_tab_pager, this, true);
        tabsLayout = view.findViewById(R.id.layout_tabs);
        viewPager = view.findViewById(R.id.vp_content);
        bottomLine = view.findViewById(R.id.tv_bottomline);
    }

    /**
     * Out-of-range indexes are ignored; the child at the index is assumed to be a TextView.
     */
    public void setTabText(int tabIndex, String text) {
        if (tabsLayout.getChildCount() > tabIndex) {
            TextView tabText = (TextView) tabsLayout.getChildAt(tabIndex);
            tabText.setText(text);
        }
    }

    /**
     * Each tab and the underline get screenWidth / n pixels: at 1080 px with 3 titles each is 360
     * and the third tab's underline margin is 720. An empty or null list adds no tabs.
     */
    private void initTabs() {
        if (ListUtils.isNotEmpty(titles)) {
            int screenWidth = DensityUtils.getScreenWidth(context);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
            layoutParams.width = screenWidth / titles.size();
            for (int i = 0; i < titles.size(); i++) {
                TextView tv = new TextView(context);
                tv.setText(titles.get(i));
                tv.setGravity(Gravity.CENTER);
                // Zero width with weight 1 splits the row evenly among the tabs.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                tv.setLayoutParams(lp);
                tabsLayout.addView(tv);
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                        layoutParams.setMargins(position * (screenWidth / titles.size()), 0, 0, 0);
                        bottomLine.setLayoutParams(layoutParams);
                        for (int j = 0; j < tabsLayout.getChildCount(); j++) {
                            if (tabsLayout.getChildAt(j) instanceof TextView) {
                                ((TextView) tabsLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.app_black));
                            }
                        }
                        ((TextView) v).setTextColor(getResources().getColor(R.color.app_textview_nomal));
                        // Read before moving so the listener gets the previous page.
                        int oldPos = viewPager.getCurrentItem();
                        viewPager.setCurrentItem(position, smoothScroll);

                        if (onTabClickListener != null) {
                            onTabClickListener.onTabClick(oldPos, position);
                        }
                    }
                });
            }
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * A null adapter leaves everything unchanged. Tabs are cleared before rebuilding so repeated
     * calls do not duplicate them.
     */
    public void setTabAdapter(List<String> titles, PagerAdapter adapter, int offPageCount) {
        if (adapter != null) {
            this.titles = titles;
            tabsLayout.removeAllViews();
            initTabs();
            setCurrentTab(0, false);
            // Values of zero or below keep the pager's own offscreen limit.
            if (offPageCount > 0) {
                viewPager.setOffscreenPageLimit(offPageCount);
            }
            viewPager.setAdapter(adapter);
            // Removing before adding keeps one registration when this is called again.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Moves the pager and styles the tabs; the index counts only TextView children. The width
     * division runs only when a tab matches, so an empty tab row never divides by the title count.
     */
    public void setCurrentTab(int tabIndex, boolean isSmooth) {
        viewPager.setCurrentItem(tabIndex, isSmooth);
        int count = 0;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            if (tabsLayout.getChildAt(i) instanceof TextView) {
                ((TextView) tabsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.app_black));
                if (tabIndex == count) {
                    ((TextView) tabsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.app_textview_nomal));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.getScreenWidth(context) / titles.size() * tabIndex, 0, 0, 0);
                    bottomLine.setLayoutParams(layoutParams);
                }
                count++;
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        onTabClickListener = l;
    }

    public OnTabClickListener getOnTabClickListener() {
        return onTabClickListener;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int count = 0;
            for (int i = 0; i < tabsLayout.getChildCount(); i++) {
                if (tabsLayout.getChildAt(i) instanceof TextView) {
                    ((TextView) tabsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.app_black));
                    if (position == count) {
                        ((TextView) tabsLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.app_textview_nomal));
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                        layoutParams.setMargins(DensityUtils.getScreenWidth(context) / titles.size() * position, 0, 0, 0);
                        bottomLine.setLayoutParams(layoutParams);
                    }
                    count++;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public interface OnTabClickListener {
        void onTabClick(int oldPos, int position);
    }
}
