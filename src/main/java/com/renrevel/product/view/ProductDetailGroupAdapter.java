/*
 * Lists open groups on a product detail page, one row per TeamBuyingInfo, with avatar, name, how
 * many people are still missing, a countdown and a join button whose clicks go to the adapter's
 * child-click listener. One shared CountDownUtils drives every row's timer, started on bind with
 * the serverTime given at construction and cancelled on recycle.
 */
package com.renrevel.product.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.product.entities.TeamBuyingInfo;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.SpanUtils;

public class ProductDetailGroupAdapter extends BaseQuickAdapter<TeamBuyingInfo, BaseViewHolder> {
    private CountDownUtils countdownTimer;
    private long serverTime;
    private Drawable joinBackground;
    private int warningColor;

    public ProductDetailGroupAdapter(CountDownUtils countdownTimer, long serverTime) {
        super(R.layout.item_product_detail_group_people);
        this.countdownTimer = countdownTimer;
        this.serverTime = serverTime;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamBuyingInfo item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvReaminCount = helper.getView(R.id.tv_remain_count);
        TextView tvRemainTime = helper.getView(R.id.tv_remain_time);
        TextView tvJoin = helper.getView(R.id.tv_join);

        helper.setText(R.id.tv_name, item.getUsername());
        helper.addOnClickListener(R.id.tv_join);

        Glide.with(mContext).load(item.getAvatar()).into(ivHead);
        // Both the gradient and warningColor are set inside this one check, on the first bind. For
        // a count of 12 the span runs from index 2 to 2 + 3 = 5 of "还差12人拼团成功", coloring "12人".
        if (joinBackground == null) {
            joinBackground = DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#FF9968DD"),
                    Color.parseColor("#FF7B3DD1"), DensityUtils.dp2px(mContext, 15.0F));
            warningColor = Color.parseColor("#FFFF2710");
        }
        tvJoin.setBackground(joinBackground);

        // colors the count together with the following "人"
        tvReaminCount.setText(SpanUtils.setForegroundColor("还差" + item.getSurplusCount() + "人拼团成功",
                2, Integer.toString(item.getSurplusCount()).length() + 3, warningColor));

        // surplusTime is in seconds and the timer takes milliseconds, so a value of 90 becomes
        // 90000.
        countdownTimer.startCountdown(tvRemainTime, item.getSurplusTime() * 1000L, serverTime);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaches the shared timer from this row's time view before the holder is rebound to
        // another item.
        countdownTimer.cancelCountDown(holder.getView(R.id.tv_remain_time));
    }
}
