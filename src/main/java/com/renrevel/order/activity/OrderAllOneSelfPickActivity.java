/*
 * Shows self-pickup orders as four pages under a tab strip, each an OrderAllFragment2 built with a
 * status argument. onCreate finds the tab layout and pager, initContent fills the title and
 * fragment lists and sets the adapter, then the tabs are linked and the pager opens at the index
 * from the "postion" extra. Titles and fragments are matched by index, so adding a page means
 * adding to both lists at the same position.
 */
package com.renrevel.order.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心
 */

public class OrderAllOneSelfPickActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Starting page, read from the "postion" extra with 0 as the default; the pager clamps it into
     * 0 to 3.
     */
    private int currentPosition = 0;

    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("全部");
        tabIndicators.add("待取货");
        tabIndicators.add("未完成");
        tabIndicators.add("已完成");


        tabFragments = new ArrayList<>();
        // The "全部" page gets an empty argument; the other pages take the codes listed below, in
        // tab order.
        tabFragments.add( OrderAllFragment2.newInstance(""));
        //1待取货   2未完结   3已完结
        tabFragments.add( OrderAllFragment2.newInstance("1"));
        tabFragments.add( OrderAllFragment2.newInstance("2"));
        tabFragments.add( OrderAllFragment2.newInstance("3"));
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_all_oneself_pick_layout);
        initTitleBar();
        currentPosition=getIntent().getIntExtra("postion",0);
        tabLayout = (TabLayout)findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initContent();
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so each page keeps the argument set in initContent.
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }



}
