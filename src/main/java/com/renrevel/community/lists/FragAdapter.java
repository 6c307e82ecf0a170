/*
 * Pager adapter over a fixed list of fragments, with tab titles drawn from a separate array. The
 * page count comes from the fragment list, not the titles.
 */
package com.renrevel.community.lists;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps around the title array, so with 3 fragments and 2 titles, position 2 gets
        // titles[0]; an empty titles array would divide by zero.
        return titles[position % titles.length];
    }


    @Override
    public Fragment getItem(int i) {
        // Returns the same instance every time; the pager adapter caches fragments it has already
        // added.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public FragAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

}
