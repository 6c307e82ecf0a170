/*
 * Shows the user's seed log for one month: the totals spent and gained, plus a list of entries. A
 * month picked in the picker, defaulting to the current month, is sent through
 * AppUserEditor.redpackageLog with the page number. The response comes back as a
 * RedpackageLogResponse event, which fills the totals and the shared list that the adapter draws
 * from. A scroll listener keeps track of the last visible row for the near-end check.
 */
package com.renrevel.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.RedpackageLog;
import com.renrevel.mine.entities.RedpackageLogAmount;
import com.renrevel.mine.entities.RedpackageLogResponse;
import com.renrevel.mine.view.IncomeDetailAdapter;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeDetailActivity extends BaseActivity {

    private TextView consumeAmountView;
    private TextView acquireAmountView;
    private RecyclerView detailList;

    /**
     * Month in year-month form, used both as the checkbox label and as the request filter.
     */
    private String selectedMonth;
    /**
     * Built by initTimePicker at the end of onCreate; it is only shown when the checkbox is
     * checked.
     */
    TimePickerView timePicker;
    private CheckBox monthCheckBox;

    // 瓜子record接口相关变量
    private int page = 1;
    /**
     * The same list instance the adapter holds, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<RedpackageLogAmount> amounts;
    private LinearLayoutManager layoutManager;
    private IncomeDetailAdapter adapter;
    /**
     * Refreshed on every scroll from the layout manager and read when scrolling stops.
     */
    private int lastVisiblePosition;
    private boolean hasMore;
    private AppUserEditor mineRequest;

    private void initView() {
        monthCheckBox = (CheckBox) findViewById(R.id.monthSelect);
        consumeAmountView = (TextView) findViewById(R.id.consumeAmount);
        acquireAmountView = (TextView) findViewById(R.id.acquireAmount);
        monthCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The checkbox acts as a button: onTimeSelect unchecks it again, so the next tap
                // opens the picker once more.
                if (checked) {
                    // 弹出月份选择框
                    timePicker.show();
                }
            }
        });

        detailList = (RecyclerView) findViewById(R.id.detail_list);
        detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Passes when scrolling has stopped and the last visible row is within two of the
                // end; with 20 rows, a last visible position of 18 gives 18 + 2 >= 20.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) &&
                        (layoutManager != null) &&
                        (lastVisiblePosition + 2 >= layoutManager.getItemCount())
                ) {
                    if (hasMore) {
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Creates the request helper on first use, so loadDetails works whenever it is called.
     */
    private AppUserEditor getMineRequest() {
        if (mineRequest == null) {
            mineRequest = new AppUserEditor();
        }
        return mineRequest;
    }

    private void loadDetails(String month) {
        // Sends the current page together with the month; the page field stays 1 in the code
        // shown, so each response clears and refills the list.
        getMineRequest().redpackageLog(this, page, month);
    }


    private void initTimePicker() {
        //时间选择器
        TimePickerView.OnTimeSelectListener listener = new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectedMonth = DateTimeUtils.formatDate(date, "yyyy-MM");
                monthCheckBox.setText(selectedMonth);
                loadDetails(selectedMonth);
                timePicker.dismiss();
                // Unchecking after a pick keeps the checkbox ready to open the picker on the next
                // tap.
                monthCheckBox.setChecked(false);
            }
        };
        TimePickerView.Builder builder = new TimePickerView.Builder(this, listener);
        builder.setSubmitColor(Color.parseColor("#9A68DD"));
        // Only the year and month wheels are shown, which matches the year-month format used on
        // selection.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.setLabel("年", "月", "", "", "", "");
        builder.isCenterLabel(false);
        builder.setDividerColor(Color.parseColor("#cccccc"));
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setTextColorOut(Color.parseColor("#cdcdcd"));
        builder.setContentSize(21);
        builder.setLineSpacingMultiplier(1.2f);
        builder.setTextXOffset(-10, 0, 10, 0, 0, 0);
        builder.setBackgroundId(Color.parseColor("#33000000"));
        this.timePicker = builder.build();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_detail_layout);
        EventBus.getDefault().register(this);

        // 初始化视图
        initView();

        // 标题
        initTitleBar();
        mTvTitle.setText("瓜子明细");

        // 初始化瓜子明细接口加载
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailList.setLayoutManager(layoutManager);
        // Created before the adapter and handed to it, so later in-place changes show up after
        // notify.
        amounts = new ArrayList();
        adapter = new IncomeDetailAdapter(this, amounts);
        detailList.setAdapter(adapter);

        // The current month is loaded at once, before the picker exists; the picker is only needed
        // when the user taps.
        selectedMonth = DateTimeUtils.formatDate(new Date(), "yyyy-MM");
        monthCheckBox.setText(selectedMonth);
        loadDetails(selectedMonth);

        // 初始化时间选择器
        initTimePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedpackageLogResponse event) {
        if (event.getStatus() == 200) {
            RedpackageLog redPackage = event.getData();
            if (redPackage != null) {
                // The totals are overwritten by every successful response, whatever the page.
                consumeAmountView.setText("" + redPackage.getConsumeAmount());
                acquireAmountView.setText("" + redPackage.getAcquireAmount());

                if (page == 1) {
                    amounts.clear();
                }
                List<RedpackageLogAmount> nowPageAmounts = redPackage.getAmounts();
                // A null or empty page adds nothing, but the adapter is still notified, so a
                // cleared page-1 list shows as empty.
                if (nowPageAmounts != null && nowPageAmounts.size() > 0) {
                    amounts.addAll(nowPageAmounts);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(this,event.getMessage());
        }
    }
}
