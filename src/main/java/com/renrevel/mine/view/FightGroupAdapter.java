/*
 * Binds each group-buy order into item_fight_roup: counter and goods details, prices, two images,
 * and up to two action buttons chosen by activity status and, once the group has succeeded, by
 * order status. Countdowns for unpaid orders are handed to the CountDownUtils passed in. convert
 * starts them and onViewRecycled cancels them. Taps on both buttons go through the adapter's
 * item-child click listener, and each button's label is copied into its tag.
 */
package com.renrevel.mine.view;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.mine.entities.FightGroupData;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DrawableUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class FightGroupAdapter extends BaseQuickAdapter<FightGroupData,
        BaseViewHolder> {
    /**
     * Supplied by the caller; this adapter only starts and cancels countdowns on it.
     */
    private CountDownUtils countDownHelper;
    private Drawable whiteBgDrawable;
    private Drawable grayStrokeDrawable;
    private Drawable themeStrokeDrawable;


    public FightGroupAdapter(@Nullable List<FightGroupData> data, CountDownUtils countDownHelper) {
        super(R.layout.item_fight_roup, data);
        this.countDownHelper = countDownHelper;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FightGroupData fightGroupData) {
        // addOnClickListener routes taps on the two buttons to the adapter's item-child click
        // listener.
        holder.setText(R.id.tv_counter, fightGroupData.getCounterName())
                .setText(R.id.tv_goods_name, fightGroupData.getGoodsName())
                .setText(R.id.tv_specs, fightGroupData.getAttribute())
                .setText(R.id.tv_price, fightGroupData.getOriginalActivityPrice().toString())
                .setText(R.id.tv_total, fightGroupData.getPayment().toString())
                .addOnClickListener(R.id.tv_left, R.id.tv_right);

        TextView timeDownView = holder.getView(R.id.tv_time_down);
        // Background drawables are built on the first bind and shared by all rows.
        if (whiteBgDrawable == null) {
            whiteBgDrawable =
                    DrawableUtils.createRoundRectDrawable
                            (ContextCompat.getColor(mContext,
                                    R.color.white), ScreenUtils.dip2px
                                    (mContext, 5f));
        }
        ConstraintLayout clBg = holder.getView(R.id.cl_bg);
        clBg.setBackground(whiteBgDrawable);

        ImageView headView = holder.getView(R.id.iv_head);
        Glide.with(mContext).load(fightGroupData.getCounterLogoUrl()).into(headView);
        ImageView imageGoodsView = holder.getView(R.id.iv_good);
        Glide.with(mContext).load(fightGroupData.getImageUrl()).into(imageGoodsView);

        TextView leftButton = holder.getView(R.id.tv_left);
        TextView rightButton = holder.getView(R.id.tv_right);

        // Both stroke drawables are rebuilt together whenever either is missing, so they are
        // always created as a pair.
        if (grayStrokeDrawable == null || themeStrokeDrawable == null) {
            grayStrokeDrawable =
                    DrawableUtils.createStrokedRoundRectDrawable
                            (ContextCompat.getColor(mContext,
                                    R.color.white), ScreenUtils.dip2px
                                    (mContext, 15F), ScreenUtils.dip2px(mContext
                                    , 1F), ContextCompat.getColor(mContext, R.color.app_gray9));
            themeStrokeDrawable =
                    DrawableUtils.createStrokedRoundRectDrawable
                            (ContextCompat.getColor(mContext,
                                    R.color.white), ScreenUtils.dip2px
                                    (mContext, 15F), ScreenUtils.dip2px(mContext
                                    , 1F), ContextCompat.getColor(mContext, R.color.app_theme_color));
        }
        leftButton.setBackground(grayStrokeDrawable);
        rightButton.setBackground(themeStrokeDrawable);
        // Buttons and the countdown start hidden on every bind because holders are reused; each
        // status branch then shows only what it needs.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        timeDownView.setVisibility(View.GONE);
        TextView statusText = holder.getView(R.id.tv_status);
        switch (fightGroupData.getActivityStatus()) {
            case 0:
                //拼团中
                statusText.setText("拼团中");
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("邀请参团");
                break;
            case 1:
                statusText.setText("待支付");
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("去支付");
                //有效支付时间
                timeDownView.setVisibility(View.VISIBLE);
                // The remaining time treats getStandardTime as a SystemClock.elapsedRealtime
                // reading: the surplus seconds in milliseconds, plus that reading, minus the
                // current elapsed time. For example, surplus 600 s, standard time 1,000,000 and
                // now 1,060,000 gives 540,000 ms. Setting the text here fills the row before the
                // helper's first update.
                timeDownView.setText(DateTimeUtils.formatDurationHms((fightGroupData.getOrderSurplusTime() * 1000L + fightGroupData.getStandardTime() - SystemClock.elapsedRealtime())));

                countDownHelper.startCountdown(timeDownView, fightGroupData.getOrderSurplusTime() * 1000L, fightGroupData.getStandardTime());
                break;
            case 2:
                statusText.setText("拼团成功");
                // Order status 40 offers after-sale only when getAfterSaleStatus is 0. Status 30
                // offers logistics and after-sale, and 20 offers urging shipment and after-sale.
                // Any other code leaves both buttons hidden.
                switch (fightGroupData.getOrderStatus()) {
                    case 40:
                        if (fightGroupData.getAfterSaleStatus() == 0) {
                            leftButton.setText("申请售后");
                            leftButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 30:
                        //查看物流 申请售后
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText("查看物流");
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText("申请售后");
                        break;
                    case 20:
                        //催发 申请售后
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText("申请售后");
                        rightButton.setVisibility(View.VISIBLE);

                        rightButton.setText("催发");
                        break;
                }
                break;
            case 3:
                statusText.setText("拼团失败");
                //隐藏所有按钮
                break;
            default:
        }
        // Copies each button's current label into its tag, including the label of a hidden button.
        leftButton.setTag(leftButton.getText().toString());
        rightButton.setTag(rightButton.getText().toString());
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        TextView timeView = holder.getView(R.id.tv_time_down);
        // Stops the countdown bound to this row's time view before the holder is reused for
        // another item.
        countDownHelper.cancelCountDown(timeView);
    }
}
