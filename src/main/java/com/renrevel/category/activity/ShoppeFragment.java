/*
 * Hosts two pages in a ViewPager paired with a CommonTabLayout: a counter list
 * (ShoppeShoppeFragment) and the category screen (CategoryFragment). Views are injected with
 * ButterKnife in onCreateView and released in onDestroyView. Tapping a tab moves the pager, and
 * swiping to a page selects the matching tab.
 */
package com.renrevel.category.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.shoppe.entities.TabEntity;
import com.renrevel.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppeFragment extends BaseFragment {
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private ShoppeShoppeFragment shoppeListFragment;
    private CategoryFragment categoryFragment;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The titles are indexed in the same order as fragments, with position 0 for the counter list
     * and 1 for categories. They serve as both page titles and tab labels.
     */
    private String[] titles = new String[]{"专柜", "品类"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppe, container, false);
        // Binding must come before initView and initListener, because both use tabs and viewPager.
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBarHeight(view.findViewById(R.id.view_status_bar), getActivity());
        initView();
        initListener();
        return view;
    }

    private void initListener() {
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {

            }

            @Override
            public void onTabSelect(int i) {
                // Together with onPageSelected below, this keeps the tab strip and the pager
                // showing the same position.
                viewPager.setCurrentItem(i);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initView() {
        // New page instances are created on every view creation. FragmentPagerAdapter calls
        // getItem only when the child fragment manager has no fragment for that position yet.
        shoppeListFragment = new ShoppeShoppeFragment();
        categoryFragment = new CategoryFragment();

        // Clearing the list first keeps it at exactly two pages when the view is recreated.
        fragments.clear();
        fragments.add(shoppeListFragment);
        fragments.add(categoryFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        });
        // One tab entry is created per title, in the same order as the pager pages.
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        tabData.add(new TabEntity(titles[0], 0, 0));
        tabData.add(new TabEntity(titles[1], 0, 0));
        tabs.setTabData(tabData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
