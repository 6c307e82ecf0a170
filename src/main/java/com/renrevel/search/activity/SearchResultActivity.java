/*
 * Hosts a two-page search result screen. It reads the launch extras, builds a goods fragment and a
 * shoppe fragment from them, and shows both in a ViewPager under a CommonTabLayout. Listeners on
 * each side keep the pager and the tab bar in step, so moving either one moves the other. onCreate
 * must read the extras before initView runs, because initView passes from, id, keyword and title
 * into the fragment factories. Every way back toward the search box goes through backToSearch,
 * whose behavior depends on from.
 */
package com.renrevel.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.shoppe.entities.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    ViewPager viewPager;
    CommonTabLayout tabLayout;
    private Button backButton;
    private Button searchButton;
    private TextView searchEdit;

    private SearchResultGoodsFragment goodsFragment;
    private SearchResultShoppeFragment shoppeFragment;

    /**
     * The code handles from values 0, 1 and 2. The value is 0 when the extra is absent.
     */
    private int from = 0;
    private String keyword;
    private long id;
    private String title;
    /**
     * List order is page order: index 0 is the goods page and index 1 the shoppe page, matching
     * tabTitles and the tab entities built in initView.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"商品", "专柜"};

    private void initView() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        backButton = (Button) findViewById(R.id.back);
        searchButton = (Button) findViewById(R.id.search_btn);
        searchEdit = (TextView) findViewById(R.id.search_edt);
        // Both fragments take the values onCreate has already read from the intent, so those
        // fields must be set before this point.
        goodsFragment = SearchResultGoodsFragment.newInstance(from, id, keyword, title);
        shoppeFragment = SearchResultShoppeFragment.newInstance(from, keyword, title);
        fragments.add(goodsFragment);
        fragments.add(shoppeFragment);

        // Pages come straight from the fragments list, so getCount and getItem stay valid only
        // while the list holds the two fragments added above.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // tabTitles is indexed by page position, so it needs as many entries as fragments
                // has.
                return tabTitles[position];
            }
        });

        // The tab bar gets its own entity list with the same two titles in the same order. If the
        // order differed, tab i would drive a page with another title.
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("商品", 0, 0));
        tabEntities.add(new TabEntity("专柜", 0, 0));

        tabLayout.setTabData(tabEntities);
    }

    private void backToSearch() {
        // On path 0, SeachActivity is started with CLEAR_TOP and SINGLE_TOP. If an instance is
        // already in the task, the activities above it, this one included, are closed instead of
        // stacking a new copy. Other paths simply close this screen.
        if (from == 0) {
            Intent intent = new Intent(this, SeachActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        else{
            finish();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToSearch();
            }
        });

        // onTabSelect moves the pager to the given position. onTabReselect does nothing.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab, which closes the loop with the tab
                // listener above.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The search button and the search text view start no search here. Like the back button,
        // both lead back through backToSearch.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToSearch();
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToSearch();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresult_layout);

        // Missing extras fall back to from 0 and id 0, while keyword and title may be null.
        from = getIntent().getIntExtra("from", 0);
        keyword = getIntent().getStringExtra("keyword");
        id = getIntent().getLongExtra("id", 0);
        title = getIntent().getStringExtra("title");

        initView();
        bindListeners();
        // The search box shows the typed keyword on path 0 and the title on paths 1 and 2. Any
        // other from value leaves the box as laid out.
        if (from == 0) {
            if (!TextUtils.isEmpty(keyword)) {
                searchEdit.setText(keyword);
            }
        } else if (from == 1) {
            searchEdit.setText(title);
        } else if (from == 2) {
            searchEdit.setText(title);
        }
    }
}
