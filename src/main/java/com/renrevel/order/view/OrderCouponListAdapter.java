/*
 * Shows order coupons with discount amount, type, description, title, subtitle and a normalized
 * begin–end validity range, styled by whether each coupon can be used. Only usable coupons (canUse
 * == 1) reach the optional OnCouponClickListener, which callers register after construction
 * through setOnCouponClickListener.
 */
package com.renrevel.order.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.order.entities.OrderCoupon;
import com.renrevel.utils.DateTimeUtils;

import java.util.List;

public class OrderCouponListAdapter extends RecyclerView.Adapter<OrderCouponListAdapter.CouponViewHolder> {
    private List<OrderCoupon> coupons;
    private Context context;
    /**
     * Null until setOnCouponClickListener is called; until then coupon taps do nothing.
     */
    private OnCouponClickListener listener;

    public OrderCouponListAdapter(Context context, List<OrderCoupon> coupons) {
        this.coupons = coupons;
        this.context = context;
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_coupon_item, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        final OrderCoupon coupon = coupons.get(position);

        // Concatenating with an empty string makes this a CharSequence, so setText gets text and
        // never treats a number as a resource id.
        holder.discountAmount.setText(coupon.getDiscountAmount() + "");
        holder.typeName.setText(coupon.getTypeName());
        holder.description.setText(coupon.getDescription());

        holder.title.setText(coupon.getTitle());
        holder.subTitle.setText(coupon.getSubTitle());

        // Both dates go through DateTimeUtils.normalizeDate and are joined with " - " into one
        // range string.
        String beginTime = DateTimeUtils.normalizeDate(coupon.getBeginTime());
        String endTime = DateTimeUtils.normalizeDate(coupon.getEndTime());
        holder.time.setText(beginTime + " - " + endTime);
        // Any canUse other than 1 gets the not-usable background and marker icon.
        if (coupon.getCanUse() == 1) {
            holder.couponLeftLayout.setBackgroundResource(R.drawable.order_coupon_use);
            // The icon background is cleared for usable coupons, so a recycled holder never keeps
            // the not-usable marker.
            holder.canUseIcon.setBackground(null);
        } else {
            holder.couponLeftLayout.setBackgroundResource(R.drawable.order_coupon_not_use);
            holder.canUseIcon.setBackgroundResource(R.drawable.coupon_not_use);
        }


        // The listener is checked at tap time, so one set after binding still receives clicks. A
        // tap on an unusable coupon is ignored.
        holder.couponMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (coupon.getCanUse() == 1) {
                        listener.onCouponClick(coupon);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView discountAmount, typeName, description, title, subTitle, time;
        ImageView canUseIcon;
        LinearLayout couponLeftLayout;
        LinearLayout couponMainLayout;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            couponLeftLayout = itemView.findViewById(R.id.coupon_left_layout);
            discountAmount = itemView.findViewById(R.id.discountAmount);
            typeName = itemView.findViewById(R.id.typeName);
            description = itemView.findViewById(R.id.description);

            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subTitle);
            time = itemView.findViewById(R.id.time);
            canUseIcon = itemView.findViewById(R.id.canUse);
            couponMainLayout = itemView.findViewById(R.id.coupon_main_layout);
        }
    }

    /**
     * Receives the tapped coupon; it is called only for coupons whose canUse is 1.
     */
    public interface OnCouponClickListener {
        void onCouponClick(OrderCoupon coupon);
    }
}
