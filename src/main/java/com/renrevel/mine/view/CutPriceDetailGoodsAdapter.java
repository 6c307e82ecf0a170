/*
 * Fills each goods row of item_cut_price_goods with the name, the original activity price, a
 * remaining-count line and the goods image loaded through Glide. The action button's background is
 * one theme-coloured rounded rectangle, built on the first bind and shared by every row
 * afterwards.
 */
package com.renrevel.mine.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.mine.entities.CutPriceDetailGoods;
import com.renrevel.utils.DrawableUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class CutPriceDetailGoodsAdapter extends BaseQuickAdapter<CutPriceDetailGoods,
        BaseViewHolder> {

    private Drawable themeBgDrawable;

    public CutPriceDetailGoodsAdapter(@Nullable List<CutPriceDetailGoods> data) {
        super(R.layout.item_cut_price_goods, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, CutPriceDetailGoods goods) {
        holder.setText(R.id.tv_goods_name, goods.getGoodsName())
                .setText(R.id.tv_price, goods.getOriginalActivityPrice() + "");
        TextView tvCount = holder.getView(R.id.tv_count);
        // Colours just the number: the span runs from index 2 up to length minus 1, skipping the
        // two leading characters and the trailing 件. With a count of 12 the text has 5 characters
        // and indices 2 and 3, the digits 12, are coloured.
        SpannableString spanString = new SpannableString("剩余" + goods.getSurplusCount() + "件");
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9A68DD")), 2,
                spanString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCount.setText(spanString);

        ImageView imageView = holder.getView(R.id.iv_goods);
        Glide.with(mContext).load(goods.getImageUrl()).into(imageView);
        TextView tvAction = holder.getView(R.id.tv_action);
        if (themeBgDrawable == null) {
            themeBgDrawable =
                    DrawableUtils.createRoundRectDrawable
                            (ContextCompat.getColor(mContext,
                                    R.color.app_theme_color),
                                    ScreenUtils.dip2px
                                            (mContext, 5F));
        }
        tvAction.setBackground(themeBgDrawable);

    }
}
