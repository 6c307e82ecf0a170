/*
 * Renders each coupon-center item as a card: a price with a small currency symbol and a large
 * amount, several labels, an action button whose look and effect follow the item's status, a
 * collapsible description, and a row of product thumbnails that open product details. Clicks on
 * the instructions link and the action button go to the CouponActionListener given to
 * setActionListener. The expanded state is stored on the item, so each convert restores it on
 * whatever holder the list reuses.
 */
package com.renrevel.coupon.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.coupon.entities.CouponsCenterResp;
import com.renrevel.coupon.view.FrameImageView;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class CouponsCenterAdapter extends BaseQuickAdapter<CouponsCenterResp.DataBean, BaseViewHolder> {

    /**
     * Must be set before any card is tapped, because the handlers below call it directly.
     */
    private CouponActionListener actionListener;

    public CouponsCenterAdapter(int layoutResId, @Nullable List<CouponsCenterResp.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsCenterResp.DataBean item) {
        // The spans below treat the first character as the symbol: for an amount of 20 the text is
        // the symbol plus "20", the symbol is drawn at 19dp and "20" at 38dp.
        String text = mContext.getString(R.string.money_symbol) + item.getDiscountAmount().toString();
        SpannableString string = new SpannableString(text);
        // The true argument makes the size density-independent pixels rather than raw pixels.
        string.setSpan(new AbsoluteSizeSpan(38, true), 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.price_tv, string)
                .setText(R.id.type_tv, item.getTypeLabel())
                .setText(R.id.name_tv, item.getDiscountName())
                .setText(R.id.label_tv, item.getTitleLabel())
                .setText(R.id.date_tv, item.getTimeSlice())
                .setText(R.id.type_desc_tv, item.getType())
                .setText(R.id.description_tv, item.getDescription())
                .setText(R.id.description_label_tv, item.getDescriptionLabel());
        TextView ruleTv = holder.getView(R.id.instructions_tv);
        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onInstructionsClick();
            }
        });
        TextView useBtn = holder.getView(R.id.use_btn);
        // Status 0 shows the receive background and 1 the use background; any other status leaves
        // the background untouched here.
        switch (item.getStatus()) {
            case 0:
                useBtn.setBackground(mContext.getDrawable(R.drawable.coupons_item_receive_btn));
                break;
            case 1:
                useBtn.setBackground(mContext.getDrawable(R.drawable.coupons_item_use_btn));
                break;
        }
        useBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status and position are read at click time, not bind time, so they reflect the
                // item as it is when tapped; getAdapterPosition can be -1 if the item has left the
                // list.
                switch (item.getStatus()) {
                    case 0:
                        // Receiving needs the coupon's batch code as well as the row, so the
                        // listener can update that row afterwards.
                        actionListener.onReceiveClick(item.getBatchCode(),holder.getAdapterPosition());
                        break;
                    case 1:
                        actionListener.onUseClick(holder.getAdapterPosition());
                        break;
                }
            }
        });
        RelativeLayout descRl = holder.getView(R.id.desc_rl);
        descRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag on the item is flipped first, then the same visibility as below is
                // applied; the second argument of setGone means shown when true.
                item.setExpand(!item.isExpand());
                if (item.isExpand()) {
                    holder.getView(R.id.image_view).setRotation(180);
                    holder.setGone(R.id.desc_ll, true);
                    holder.setGone(R.id.images_ll, true);
                    holder.setGone(R.id.line, true);
                } else {
                    holder.getView(R.id.image_view).setRotation(0);
                    holder.setGone(R.id.desc_ll, false);
                    holder.setGone(R.id.images_ll, false);
                    holder.setGone(R.id.line, false);
                }
            }
        });
        // Reapplied on every bind because holders are reused: without it a recycled card would
        // keep the previous item's expanded look and arrow angle.
        if (item.isExpand()) {
            holder.getView(R.id.image_view).setRotation(180);
            holder.setGone(R.id.desc_ll, true);
            holder.setGone(R.id.images_ll, true);
            holder.setGone(R.id.line, true);
        } else {
            holder.getView(R.id.image_view).setRotation(0);
            holder.setGone(R.id.desc_ll, false);
            holder.setGone(R.id.images_ll, false);
            holder.setGone(R.id.line, false);
        }
        LinearLayout imagesLayout = holder.getView(R.id.images_ll);
        // Clearing first stops thumbnails from a previous item piling up in a reused row;
        // getCounterSkuList must not be null for the loop below, while an empty list leaves the
        // row empty.
        imagesLayout.removeAllViews();
        for (final CouponsCenterResp.DataBean.CounterSkuListBean sku : item.getCounterSkuList()) {
            ImageView view = new FrameImageView(mContext);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product id goes in the "id" extra of the detail screen's intent.
                    mContext.startActivity(new Intent(mContext, ProductdetailActivity2.class).putExtra("id", sku.getId()));
                }
            });
            view.setBackground(mContext.getDrawable(R.drawable.shape_coupons_item_goods_bg));
            // Each thumbnail is a 54dp square with 10dp margins left, top and bottom and none on
            // the right, so spacing between thumbnails comes from the next one's left margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 54), ScreenUtils.dip2px(mContext, 54));
            lp.setMargins(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), 0, ScreenUtils.dip2px(mContext, 10));
            view.setLayoutParams(lp);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide loads the image in the background and sets it on the view when ready.
            Glide.with(mContext).load(sku.getImageUrl()).into(view);
            imagesLayout.addView(view);
        }
    }

    public void setActionListener(CouponActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks for the card's clickable parts; each position passed is the holder's adapter
     * position at the moment of the click.
     */
    public interface CouponActionListener {

        void onInstructionsClick();

        void onUseClick(int position);

        void onReceiveClick(String batchCode,int position);
    }
}
