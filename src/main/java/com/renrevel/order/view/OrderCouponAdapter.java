/*
 * Shows a scrolling list of order coupons, one card per OrderCoupon, and reports taps to an
 * optional listener. onCreateViewHolder inflates a card, and CouponViewHolder looks up its child
 * views once. onBindViewHolder then fills those views from the coupon at the given index and
 * styles the card by its canUse flag. The coupon list passed to the constructor is read directly
 * on every bind and count, so changes to it show only after the caller notifies the adapter. Taps
 * reach the listener only for coupons whose canUse is 1.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.order.entities.OrderCoupon;
import com.renrevel.utils.DateTimeUtils;

import java.util.List;

public class OrderCouponAdapter extends RecyclerView.Adapter<OrderCouponAdapter.CouponViewHolder> {
    private Context context;
    private List<OrderCoupon> coupons;
    private OnCouponClickListener listener;
    public OrderCouponAdapter(Context context, List<OrderCoupon> coupons) {

        this.coupons = coupons;
        this.context = context;
    }

    @NonNull
    @Override
    public OrderCouponAdapter.CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent so layout params resolve, but with attachToRoot false,
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.order_coupon_item, parent, false);
        // Forces full-width, content-height params on each card, replacing whatever the item
        // layout's root declared.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CouponViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull OrderCouponAdapter.CouponViewHolder couponViewHolder, int i) {
        final OrderCoupon coupon = coupons.get(i);

        // Appending an empty string turns the amount into text; a null amount would show as the
        // word "null".
        couponViewHolder.discountAmount.setText(coupon.getDiscountAmount()+"");
        couponViewHolder.typeName.setText(coupon.getTypeName());
        couponViewHolder.description.setText(coupon.getDescription());
        couponViewHolder.title.setText(coupon.getTitle());
        couponViewHolder.subTitle.setText(coupon.getSubTitle());
        couponViewHolder.time.setText(DateTimeUtils.normalizeDate(coupon.getBeginTime()) + " - " + DateTimeUtils.normalizeDate(coupon.getEndTime()));
        // Only a canUse value of exactly 1 counts as usable; every other value, such as 0 or 2,
        // gets the unusable styling.
        if (coupon.getCanUse() == 1) {
            //可使用
            couponViewHolder.leftLayout.setBackgroundResource(R.drawable.order_coupon_use);
            // Clears the unusable marker explicitly because a recycled holder may still carry it
            // from an earlier coupon.
            couponViewHolder.canUseImage.setBackground(null);
        } else {
            //不可使用
            couponViewHolder.leftLayout.setBackgroundResource(R.drawable.order_coupon_not_use);
            couponViewHolder.canUseImage.setBackgroundResource(R.drawable.coupon_not_use);
        }

        // A new click listener is set on every bind so that it captures this row's coupon. The
        // listener field and canUse are checked at tap time, so a listener registered after
        // binding is still used.
        couponViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(listener!=null&&coupon.getCanUse() == 1){
                    listener.onCouponClick(coupon);
                }
            }
        });

    }

    /**
     * May be called at any time; passing null turns click reporting off.
     */
    public void setOnCouponClickListener(OnCouponClickListener listener){
        this.listener = listener;
    }
    public interface OnCouponClickListener{

        void onCouponClick(OrderCoupon coupon);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Caches the card's child views so that each bind avoids repeated findViewById lookups.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        LinearLayout leftLayout;
        TextView discountAmount;
        TextView typeName;
        TextView description;
        TextView title;
        TextView subTitle;
        TextView time;

        ImageView canUseImage;

        LinearLayout mainLayout;

        CouponViewHolder(View view){
            super(view);
            leftLayout = (LinearLayout)view.findViewById(R.id.coupon_left_layout);
            discountAmount = (TextView)view.findViewById(R.id.discountAmount);
            typeName= (TextView)view.findViewById(R.id.typeName);
           description= (TextView)view.findViewById(R.id.description);
           title= (TextView)view.findViewById(R.id.title);
           subTitle= (TextView)view.findViewById(R.id.subTitle);
           time= (TextView)view.findViewById(R.id.time);
           canUseImage= (ImageView) view.findViewById(R.id.canUse);
           mainLayout = (LinearLayout)view.findViewById(R.id.coupon_main_layout);
        }
    }
}
