/*
 * Binds each bargain list item into an item_cut_price row, choosing the status label, price line,
 * countdown and action button from the item's activity status and, for status 0, from its payment
 * and order batch. Each row's countdown lives on its time TextView: the running CountDownTimer
 * sits in the default tag and the end time sits in the tag keyed by R.id.tv_time_down. convert
 * clears both before rebinding, the attach listener from onCreateDefViewHolder restarts a timer
 * when a row returns to the window, and detaching cancels it. Most status drawables are built
 * lazily and then shared by all rows.
 */
package com.renrevel.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.CutPriceListBean;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DrawableUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class CutPriceAdapter extends BaseQuickAdapter<CutPriceListBean, BaseViewHolder> {

    /**
     * Backgrounds are built on first use and reused for every later row. failedActionBgDrawable is
     * the outlined background for the action button in the failed state.
     */
    private Drawable failedBgDrawable;
    private Drawable successBgDrawable;
    private Drawable themeBgDrawable;
    private Drawable failedActionBgDrawable;

    /**
     * Its myBargainGoodsList call runs with 1 whenever any row's countdown finishes.
     */
    private AppUserEditor bargainHelper = new AppUserEditor();
    private Drawable blackBgDrawable;

    public CutPriceAdapter(@Nullable List<CutPriceListBean> data) {
        super(R.layout.item_cut_price, data);

    }

    /**
     * Replaces any timer already on textTimeDown, so one view never has two timers writing its
     * text. The duration is the end time minus the current wall-clock time. CountDownTimer calls
     * onFinish at once when that is zero or less, so an end date already past fires the list
     * request immediately. For example, an end 1,000,000 ms from now ticks once a second for about
     * 1,000 s.
     */
    private void startCountDown(Context context, TextView textTimeDown, long endDateMillisecond) {
        CountDownTimer timer = (CountDownTimer) textTimeDown.getTag();
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(endDateMillisecond - System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                textTimeDown.setText("距结束 " + DateTimeUtils.formatDurationHms
                        (millisUntilFinished));
            }

            @Override
            public void onFinish() {
                bargainHelper.myBargainGoodsList(context, 1);
            }
        };
        timer.start();
        // Both tags are needed. The default tag lets stopCountDown and convert cancel the timer,
        // and the keyed end time lets the attach listener restart it after a detach.
        textTimeDown.setTag(timer);
        textTimeDown.setTag(R.id.tv_time_down, endDateMillisecond);
    }

    /**
     * Clears only the timer tag. The end time stays, so a reattached view can resume counting
     * toward it.
     */
    private void stopCountDown(TextView textTimeDown) {
        CountDownTimer timer = (CountDownTimer) textTimeDown.getTag();
        if (timer != null) {
            timer.cancel();
            textTimeDown.setTag(null);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // The listener is added once per holder rather than on each bind, so a reused holder never
        // gathers duplicate listeners.
        TextView textTimeDown = holder.getView(R.id.tv_time_down);
        textTimeDown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Object end = textTimeDown.getTag(R.id.tv_time_down);
                // Restarts only when an end time was bound, no timer is running and the end is
                // still in the future. An expired row therefore does not fire another list request
                // on reattach.
                if (end != null && textTimeDown.getTag() == null
                        && (Long) end > System.currentTimeMillis()) {
                    startCountDown(mContext, textTimeDown, (Long) end);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Keeps off-screen rows from ticking. The end-time tag survives for the reattach
                // check.
                stopCountDown(textTimeDown);
            }
        });
        return holder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder,
                           CutPriceListBean cutPriceListBean) {
        holder.setText(R.id.tv_goods_name, cutPriceListBean.getGoodsName());
        ImageView imageView = holder.getView(R.id.iv_goods);
        Glide.with(mContext).load(cutPriceListBean.getImageUrl()).into(imageView);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView textOriginalPrice = holder.getView(R.id.tv_cut_price);
        TextView textTimeDown = holder.getView(R.id.tv_time_down);
        TextView textAction = holder.getView(R.id.tv_action);
        // A reused holder may still carry the previous item's timer and end time. Both are cleared
        // here, so only branches that call startCountDown show a live countdown.
        stopCountDown(textTimeDown);
        textTimeDown.setTag(R.id.tv_time_down, null);
        // Status 1 is a successful bargain, 0 is an active one split further below, and 2 is a
        // failure. Any other value updates only the name, the image and the cleared countdown.
        switch (cutPriceListBean.getActivityStatus()) {
            case 1:
                if (successBgDrawable == null) {
                    successBgDrawable =
                            DrawableUtils.createRoundRectDrawable
                                    (ContextCompat.getColor(mContext,
                                            R.color.app_theme_color),
                                            ScreenUtils.dip2px
                                                    (mContext, 10F));
                }
                tvStatus.setBackground(successBgDrawable);
                tvStatus.setText("砍价成功");
                tvStatus.setVisibility(View.VISIBLE);

                textOriginalPrice.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's whole flag set with strike-through alone, and
                // anti-aliasing is switched back on in the next line.
                textOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textOriginalPrice.getPaint().setAntiAlias(true);
                textOriginalPrice.setText("¥" + cutPriceListBean.getOriginalActivityPrice());
                textOriginalPrice.setTextColor(Color.parseColor("#999999"));

                textTimeDown.setVisibility(View.GONE);

                textAction.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                textAction.setBackground(null);
                // The colour span starts at index 4, the ¥ sign, so only the amount is coloured.
                // With payment 9.90 the text has 9 characters and indices 4 through 8 are
                // coloured.
                SpannableString payStr = new SpannableString("实付: ¥" + cutPriceListBean.getPayment());
                payStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A68DD")), 4,
                        payStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textAction.setText(payStr);

                break;
            case 0: {
                if (themeBgDrawable == null) {
                    themeBgDrawable =
                            DrawableUtils.createRoundRectDrawable
                                    (ContextCompat.getColor(mContext,
                                            R.color.app_theme_color),
                                            ScreenUtils.dip2px
                                                    (mContext, 10F));
                }
                if (blackBgDrawable == null) {
                    blackBgDrawable = DrawableUtils.createRoundRectDrawable
                            (Color.parseColor("#000000"), ScreenUtils.dip2px(mContext, 5f));
                }
                textAction.setVisibility(View.VISIBLE);

                textAction.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textAction.setBackground(blackBgDrawable);

                // The order of these tests matters. Any payment other than -1 with a non-empty
                // order batch shows only the details button, even when payment is 1. Payment 1
                // with no batch shows the confirm-order countdown. Everything else, including -1,
                // counts as still bargaining; for example, payment 5 with an empty batch reaches
                // the last branch.
                if (cutPriceListBean.getPayment().doubleValue() != -1 && !TextUtils.isEmpty(cutPriceListBean.getOrderBatch())) {
                    tvStatus.setVisibility(View.GONE);
                    textOriginalPrice.setVisibility(View.GONE);
                    textAction.setText("查看详情");
                    textTimeDown.setVisibility(View.GONE);
                } else if (cutPriceListBean.getPayment().doubleValue() == 1f) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setBackground(themeBgDrawable);
                    tvStatus.setText("砍价成功");

                    textOriginalPrice.setVisibility(View.VISIBLE);
                    textOriginalPrice.setText("¥" + cutPriceListBean.getPayment());
                    // Resetting the flags to anti-alias alone drops any strike-through that a
                    // status-1 bind left on this reused TextView.
                    textOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);


                    textTimeDown.setVisibility(View.VISIBLE);
                    startCountDown(this.mContext, textTimeDown,
                            cutPriceListBean.getEndDateMillisecond());
                    textAction.setText("确认订单");
                } else {
                    tvStatus.setBackground(DrawableUtils.createRoundRectDrawable
                            (ContextCompat.getColor(mContext,
                                    R.color.app_theme_color),
                                    ScreenUtils.dip2px
                                            (mContext, 10F)));
                    tvStatus.setText("砍价中");
                    tvStatus.setVisibility(View.VISIBLE);

                    textOriginalPrice.setVisibility(View.VISIBLE);
                    textOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    textOriginalPrice.setTextColor(ContextCompat.getColor(mContext,
                            R.color.app_theme_color));
                    textOriginalPrice.setText("已砍¥" + cutPriceListBean.getBargainAmount());

                    textTimeDown.setVisibility(View.VISIBLE);
                    startCountDown(this.mContext, textTimeDown,
                            cutPriceListBean.getEndDateMillisecond());
                    textAction.setText("继续砍价");
                    textAction.setTextColor(ContextCompat.getColor(mContext,
                            R.color.white));
                }
            }
            break;
            case 2:
                if (failedBgDrawable == null) {
                    failedBgDrawable =
                            DrawableUtils.createRoundRectDrawable(Color.parseColor("#999999"),
                                    ScreenUtils.dip2px(mContext, 10F));
                }
                tvStatus.setBackground(failedBgDrawable);
                tvStatus.setText("砍价失败");
                tvStatus.setVisibility(View.VISIBLE);

                textOriginalPrice.setVisibility(View.GONE);

                textTimeDown.setVisibility(View.GONE);

                // A white rounded rectangle with 5 dp corners and a 1 dp gray stroke, built once
                // and shared by all failed rows.
                if (failedActionBgDrawable == null) {
                    failedActionBgDrawable =
                            DrawableUtils.createStrokedRoundRectDrawable
                                    (ContextCompat.getColor(mContext,
                                            R.color.white),
                                            ScreenUtils.dip2px
                                                    (mContext, 5F), ScreenUtils.dip2px(mContext
                                            , 1F),
                                            Color.parseColor("#999999"));
                }
                textAction.setBackground(failedActionBgDrawable);
                textAction.setTextColor(Color.parseColor("#999999"));
                textAction.setText("查看详情");
                break;
        }

    }
}
