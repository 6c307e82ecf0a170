/*
 * Shows the order centre as six swipeable pages under a tab strip, each page an OrderAllFragment
 * built with its own status argument. onCreate finds the views, has initContent build the parallel
 * title and fragment lists and attach the pager adapter, then links the tabs to the pager and
 * jumps to the page index passed in the "postion" extra. The adapter reads both lists by index, so
 * they must stay the same length and order.
 */
package com.renrevel.order.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrevel.R;
import com.renrevel.base.activity.BaseWebViewActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心
 */

public class OrderActivity extends BaseWebViewActivity {
    private TabLayout mTab;
    private ViewPager mContentVp;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Index of the page opened first; ViewPager clamps values outside 0 to 5 to the nearest page.
     */
    private int postion=0;

    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("全部");
        tabIndicators.add(getResources().getString(R.string.mine_order_payment));
        tabIndicators.add(getResources().getString(R.string.mine_order_send_goods));
        tabIndicators.add(getResources().getString(R.string.mine_order_collect_goods));
        tabIndicators.add(getResources().getString(R.string.mine_order_reap));
        tabIndicators.add(getResources().getString(R.string.mine_order_customer_service));

        tabFragments = new ArrayList<>();
        // Fragment i pairs with title i: for example, page 2 shows the mine_order_send_goods title
        // and the fragment built with "20".
        tabFragments.add( OrderAllFragment.newInstance(""));
        tabFragments.add( OrderAllFragment.newInstance("10"));
        tabFragments.add( OrderAllFragment.newInstance("20"));
        tabFragments.add( OrderAllFragment.newInstance("30"));
        tabFragments.add( OrderAllFragment.newInstance("40"));
         tabFragments.add( OrderAllFragment.newInstance("60"));
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_layout);
        initTitleBar();
        postion=getIntent().getIntExtra("postion",0);
        mTab = (TabLayout)findViewById(R.id.tab);
        mContentVp = (ViewPager) findViewById(R.id.viewpager);
        initContent();
        // Runs after initContent has set the adapter, so the tabs are created from getPageTitle.
        mTab.setupWithViewPager(mContentVp);
        mContentVp.setCurrentItem(postion);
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
            // FragmentPagerAdapter calls this only for pages its FragmentManager does not already
            // hold, and here it hands back the instance built in initContent instead of creating a
            // new one.
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }



}
