/*
 * Binds a RecyclerView list of self-pickup orders, one card per OrderData, showing the store name
 * and image, a pickup status label, pickup code, reserved time, store address and total payment.
 * Each bind clears the card's goods container and inflates one fresh row per OrderGoods, so goods
 * rows are never carried over between binds. Taps either start an order or review Activity through
 * an Intent carrying the goods item or order code plus the pickup status string, open customer
 * service chat, or post a GiftClick event on the default EventBus. The status given to the
 * constructor is used only inside those gift events.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.order.activity.OrderSelfPickCodeActivity;
import com.renrevel.order.activity.OrderServiceActivity;
import com.renrevel.order.activity.OrderServiceDetailActivity;
import com.renrevel.order.entities.OrderData;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.product.activity.ProductReviewsActivity;
import com.renrevel.utils.ChatUtils;
import com.renrevel.utils.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAllListSelfPickAdapter extends RecyclerView.Adapter<OrderAllListSelfPickAdapter.SelfPickViewHolder> {

    /**
     * Backing list read by position. The adapter keeps the reference it was given, so changes to
     * that list show only after the usual RecyclerView notify calls.
     */
    private List<OrderData> orderDataList;
    private Context context;
    /**
     * Copied into every GiftClick event as its status; nothing else in binding reads it.
     */
    private String status;

    public OrderAllListSelfPickAdapter(Context context, List<OrderData> orderDataList, String status) {
        this.orderDataList = orderDataList;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public OrderAllListSelfPickAdapter.SelfPickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false lets RecyclerView attach the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.order_self_pick_list_item,parent,false);
        // The layout params are then replaced so each card fills the list width and wraps its
        // height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SelfPickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAllListSelfPickAdapter.SelfPickViewHolder holder, int position) {
        final OrderData orderData = orderDataList.get(position);
        String marketName = orderData.getCounterName();
        holder.marketName.setText(marketName);
        String marketImageUrl = orderData.getCounterImageUrl();
        // Only a null URL falls back to the default circle drawable; an empty string still goes to
        // the image loader.
        if (marketImageUrl != null){
            ImageLoader.loadCircleImage(holder.marketImage,marketImageUrl,true);
        }else {
            holder.marketImage.setImageResource(R.drawable.default_circular_img);
        }
        String takeDeliveryStatus = orderData.getTakeDeliveryStatus();
        // Reset to visible on every bind because the final else branch hides it and holders are
        // recycled between orders.
        holder.orderState.setVisibility(View.VISIBLE);
        // "1": awaiting pickup, "2": not completed, "3": completed
        if (TextUtils.equals("1",takeDeliveryStatus)){
            holder.orderState.setText("待取货");
            holder.expireTag.setVisibility(View.GONE);
            holder.takeDeliveryCode.setVisibility(View.VISIBLE);
            // The pickup code colour is set in both the awaiting and not-completed branches, so a
            // recycled holder never keeps the other state's colour.
            holder.takeDeliveryCode.setTextColor(context.getResources().getColor(R.color.color_7f));
            holder.takeDeliveryTime.setVisibility(View.VISIBLE);
            holder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("2",takeDeliveryStatus)){
            holder.orderState.setText("未完成");
            holder.expireTag.setVisibility(View.VISIBLE);
            holder.takeDeliveryCode.setTextColor(context.getResources().getColor(R.color.color_a7));
            holder.takeDeliveryCode.setVisibility(View.VISIBLE);
            holder.takeDeliveryTime.setVisibility(View.VISIBLE);
            holder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("3",takeDeliveryStatus)){
            holder.orderState.setText("已完成");
            holder.expireTag.setVisibility(View.GONE);
            holder.takeDeliveryCode.setVisibility(View.GONE);
            holder.takeDeliveryTime.setVisibility(View.GONE);
            holder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        }else {
            // Any other value, including null, hides the status label and expire tag but still
            // shows code, time and address.
            holder.orderState.setVisibility(View.GONE);
            holder.expireTag.setVisibility(View.GONE);
            holder.takeDeliveryCode.setVisibility(View.VISIBLE);
            holder.takeDeliveryTime.setVisibility(View.VISIBLE);
            holder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        }
        // Code and time text are always written, even when hidden; a null value is rendered as the
        // word null by the string concatenation.
        holder.takeDeliveryCode.setText("取货码: "+ orderData.getTakeDeliveryCode());
        holder.takeDeliveryTime.setText("预约时间: "+ orderData.getTakeDeliveryTime());
        // A null or empty location leaves only the address prefix, so a recycled holder never
        // shows the previous order's address.
        if (!TextUtils.isEmpty(orderData.getTakeDeliveryLocation())){
            holder.takeDeliveryLocation.setText("门店地址: "+ orderData.getTakeDeliveryLocation());
        }else {
            holder.takeDeliveryLocation.setText("门店地址: ");
        }
        // The customer service button is hidden only for completed orders ("3"); every other
        // status, including unknown ones, shows it.
        if (TextUtils.equals("3",takeDeliveryStatus)){
            holder.customerServiceButton.setVisibility(View.GONE);
        }else {
            holder.customerServiceButton.setVisibility(View.VISIBLE);
        }
        BigDecimal totalCost = orderData.getPayment();
        // A null payment blanks the total. Otherwise BigDecimal.toString is formatted into the
        // order_totalcost resource, so 12.50 is shown as 12.50, with its scale kept.
        if (totalCost != null) {
            holder.totalCost.setText(context.getResources().getString(R.string.order_totalcost, totalCost.toString()));
        } else {
            holder.totalCost.setText("");
        }
        // Required because holders are reused: without it, goods rows from the order previously
        // bound here would stay and new rows would be appended below them.
        holder.goodsList.removeAllViews();
        final List<OrderGoods> orderGoodsList = orderData.getOrderGoods();
        // Captured for the review screen, which is the only listener that sends it.
        final long counterId = orderData.getCounterId();
        int orderGoodsCount = orderGoodsList.size();
        for (int j=0;j<orderGoodsCount;j++) {
            final OrderGoods goods = orderGoodsList.get(j);
            // Inflated with no root, so the row's own root layout params are dropped and addView
            // gives it goodsList's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.order_product_item, null);
            TextView orderName = (TextView) view.findViewById(R.id.product_name);
            final TextView productMode = (TextView) view.findViewById(R.id.mode);
            final TextView amountView = (TextView) view.findViewById(R.id.amount_view);
            final TextView price = (TextView) view.findViewById(R.id.price1);
            final ImageView imageView = (ImageView) view.findViewById(R.id.product_img);
            final ImageView divideLine = (ImageView) view.findViewById(R.id.divide_line);
            final LinearLayout giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
            final TextView giftName = (TextView) view.findViewById(R.id.gift_name);
            final LinearLayout orderCallServiceLayout = (LinearLayout) view.findViewById(R.id.order_call_service_layout);
            final Button urgeDispatch = (Button) view.findViewById(R.id.order_call_service);
            final Button appraise = (Button) view.findViewById(R.id.order_evaluate);
            final Button afterSalesProgress = (Button) view.findViewById(R.id.order_progress);

            // After-sale and review buttons appear only on completed orders; for other statuses
            // the whole button row is hidden.
            if (TextUtils.equals("3",takeDeliveryStatus)){
                orderCallServiceLayout.setVisibility(View.VISIBLE);
                urgeDispatch.setVisibility(View.VISIBLE);
                appraise.setVisibility(View.VISIBLE);
                // After-sale status 0 shows only the service button, 1 or 2 shows only the
                // progress button, and any other value hides both. For example, status 2 shows
                // progress and hides service.
                if (goods.getAfterSaleStatus() == 0) {
                    urgeDispatch.setVisibility(View.VISIBLE);
                    afterSalesProgress.setVisibility(View.GONE);
                } else if (goods.getAfterSaleStatus() == 1 || goods.getAfterSaleStatus() == 2) {
                    afterSalesProgress.setVisibility(View.VISIBLE);
                    urgeDispatch.setVisibility(View.GONE);
                } else {
                    afterSalesProgress.setVisibility(View.GONE);
                    urgeDispatch.setVisibility(View.GONE);
                }
                // Review is offered only when isAppraise is 1 and no after-sale case exists. A
                // goods item with isAppraise 1 but after-sale status 1 gets no review button.
                if (goods.getIsAppraise() == 1 && goods.getAfterSaleStatus() == 0) {
                    appraise.setVisibility(View.VISIBLE);
                } else {
                    appraise.setVisibility(View.GONE);
                }
            }else {
                orderCallServiceLayout.setVisibility(View.GONE);
            }

            // Read by the three goods listeners below and sent as the "state" extra.
            final String state = takeDeliveryStatus;
            afterSalesProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderServiceDetailActivity.class);
                    intent.putExtra("goods", goods);
                    // Concatenating with an empty string turns a null status into the text null
                    // rather than a null extra.
                    intent.putExtra("state", ""+state);
                    context.startActivity(intent);
                }
            });
            urgeDispatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderServiceActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", ""+state);
                    context.startActivity(intent);
                }
            });

            appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentReview = new Intent(context, ProductReviewsActivity.class);
                    intentReview.putExtra("goods", goods);
                    intentReview.putExtra("state", ""+state);
                    intentReview.putExtra("counterId",counterId);
                    context.startActivity(intentReview);
                }
            });

            // Only the last goods row hides its divider. Earlier rows keep the layout's default
            // because every row is freshly inflated.
            if (j == orderGoodsCount -1){
                divideLine.setVisibility(View.GONE);
            }
            // A null URL uses the default square drawable; any non-null value, even empty, is
            // passed to the loader.
            String imgUrl = goods.getSkuMmageUrl();
            if (imgUrl != null) {
                ImageLoader.loadRoundImage(imageView, imgUrl, 2);

            } else {
                imageView.setImageResource(R.drawable.default_square_img);
            }
            orderName.setText(goods.getGoodsName());
            productMode.setText(goods.getOptionName());
            // Quantity is prefixed with x, so 3 items show as x3.
            amountView.setText("x"+goods.getGoodsNumber());
            price.setText(context.getResources().getString(R.string.money_symbol) + goods.getGoodsPrice());
            final List<OrderListGift> gifts = goods.getGifts();
            // Only the first gift's name is shown, but a tap on the gift row sends the whole gift
            // list in the event.
            if (gifts != null && gifts.size() > 0) {
                giftLayout.setVisibility(View.VISIBLE);
                giftName.setText(gifts.get(0).getGoodsName());
            } else {
                giftLayout.setVisibility(View.GONE);
            }

            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers to GiftClick on the default EventBus receive the source flag 4,
                    // the adapter's status and this goods item's gifts, which may be null or
                    // empty.
                    GiftClick clickEvent = new GiftClick();
                    clickEvent.setIsFromCart(4);
                    clickEvent.setStatus(status);
                    clickEvent.setOrderListGifts(gifts);
                    EventBus.getDefault().post(clickEvent);
                }
            });
            holder.goodsList.addView(view);
        }
        // The order is stored as the card's tag and read back in the click handler rather than
        // captured.
        holder.itemMain.setTag(orderData);
        final String allState = takeDeliveryStatus;
        holder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderData data = (OrderData) v.getTag();
                Intent intent = new Intent(context, OrderSelfPickCodeActivity.class);
                intent.putExtra("orderCode",data.getOrderCode());
                // Reads the first goods entry, so the order must contain at least one goods item
                // when the card is tapped.
                intent.putExtra("counterSkuId",data.getOrderGoods().get(0).getCounterSkuId());
                intent.putExtra("state",allState);
                context.startActivity(intent);
            }
        });

        holder.customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens customer service with null as the second argument, the same for every
                // order.
                ChatUtils.openCustomerService(context, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderDataList.size();
    }

    /**
     * Looks up each card view once when the holder is created, so binding only sets values on
     * cached references.
     */
    class SelfPickViewHolder extends RecyclerView.ViewHolder{
        ImageView marketImage;
        TextView marketName,orderState,totalCost,takeDeliveryCode,expireTag
                ,takeDeliveryTime,takeDeliveryLocation;
        Button customerServiceButton;
        LinearLayout goodsList,itemMain;
        SelfPickViewHolder(@NonNull View itemView) {
            super(itemView);
            marketImage = itemView.findViewById(R.id.marketImageUrl);
            marketName = itemView.findViewById(R.id.marketName);
            orderState = itemView.findViewById(R.id.orderState);
            totalCost = itemView.findViewById(R.id.totalCost);
            customerServiceButton = itemView.findViewById(R.id.order_customer_service);
            goodsList = itemView.findViewById(R.id.goods_list);
            itemMain = itemView.findViewById(R.id.item_main);
            takeDeliveryCode = itemView.findViewById(R.id.takeDeliveryCode);
            expireTag = itemView.findViewById(R.id.expire_tag);
            takeDeliveryTime = itemView.findViewById(R.id.takeDeliveryTime);
            takeDeliveryLocation = itemView.findViewById(R.id.takeDeliveryLocation);
        }
    }
}
