/*
 * Binds an expired coupon, using the same item type as the unused list, to a plain card showing
 * only the price and four text fields, with no buttons, expansion or thumbnails. The price uses
 * the same split sizing as the other coupon cards.
 */
package com.renrevel.coupon.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.coupon.entities.CouponsUnusedResp;

import java.util.List;

public class CouponsExpiredAdapter extends BaseQuickAdapter<CouponsUnusedResp.DataBean, BaseViewHolder> {
    public CouponsExpiredAdapter(int layoutResId, @Nullable List<CouponsUnusedResp.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsUnusedResp.DataBean item) {
        String text = mContext.getString(R.string.money_symbol) + item.getDiscountAmount().toString();
        SpannableString string = new SpannableString(text);
        // The first character, the currency symbol, is set to 19dp and the rest of the amount to
        // 38dp; both sizes are in dp.
        string.setSpan(new AbsoluteSizeSpan(38, true), 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.price_tv, string)
                .setText(R.id.name_tv, item.getDiscountName())
                .setText(R.id.label_tv, item.getTitleLabel())
                .setText(R.id.date_tv, item.getTimeSlice())
                .setText(R.id.type_desc_tv, item.getType());
    }
}
