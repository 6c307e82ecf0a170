/*
 * Lets the user choose how an order is fulfilled, with a radio group acting as the tab strip over
 * a pager of one or two order pages. onCreate reads the product and activity details from the
 * intent, wires the radio group to move the pager, builds the page list from bondedFlag and
 * activityInfoType, and mirrors page swipes back onto the radio buttons. Radio child i and page i
 * are kept in step in both directions.
 */
package com.renrevel.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderCommitActivity extends BaseActivity {
    private List<Fragment> tabFragments;
    private long counterSkuId,activityId,activityRecordId;
    private int goodsNumber;
    private boolean isFromPrd;
    private long counterId;
    //拼团活动activityInfoType=6     预售商品activityInfoType=7
    private int bondedFlag,activityInfoType;

    @Bind(R.id.tab_select_rg)
    RadioGroup tabSelectRg;

    @Bind(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Never reassigned here, so the pager always opens on the first page.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_commit_layout);
        ButterKnife.bind(this);
        initTitleBar();
        // The extra key is spelled "isFormPrd"; callers must use that exact key or the flag stays
        // false.
        isFromPrd = getIntent().getBooleanExtra("isFormPrd", false);
        activityInfoType = getIntent().getIntExtra("activityInfoType", 0);
        counterSkuId = getIntent().getLongExtra("counterSkuId", 0);
        goodsNumber = getIntent().getIntExtra("goodsNumber", 0);
        counterId = getIntent().getLongExtra("counterId",0);
        counterId = getIntent().getLongExtra("counterId",0);
        activityId = getIntent().getLongExtra("activityId",0);
        activityRecordId = getIntent().getLongExtra("activityRecordId",0);
        bondedFlag = getIntent().getIntExtra("bondedFlag",0);

        tabSelectRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // For types 7 and 6, any choice other than left_btn is undone by checking the
                // first child and explained with a toast, and the early return leaves the pager
                // where it is; re-checking the first child fires this listener again with that
                // child's id.
                if(activityInfoType==7){
                    if (checkId==R.id.left_btn){

                    }else {
                        ( (RadioButton)radioGroup.getChildAt(0)).setChecked(true);
                        Toast.makeText(context, "预售商品无法到店自取", Toast.LENGTH_LONG).show();


                    }
                    return;
                }
                if(activityInfoType==6){
                    if (checkId==R.id.left_btn){

                    }else {
                        ( (RadioButton)radioGroup.getChildAt(0)).setChecked(true);
                        Toast.makeText(context, "拼团商品无法到店自取", Toast.LENGTH_LONG).show();
                    }
                    return;
                }


                // Radio choice maps straight to a page index; the right button asks for page 1,
                // which exists only when the second fragment was added below.
                if (checkId==R.id.left_btn){
                    // 用户点击了左侧按钮
                    viewpager.setCurrentItem(0);
                }else {
                    // 用户点击了右侧按钮
                    viewpager.setCurrentItem(1);
                }

            }
        });




        tabFragments = new ArrayList<>();
        tabFragments.add(OrderFirmFragment.newInstance(isFromPrd, activityInfoType,goodsNumber, counterSkuId,counterId,activityId,activityRecordId));
        // With bondedFlag 2 the radio group is hidden and only the first page exists; otherwise
        // the second page is added unless the type is 7 or 6. For example, bondedFlag 0 with type
        // 0 gives two pages, and with type 6 gives one.
        if(2==bondedFlag){
            tabSelectRg.setVisibility(View.GONE);
        }
      else {
            if(activityInfoType!=7&& activityInfoType!=6){
                tabFragments.add(OrderOneselfFragment.newInstance(isFromPrd, goodsNumber, counterSkuId,counterId));
            }
        }


        CommitPagerAdapter adapter = new CommitPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);

        viewpager.setCurrentItem(currentPosition);
        viewpager.addOnPageChangeListener(null);
        // Swiping to page i checks radio child i, which fires the check listener; that listener
        // sets the same page again, so the two listeners do not loop.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 当页面滑动中。该方法一直执行
             */
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            /**
             * 页面被选中
             */
            @Override
            public void onPageSelected(int position) {

                ((RadioButton) tabSelectRg.getChildAt(position)).setChecked(true);
            }

            /**
             * 该方法在滑动状态改变时调用
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }



    class CommitPagerAdapter extends FragmentPagerAdapter {

        public CommitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size() ;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles go unused because the radio group, not a TabLayout, labels the pages.
            return "";
        }
    }



}
