/*
 * Hands a view pager one fragment per page from the list it was given, so the page count equals
 * the list size.
 */
package com.renrevel.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renrevel.base.activity.BaseFragment;

import java.util.List;

/**
 * PagerAdapter over a fixed list of fragments
 */
public class TabPagerAdapter extends FragmentPagerAdapter{

    private List<BaseFragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments){
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public BaseFragment getItem(int i) {
        // The modulo wraps indexes past the end; for example, index 4 with three fragments gives
        // fragment 1.
        return fragments.get(i % fragments.size());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
