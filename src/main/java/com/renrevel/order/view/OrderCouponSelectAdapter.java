/*
 * Backs a list view of coupons the user can pick for an order, drawing each with its amount, type,
 * description, date range and usability, and marking one as selected. getView styles a row by
 * canUse, then decides the selected highlight from selectedPosition. A value of -1 means nothing
 * is chosen yet; in that case the first row whose discount code equals the one on the Counters
 * object is adopted as the selection. setSelectedPosition stores a choice and redraws the list.
 * setCoupons and setCounters only swap state and rely on the caller to refresh.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrevel.R;
import com.renrevel.cart.entities.Counters;
import com.renrevel.order.entities.OrderCoupon;

import java.util.List;

public class OrderCouponSelectAdapter extends BaseAdapter {
   private Context context;
    /**
     * -1 is the "nothing chosen" value that lets getView take the selection from counters.
     */
    private int selectedPosition = -1;
    private List<OrderCoupon> coupons;

    private Counters counters;

    public OrderCouponSelectAdapter(Context context, List<OrderCoupon> coupons) {
        this.coupons = coupons;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the list shows the new coupons only after the caller
     * refreshes it.
     */
    public void setCoupons(List<OrderCoupon> coupons) {
        this.coupons = coupons;
    }

    public void setCounters(Counters counters) {
        this.counters = counters;
    }

    /**
     * Redraws every row so that the old highlight is cleared and the new one drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View contentView;
        if (view == null) {
            // Reuses the recycled row when one is given; no holder is cached, so views are found
            // by id on every call.
            contentView = LayoutInflater.from(context).inflate(R.layout.order_coupons_item, null);
        } else {
            contentView = view;
        }
        OrderCoupon coupon = coupons.get(position);

        TextView price_tv = (TextView) contentView.findViewById(R.id.price_tv);

        // toPlainString keeps amounts out of exponent form, so a BigDecimal such as 1E+1 prints as
        // "10".
        String str = context.getString(R.string.money_symbol) + coupon.getDiscountAmount().toPlainString();
        SpannableString sstr = new SpannableString(str);
        // The first character, taken to be the currency symbol, is drawn at 19dp and the rest at
        // 37dp. For a symbol plus "10.5", span 0 to 1 covers the symbol and span 1 to 5 covers the
        // digits.
        sstr.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new AbsoluteSizeSpan(37, true), 1, sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_tv.setText(sstr);


        TextView coupon_name = (TextView) contentView.findViewById(R.id.type_tv);
        coupon_name.setText(coupon.getTypeName());

        TextView desc_tv = (TextView) contentView.findViewById(R.id.desc_tv);
        desc_tv.setText(coupon.getDescription());

        TextView date_tv = (TextView) contentView.findViewById(R.id.date_tv);
        date_tv.setText(coupon.getTimeRange());

        ImageView select_iv = (ImageView) contentView.findViewById(R.id.select_iv);

        LinearLayout item_rl = (LinearLayout) contentView.findViewById(R.id.item_rl);

        TextView tv_coupon_tag = (TextView) contentView.findViewById(R.id.tv_coupon_tag);

        View view1 = contentView.findViewById(R.id.view1);
        TextView tv_reason = (TextView) contentView.findViewById(R.id.tv_reason);

        //类型为3时显示标签并隐藏金额
        tv_coupon_tag.setVisibility(coupon.getDiscountType()== 3?View.VISIBLE:View.GONE);
        price_tv.setVisibility(coupon.getDiscountType()== 3?View.GONE:View.VISIBLE);
        //不可使用原因
        tv_reason.setText(coupon.getUnusableReason());


        // Usability styling runs first and sets the select icon, so the selection branch below can
        // then override that icon for the chosen row.
        if (coupon.getCanUse() == 1) {
            //可使用
            setSelectedStyle(price_tv, coupon_name, desc_tv,  select_iv, view1, tv_reason);

        } else {
            //不可使用
            setUnselectedStyle(price_tv, coupon_name, desc_tv, select_iv, view1, tv_reason);
        }


        // While nothing is selected, the first matching row met during drawing becomes
        // selectedPosition, so later rows with the same code are drawn unselected.
        // TextUtils.equals also counts two null codes as a match.
        if (selectedPosition == -1) {
            if (counters != null && TextUtils.equals(counters.getDiscountCode(), coupon.getDiscountCode())) {

                selectedPosition = position;
                select_iv.setImageResource(R.drawable.cart_item_select);
                item_rl.setBackgroundResource(R.drawable.order_coupons_item_select);
            } else {
                item_rl.setBackgroundResource(R.drawable.order_coupons_item_un_select);
            }
        } else if (selectedPosition == position) {

            select_iv.setImageResource(R.drawable.cart_item_select);
            item_rl.setBackgroundResource(R.drawable.order_coupons_item_select);

        } else {
            // Rows other than the selection keep the icon set by the usability style and only get
            // the plain background.
            item_rl.setBackgroundResource(R.drawable.order_coupons_item_un_select);
        }

        return contentView;
    }

    /**
     * Styles an unusable coupon: it shows the divider and reason text and sets literal color
     * values rather than theme resources.
     */
    private void setUnselectedStyle(TextView priceTextView, TextView couponNameTextView, TextView couponDescTextView, ImageView couponIv, View dividerView, TextView reasonLabelTextView) {
        couponIv.setImageResource(R.drawable.order_coupon_unuse);
        dividerView.setVisibility(View.VISIBLE);
        reasonLabelTextView.setVisibility(View.VISIBLE);
        priceTextView.setTextColor(Color.parseColor("#A7A6A9"));
        couponNameTextView.setTextColor(Color.parseColor("#A7A6A9"));
        couponDescTextView.setTextColor(Color.parseColor("#A7A6A9"));
    }

    /**
     * Styles any usable coupon, chosen or not. It sets the unselected icon, hides the reason and
     * divider, and applies theme colors; the selected icon is applied afterwards in getView.
     */
    private void setSelectedStyle(TextView priceTextView, TextView couponNameTextView, TextView couponDescTextView, ImageView couponIv, View dividerView, TextView reasonLabelTextView) {
        couponIv.setImageResource(R.drawable.order_coupon_unselect);
        dividerView.setVisibility(View.GONE);
        reasonLabelTextView.setVisibility(View.GONE);
        priceTextView.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
        couponNameTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gray3));
        couponDescTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gray3));
    }
}
