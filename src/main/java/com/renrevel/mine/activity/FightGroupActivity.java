/*
 * Hosts three FightGroupFragment pages in a ViewPager under a CommonTabLayout, each page created
 * with a different status constant. Tab taps move the pager and page swipes move the tab
 * highlight, so the listeners set in initView keep the two in step. titles supplies both the pager
 * titles and the tab labels, in the same order as the fragments.
 */
package com.renrevel.mine.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.activity.LazyLoadFragment;
import com.renrevel.shoppe.entities.TabEntity;
import com.renrevel.utils.DrawableUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FightGroupActivity extends BaseActivity {

    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.fl_tabs_bg)
    FrameLayout flTabsBg;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    private List<LazyLoadFragment> fragments;
    /**
     * Index i is both the tab label and the page title for fragments.get(i), so this order must
     * match the order in which fragments are added.
     */
    private String[] titles = {"全部", "拼团中", "拼团成功"};

    private void initView() {
        // Gives the tab strip a white rounded background whose 10dp corner radius is converted to
        // pixels.
        flTabsBg.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(this, R.color.white), ScreenUtils.dip2px(this, 10)));
        fragments = new ArrayList();
        fragments.add(FightGroupFragment.newInstance(FightGroupFragment.defaultStatus));
        fragments.add(FightGroupFragment.newInstance(FightGroupFragment.fallbackStatus));
        fragments.add(FightGroupFragment.newInstance(FightGroupFragment.secondaryStatus));
        // With a limit of 3 and only three pages, every fragment stays alive once created, so
        // switching tabs never recreates one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                // The cast is needed because the list is typed as LazyLoadFragment; the same
                // instances are returned every time.
                return (Fragment) fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(titles[0], 0, 0));
        mTabEntities.add(new TabEntity(titles[1], 0, 0));
        mTabEntities.add(new TabEntity(titles[2], 0, 0));
        // The tab entities follow the page order, so a tab position maps directly to a pager
        // index.
        tabs.setTabData(mTabEntities);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager, and the resulting onPageSelected sets the same
                // tab again without any other effect.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                tabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //region 系统回调
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_group);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    //endregion
}
