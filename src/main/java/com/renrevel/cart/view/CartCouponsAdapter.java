/*
 * Binds each unused coupon to a card row with a price whose currency symbol is drawn smaller, text
 * labels, and a use button whose background depends on status. Each row also has a tap-to-toggle
 * detail section and a strip of product thumbnails. The use button's click is routed through
 * addOnClickListener to the adapter's child click listener, so whoever owns the adapter handles
 * it. The detail toggle and the thumbnails are wired up inside convert itself.
 */
package com.renrevel.cart.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.coupon.entities.CouponsUnusedResp;
import com.renrevel.coupon.view.FrameImageView;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class CartCouponsAdapter extends BaseQuickAdapter<CouponsUnusedResp.DataBean, BaseViewHolder> {
    public CartCouponsAdapter(@Nullable List<CouponsUnusedResp.DataBean> data) {
        super(R.layout.fragment_coupons_un_used_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CouponsUnusedResp.DataBean item) {

        // The money symbol string is joined with the discount amount's text, so getDiscountAmount
        // must not return null.
        String prize = mContext.getString(R.string.money_symbol) + item.getDiscountAmount().toString();
        SpannableString spanStr = new SpannableString(prize);
        // Index 0, the symbol, is drawn at 19dp and everything after it at 38dp; the true flag
        // means dip units. For a symbol followed by 50, only the 50 is large. The indices hold
        // only while the symbol string is one character long.
        spanStr.setSpan(new AbsoluteSizeSpan(38, true), 1, prize.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE); spanStr.setSpan(new AbsoluteSizeSpan
                (19, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Status 0 gets the receive-button background; any other status gets the already-received
        // background.
        holder.setText(R.id.price_tv, spanStr)
                .setText(R.id.type_tv, item.getTypeLabel())
                .setText(R.id.name_tv, item.getDiscountName())
                .setText(R.id.label_tv, item.getTitleLabel())
                .setText(R.id.date_tv, item.getTimeSlice())
                .setText(R.id.type_desc_tv, item.getType())
                .setText(R.id.description_tv, item.getDescription())
    .setText(R.id.description_label_tv, "查看购物车中可用此卡券商品")
                .setText(R.id.instructions_tv, "").setBackgroundRes(R.id.use_btn, item.getStatus() == 0 ? R.drawable.coupons_item_receive_btn : R.drawable.coupon_already_received)
.addOnClickListener(R.id.use_btn);

        holder.getView(R.id.image_view).setRotation(0F);
        holder.setGone(R.id.desc_ll,false);
        holder.setGone(R.id.images_ll,false);
        holder.setGone(R.id.line,false);

        ((RelativeLayout)holder.getView(R.id.desc_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current visibility of desc_ll decides the direction. When it is hidden, the
                // arrow turns 180 degrees and desc_ll, images_ll and line are shown, because
                // setGone with true makes a view visible. Otherwise the arrow resets to 0 and all
                // three are hidden.
                if(holder.getView(R.id.desc_ll).getVisibility() != View.VISIBLE){
                    holder.getView(R.id.image_view).setRotation(180F);
                    holder.setGone(R.id.desc_ll,true);
                    holder.setGone(R.id.images_ll,true);
                    holder.setGone(R.id.line,true);
                }else{
                    holder.getView(R.id.image_view).setRotation(0F);
                    holder.setGone(R.id.desc_ll,false);
                    holder.setGone(R.id.images_ll,false);
                    holder.setGone(R.id.line,false);
                }
            }
        });

        LinearLayout images_ll = (LinearLayout) holder.getView(R.id.images_ll);
        List<CouponsUnusedResp.DataBean.CounterSkuListBean> imageUrlList = item.getCounterSkuList();
        // Rows are recycled, so the old thumbnails are removed before the current coupon's are
        // added; without this they would pile up. The SKU list must be non-null for the loop.
        images_ll.removeAllViews();
        for (CouponsUnusedResp.DataBean.CounterSkuListBean sku : imageUrlList) {
            ImageView imageView = new FrameImageView(mContext);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            imageView.setBackground(mContext.getDrawable(R.drawable.shape_border_gray));
            // Each thumbnail is a 54dp square with 10dp left, top and bottom margins, converted to
            // pixels for the current screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 54f), ScreenUtils.dip2px(mContext, 54f));
            params.setMargins(ScreenUtils.dip2px(mContext, 10f), ScreenUtils.dip2px(mContext, 10f), 0, ScreenUtils.dip2px(mContext, 10f));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(mContext).load(sku.getImageUrl()).into(imageView);
            images_ll.addView(imageView);
        }
    }
}
