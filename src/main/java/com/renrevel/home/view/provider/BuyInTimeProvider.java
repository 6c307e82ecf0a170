/*
 * Binds a home-page row that counts down to the start or end of a timed sale and lists its
 * products in a horizontal strip. convert casts the entity to HomePage, picks the label from the
 * activity status, and works out the remaining milliseconds from the server's surplus seconds less
 * the time elapsed since HomeFragment.lastRefreshTime. One CountDownTimer, held in a field,
 * redraws the hour, minute and second views every second. Because that timer belongs to the
 * provider and not to the row, each bind cancels the previous timer before it starts a new one.
 */
package com.renrevel.home.view.provider;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.activity.HomeFragment;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.HomeRushBuyItemAdapter;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DateTimeUtils;

import java.util.List;

/**
 * 限时购
 */
public class BuyInTimeProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private String fromPage;
    /**
     * Only one countdown from this provider can run, because every convert cancels and replaces
     * this timer.
     */
    private CountDownTimer countDownTimer;

    public BuyInTimeProvider(String fromPage) {
        this.fromPage = fromPage;
    }

    @Override
    public int viewType() {
        return 1014;
    }

    @Override
    public int layout() {
        return R.layout.home_page_buy_in_time;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        HomePage page = (HomePage) data;
        final List<HomePage.ImageData> products = page.getData();
        RecyclerView prdList = helper.getView(R.id.prd_list);

        TextView startTimeTv = helper.getView(R.id.start_time);
        final TextView hoursTv = helper.getView(R.id.time1);
        final TextView minutesTv = helper.getView(R.id.time2);
        final TextView secondsTv = helper.getView(R.id.time3);
        TextView startTv = helper.getView(R.id.tv_state);

        // Status 0 shows the time left until the start; any other status shows the time left until
        // the end.
        if (page.getActivityStatus() == 0) {
            startTv.setText("距开始还剩");
        } else {
            startTv.setText("距结束还剩");
        }
        startTimeTv.setText("限时购");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // Elapsed time since the last refresh is subtracted from the server value: for 3600 s, a
        // refresh at elapsed 10,000 ms and now 70,000 ms, the result is 3,600,000 − 70,000 +
        // 10,000 = 3,540,000 ms (59 minutes).
        long interval = page.getSurplusSeconds() * 1000L - currentTime + HomeFragment.lastRefreshTime;
        // The digits are drawn once here so the row is filled before the first tick arrives.
        String[] hms = DateTimeUtils.toHmsParts(interval);
        hoursTv.setText(hms[0]);
        minutesTv.setText(hms[1]);
        secondsTv.setText(hms[2]);
        countDownTimer = new CountDownTimer(interval, 1000) {
            @Override
            public void onTick(long l) {
                // The timer outlives its row: it stops once the screen that shows the row is closing.
                if (mContext instanceof Activity && !ActivityUtils.isValid((Activity) mContext)) {
                    cancel();
                    return;
                }
                // The remaining milliseconds passed to each tick are split into the same three
                // parts as the first draw.
                String[] hms = DateTimeUtils.toHmsParts(l);
                hoursTv.setText(hms[0]);
                minutesTv.setText(hms[1]);
                secondsTv.setText(hms[2]);
            }

            // Nothing is redrawn on finish, so the digits keep the value from the last tick.
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
        // The layout manager and adapter are rebuilt on every bind from the current product list.
        prdList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HomeRushBuyItemAdapter productAdapter = new HomeRushBuyItemAdapter(mContext, products, fromPage, page.getViewModelId() + "");
        prdList.setAdapter(productAdapter);
    }
}
