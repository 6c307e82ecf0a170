/*
 * Shows the user's coupons in three swipeable tabs, with a back button and two links to other
 * coupon screens. onCreate sets the layout, binds the view fields through ButterKnife, fills the
 * fragment list in tab order and only then calls initView. The pager adapter built in initView
 * reads that list and the titles array by the same index. Clicks on the three bound views reach
 * onViewClicked, which branches on the view id.
 */
package com.renrevel.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.coupon.fragment.CouponsExpiredFragment;
import com.renrevel.coupon.fragment.CouponsUnusedFragment;
import com.renrevel.coupon.fragment.CouponsUsedFragment;
import com.renrevel.coupon.view.NoAnimationViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineCouponsActivity extends BaseActivity {
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.exchange_tv)
    TextView exchangeTv;
    @Bind(R.id.go_receive_tv)
    TextView goReceiveTv;
    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.view_pager)
    NoAnimationViewPager viewPager;
    /**
     * Titles line up by index with fragments: titles[0] names the first fragment added in
     * onCreate. There must be at least as many titles as fragments, or getPageTitle reads past the
     * end.
     */
    private String[] titles = {"未使用", "已使用", "已过期"};
    /**
     * Filled once in onCreate before the adapter exists; the adapter reads it live on each call.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initView() {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps up to three pages on each side alive, so with three tabs every
        // fragment stays created once visited.
        viewPager.setOffscreenPageLimit(3);
        // The tab strip takes its tab count and titles from the pager's adapter, which is why the
        // adapter is set first.
        slidingTabLayout.setViewPager(viewPager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupons);
        // Binding must come after setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        CouponsUnusedFragment couponsUnusedFragment = new CouponsUnusedFragment();
        CouponsUsedFragment couponsUsedFragment = new CouponsUsedFragment();
        CouponsExpiredFragment couponsExpiredFragment = new CouponsExpiredFragment();
        // The order of these adds decides the tab order and must match titles.
        fragments.add(couponsUnusedFragment);
        fragments.add(couponsUsedFragment);
        fragments.add(couponsExpiredFragment);
        // initView runs after the list is full, so the pager sees three pages from its first
        // layout.
        initView();

    }

    @OnClick({R.id.back_iv, R.id.exchange_tv, R.id.go_receive_tv})
    public void onViewClicked(View view) {
        // Any other id falls through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.exchange_tv:
                startActivity(new Intent(this, CouponsDialogActivity.class));
                break;
            case R.id.go_receive_tv:
                startActivity(new Intent(this, CouponsCenterActivity.class));
                break;
        }
    }
}
