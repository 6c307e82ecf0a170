/*
 * Builds the list of self-pickup orders, one card per OrderData with the store, pickup status,
 * code, time, address, total and ordered goods. onBindViewHolder maps the pickup status string to
 * a label and to field visibility. It then clears the card's goods container and inflates a fresh
 * product row for each OrderGoods, wiring its after-sale, progress, review and gift controls. Taps
 * either open other activities through Intents carrying the goods, the status and ids, or post a
 * GiftClick on the default EventBus.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class OrderSelfPickAdapter extends RecyclerView.Adapter<OrderSelfPickAdapter.SelfPickViewHolder> {

    private Context context;
    private List<OrderData> orderDataList;//采购商品列表
    /**
     * Passed unchanged into each GiftClick event; it is separate from the per-order pickup status
     * read during binding.
     */
    private String status;

    public OrderSelfPickAdapter(Context context, List<OrderData> orderDataList, String status) {
        this.orderDataList = orderDataList;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public SelfPickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_self_pick_list_item, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new SelfPickViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SelfPickViewHolder selfPickViewHolder, int i) {
        final OrderData orderData = orderDataList.get(i);

        String marketName = orderData.getCounterName();

        selfPickViewHolder.marketName.setText(marketName);

        String marketImageUrl = orderData.getCounterImageUrl();
        // A non-null store image URL is loaded as a circle; null falls back to the default round
        // image.
        if(marketImageUrl!=null){
            ImageLoader.loadCircleImage(selfPickViewHolder.marketImage, marketImageUrl, true);
        }else{
            selfPickViewHolder.marketImage.setImageResource(R.drawable.default_circular_img);
        }
        // Final so the click listeners created below can capture this row's status.
        final String state = orderData.getTakeDeliveryStatus();
        // Made visible first because the unknown-status branch hides it, and a recycled holder may
        // still be hidden.
        selfPickViewHolder.orderState.setVisibility(View.VISIBLE);
        //待取货
        if (TextUtils.equals("1", state)) {
            // Status "1" shows the pickup code in the normal color together with the time and
            // address, and hides the expiry tag.
            selfPickViewHolder.orderState.setText("待取货");
            selfPickViewHolder.expireTag.setVisibility(View.GONE);
            selfPickViewHolder.takeDeliveryCode.setVisibility(View.VISIBLE);
            selfPickViewHolder.takeDeliveryCode.setTextColor(context.getResources().getColor(R.color.color_7f));
            selfPickViewHolder.takeDeliveryTime.setVisibility(View.VISIBLE);
            selfPickViewHolder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", state)) {
            // Status "2" shows the expiry tag and switches the pickup code to another color, while
            // keeping all pickup fields visible.
            selfPickViewHolder.orderState.setText("未完成");
            selfPickViewHolder.expireTag.setVisibility(View.VISIBLE);
            selfPickViewHolder.takeDeliveryCode.setTextColor(context.getResources().getColor(R.color.color_a7));
            selfPickViewHolder.takeDeliveryCode.setVisibility(View.VISIBLE);
            selfPickViewHolder.takeDeliveryTime.setVisibility(View.VISIBLE);
            selfPickViewHolder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("3", state)) {
            // Status "3" hides the code and the time, leaving only the address among the pickup
            // fields.
            selfPickViewHolder.orderState.setText("已完成");
            selfPickViewHolder.expireTag.setVisibility(View.GONE);
            selfPickViewHolder.takeDeliveryCode.setVisibility(View.GONE);
            selfPickViewHolder.takeDeliveryTime.setVisibility(View.GONE);
            selfPickViewHolder.takeDeliveryLocation.setVisibility(View.VISIBLE);
        } else {
            // Any other status, including null, hides the label and the expiry tag; the address
            // view keeps whatever visibility the holder last had.
            selfPickViewHolder.orderState.setVisibility(View.GONE);
            selfPickViewHolder.expireTag.setVisibility(View.GONE);
            selfPickViewHolder.takeDeliveryCode.setVisibility(View.VISIBLE);
            selfPickViewHolder.takeDeliveryTime.setVisibility(View.VISIBLE);
        }
        // These texts are set for every status, even when their views are hidden; a null code or
        // time shows as "null".
        selfPickViewHolder.takeDeliveryCode.setText("取货码: " + orderData.getTakeDeliveryCode());
        selfPickViewHolder.takeDeliveryTime.setText("预约时间: " + orderData.getTakeDeliveryTime());
        // An empty or null address still shows the label with nothing after it.
        if(!TextUtils.isEmpty(orderData.getTakeDeliveryLocation())){
            selfPickViewHolder.takeDeliveryLocation.setText("门店地址: " + orderData.getTakeDeliveryLocation());
        }else{
            selfPickViewHolder.takeDeliveryLocation.setText("门店地址: ");
        }
        //判断状态是否为已完成 如果已完成则隐藏联系客服
        if (TextUtils.equals("3", state)) {

            selfPickViewHolder.customerServiceButton.setVisibility(View.GONE);
        }else{
            selfPickViewHolder.customerServiceButton.setVisibility(View.VISIBLE);
        }

        // A missing payment clears the total rather than leaving a recycled card's amount.
        BigDecimal payment = orderData.getPayment();
        if (payment != null) {
            // The format resource receives the plain decimal string of the payment.
            selfPickViewHolder.totalCost.setText(context.getResources().getString(R.string.order_totalcost, payment.toString()));
        } else {
            selfPickViewHolder.totalCost.setText("");
        }


        // The holder is reused across orders, so old product rows must be removed before this
        // order's rows are added, or they would pile up.
        selfPickViewHolder.goodsList.removeAllViews();

        // The goods list must be non-null, since size() is read on it directly.
        final List<OrderGoods> orderGoods = orderData.getOrderGoods();

        final long counterId = orderData.getCounterId();

        int size = orderGoods.size();


        // Each product row is freshly inflated with no parent, so its views start from the layout
        // defaults and need no reset.
        for (int index = 0; index < size; index++) {

            final OrderGoods goods = orderGoods.get(index);

            View productView = LayoutInflater.from(context).inflate(R.layout.order_product_item, null);

            TextView productName = (TextView) productView.findViewById(R.id.product_name);
            TextView mode = (TextView) productView.findViewById(R.id.mode);
            TextView amountView = (TextView) productView.findViewById(R.id.amount_view);
            TextView price = (TextView) productView.findViewById(R.id.price1);
            ImageView productImage = (ImageView) productView.findViewById(R.id.product_img);
            ImageView divideLine = (ImageView) productView.findViewById(R.id.divide_line);

            LinearLayout giftLayout = (LinearLayout) productView.findViewById(R.id.gift_layout);

            TextView giftName = (TextView) productView.findViewById(R.id.gift_name);

            //服务layout
            LinearLayout serviceLayout = (LinearLayout) productView.findViewById(R.id.order_call_service_layout);
            //申请售后
            final Button afterSaleButton = (Button) productView.findViewById(R.id.order_call_service);
            //评价
            final Button evaluateButton = (Button) productView.findViewById(R.id.order_evaluate);
            Button progressButton = (Button) productView.findViewById(R.id.order_progress);

            //已完成
            if (TextUtils.equals("3", state)) {
                // Only completed orders show the service row; both buttons are made visible here
                // and then narrowed by the checks that follow.
                serviceLayout.setVisibility(View.VISIBLE);
                afterSaleButton.setVisibility(View.VISIBLE);
                evaluateButton.setVisibility(View.VISIBLE);

                // After-sale status 0 offers a new request, status 1 or 2 shows the progress
                // button, and any other value hides both.
                if (goods.getAfterSaleStatus() == 0) {
                    afterSaleButton.setVisibility(View.VISIBLE);
                    progressButton.setVisibility(View.GONE);
                } else if (goods.getAfterSaleStatus() == 1
                        || goods.getAfterSaleStatus() == 2) {
                    progressButton.setVisibility(View.VISIBLE);
                    afterSaleButton.setVisibility(View.GONE);
                } else {
                    progressButton.setVisibility(View.GONE);
                    afterSaleButton.setVisibility(View.GONE);
                }

                // Review is offered only when isAppraise is 1 and the after-sale status is 0; for
                // example, isAppraise 1 with status 2 hides it.
                if (goods.getIsAppraise() == 1 && goods.getAfterSaleStatus() == 0) {
                    evaluateButton.setVisibility(View.VISIBLE);
                } else {
                    evaluateButton.setVisibility(View.GONE);
                }
            } else {
                // For any other status the whole service row is hidden, so the button listeners
                // below are set but cannot be tapped.
                serviceLayout.setVisibility(View.GONE);

            }

            // Sends the goods and the status to the after-sale detail screen; the status is
            // concatenated into a string, so a null status arrives as "null".
            progressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderServiceDetailActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", "" + state);
                    context.startActivity(intent);
                }
            });

            // Opens the after-sale request screen with the same goods and status extras.
            afterSaleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, OrderServiceActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", "" + state);
                    context.startActivity(intent);
                }
            });

            // The review screen also receives the store id, which was captured as counterId before
            // the loop.
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent intent = new Intent(context, ProductReviewsActivity.class);

                    intent.putExtra("goods", goods);
                    intent.putExtra("state", "" + state);
                    intent.putExtra("counterId", counterId);

                    context.startActivity(intent);
                }
            });


            // The last product row drops its divider; with three goods, only the row at index 2
            // does.
            if (index == size - 1) {
                divideLine.setVisibility(View.GONE);
            }
            String imageUrl = goods.getSkuMmageUrl();

            // A null image URL shows the default square image instead of loading one.
            if (imageUrl != null) {
                ImageLoader.loadRoundImage(productImage, imageUrl, 2);
            } else {
                productImage.setImageResource(R.drawable.default_square_img);
            }

            productName.setText(goods.getGoodsName());
            mode.setText(goods.getOptionName());

            amountView.setText("x" + goods.getGoodsNumber());
            price.setText(context.getResources().getString(R.string.money_symbol) + goods.getGoodsPrice());

            final List<OrderListGift> gifts = goods.getGifts();

            // Only the first gift's name is shown, even when the goods has several; a null or
            // empty gift list hides the gift row.
            if (gifts != null && gifts.size() > 0) {
                giftLayout.setVisibility(View.VISIBLE);
                giftName.setText(gifts.get(0).getGoodsName());
            }else{
                giftLayout.setVisibility(View.GONE);
            }

            // Posts a GiftClick with the whole gift list, the value 4 as isFromCart and the
            // adapter-wide status. The row is hidden when there are no gifts, so this fires only
            // with a non-empty list.
            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GiftClick giftClick = new GiftClick();
                    giftClick.setIsFromCart(4);
                    giftClick.setStatus(status);
                    giftClick.setOrderListGifts(gifts);
                    EventBus.getDefault().post(giftClick);
                }


            });


            selfPickViewHolder.goodsList.addView(productView);
        }
        // The order is stored as the view tag and read back on tap, so the listener always uses
        // the order last bound to this holder.
        selfPickViewHolder.itemMain.setTag(orderData);

        // The intent uses the first goods' counterSkuId, so an order must hold at least one goods
        // or get(0) throws on tap.
        selfPickViewHolder.itemMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderData tag = (OrderData) view.getTag();

                Intent intent = new Intent(context, OrderSelfPickCodeActivity.class);
                //设置orderCode
                intent.putExtra("orderCode", tag.getOrderCode());
                //设置counterSkuId
                intent.putExtra("counterSkuId",tag.getOrderGoods().get(0).getCounterSkuId());
                //设置state
                intent.putExtra("state", state);
                context.startActivity(intent);
            }
        });
        selfPickViewHolder.customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens customer service with the context and a null second argument; nothing
                // about this order is passed.
                ChatUtils.openCustomerService(context, null);
            }
        });


    }


    @Override
    public int getItemCount() {

        // The list is read live, so additions or removals show only after the adapter is notified.
        return orderDataList.size();
    }

    /**
     * Holds the card-level views; product rows are not cached and are rebuilt on every bind.
     */
    class SelfPickViewHolder extends RecyclerView.ViewHolder {

        TextView marketName;
        TextView orderState;
        LinearLayout goodsList;
        TextView totalCost;

        Button customerServiceButton;

        ImageView marketImage;

        LinearLayout itemMain;

        TextView takeDeliveryCode;
        TextView expireTag;
        TextView takeDeliveryTime;
        TextView takeDeliveryLocation;

        SelfPickViewHolder(View view) {
            super(view);
            marketImage = (ImageView) view.findViewById(R.id.marketImageUrl);
            marketName = (TextView) view.findViewById(R.id.marketName);
            orderState = (TextView) view.findViewById(R.id.orderState);

            totalCost = (TextView) view.findViewById(R.id.totalCost);
            customerServiceButton = (Button) view.findViewById(R.id.order_customer_service);

            goodsList = (LinearLayout) view.findViewById(R.id.goods_list);

            itemMain = (LinearLayout) view.findViewById(R.id.item_main);

            takeDeliveryCode = (TextView) view.findViewById(R.id.takeDeliveryCode);
            expireTag = (TextView) view.findViewById(R.id.expire_tag);
            takeDeliveryTime = (TextView) view.findViewById(R.id.takeDeliveryTime);
            takeDeliveryLocation = (TextView) view.findViewById(R.id.takeDeliveryLocation);

        }

    }
}
