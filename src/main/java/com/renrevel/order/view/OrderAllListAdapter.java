/*
 * Binds a RecyclerView list of orders, one card per OrderData. Each card shows the counter header,
 * status and creation time, then either a normal total with status-dependent action buttons or an
 * advance-sale deposit/balance panel, followed by a list of goods rows rebuilt on every bind.
 * createItemViewHolder inflates the card and OrderItemViewHolder caches its views;
 * bindItemViewHolder fills it from orderDataList and picks the branch from activity type and
 * status. Card buttons and the card body all route to onClick, which reads the OrderData stored as
 * the view tag, while goods rows, the balance button and gift rows use their own listeners. Each
 * holder keeps one CountDownTimer slot, which binding cancels before it may start a new timer.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.activity.AdvanceSalePayDialog;
import com.renrevel.order.activity.OrderDetailActivity;
import com.renrevel.order.activity.OrderExpressActivity;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.order.activity.OrderServiceActivity;
import com.renrevel.order.activity.OrderServiceDetailActivity;
import com.renrevel.order.entities.OrderActivityInfo;
import com.renrevel.order.entities.OrderData;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.product.activity.ProductReviewsActivity;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部界面的适配器
 */
public class OrderAllListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Used for inflating rows, reading string resources and starting activities; onClick for the
     * refund button also casts it to AppCompatActivity, so it must be an activity context.
     */
    private Context context;
    //订单数据
    private List<OrderData> orderDataList;
    //订单状态
    private String state;
    /**
     * Passed to the advance-sale pay dialog opened from the balance button; the refund dialog uses
     * the activity's own manager instead.
     */
    private FragmentManager fragmentManager;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are made.
        bindItemViewHolder((OrderItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The list reference is stored as given, so later changes to that list show up only after the
     * adapter is notified; state is forwarded unchanged to the order API calls, the detail screen
     * and gift click events.
     */
    public OrderAllListAdapter(Context mContext, FragmentManager fragmentManager, List<OrderData> dataList, String state) {
        this.orderDataList = dataList;
        this.context = mContext;
        this.state = state;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    public OrderItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.order_all_list_item, parent, false);
        // Replaces the inflated layout params so each card fills the parent's width and wraps its
        // content height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new OrderItemViewHolder(view);
    }

    public void bindItemViewHolder(@NonNull final OrderItemViewHolder holder, int position) {
        final OrderData orderData = orderDataList.get(position);
        // An order without activity info gets type 0, so the advance-sale branch below can only
        // run when getActivityInfo() is non-null; the branch and its click listener rely on this.
        final int activityType = orderData.getActivityInfo() != null ? orderData.getActivityInfo().getActivityType() : 0;
        String marketName = orderData.getCounterName();
        //柜台名称
        holder.marketName.setText(marketName);
        String marketImage = orderData.getCounterImageUrl();
        if (marketImage != null) {
            //柜台图标
            ImageLoader.loadCircleImage(holder.marketImage, marketImage, true);
        } else {
            //如果柜台图标为空
            holder.marketImage.setImageResource(R.drawable.default_circular_img);
        }
        //订单状态
        final int status = orderData.getStatus();
        holder.orderStateView.setText(orderData.getStatusName());
        // The create date is epoch milliseconds, shown as month-day and 24-hour time with seconds.
        String createData = DateTimeUtils.formatDate(new java.util.Date(orderData.getCreateDate()), "MM-dd HH:mm:ss");
        //下单时间
        holder.orderCreateTimeView.setText(createData);
        // Holders are recycled, so a timer started for the order previously bound here would keep
        // writing into payNoticeTime and hiding balancePayButton for this new order; cancelling it
        // first prevents that.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Activity type 7 with status 10 or 50 takes the advance-sale layout, which hides every
        // normal action button and the total; advance-sale orders in any other status fall through
        // to the general display.
        if (Integer.valueOf(7).equals(activityType) && (status == 10 || status == 50)) {//预售
            holder.advanceSalePriceLayout.setVisibility(View.VISIBLE);
            holder.totalCostView.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.fastButton.setVisibility(View.GONE);
            holder.logisticsButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressButton.setVisibility(View.GONE);
            holder.applyRefundButton.setVisibility(View.GONE);
            holder.balancePayButton.setVisibility(View.VISIBLE);
            holder.balancePayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deposit flag is read at click time. If the deposit is paid, the balance
                    // is settled through the advance-sale dialog; otherwise the user goes to the
                    // same pay screen the normal pay button opens.
                    if ("Y".equals(orderData.getActivityInfo().getSecurityDepositPayStatus())) {//已支付定金
                        showAdvanceSalePayDialog(orderData);
                    } else {//未支付定金
                        Intent intent = new Intent(OrderAllListAdapter.this.context, OrderPayActivity.class);
                        intent.putExtra("orderCode", orderData.getOrderBatch());
                        intent.putExtra("order", orderData.getOrderCode());
                        intent.putExtra("paymoney", orderData.getPayment() + "");
                        OrderAllListAdapter.this.context.startActivity(intent);
                    }
                }
            });
            OrderActivityInfo activityInfo = orderData.getActivityInfo();
            String securityDepositPayStatus = activityInfo.getSecurityDepositPayStatus();
            String balancePaymentPayStatus = activityInfo.getBalancePaymentPayStatus();
            String passPay = activityInfo.getPassPay();
            // Re-enabled on every bind because a recycled holder may still be disabled from an
            // order whose balance payment was not yet allowed.
            holder.balancePayButton.setEnabled(true);
            if (status == 10) {//未支付
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                    holder.countDownTimer = null;
                }
                holder.payNoticeTime.setVisibility(View.VISIBLE);
                // With deposit "Y" and balance "N", the card shows the order payment as the
                // balance due and the balance time window. The button is enabled only when passPay
                // is "Y"; any other value greys it out and disables it. Any balance status other
                // than "N" hides the button.
                if ("Y".equals(securityDepositPayStatus)) {//已支付定金，显示待支付尾款
                    if ("N".equals(balancePaymentPayStatus)) {
                        holder.waitPayTag.setText("待支付尾款:");
                        holder.waitPayPrice.setText("¥ " + orderData.getPayment());
                        holder.payNoticeTime.setText("尾款支付时间:" + activityInfo.getBalancePaymentTime());
                        holder.balancePayButton.setText("尾款支付");
                        if ("Y".equals(passPay)) {//尾款支付按钮可点击
                            holder.balancePayButton.setBackgroundResource(R.drawable.shape_balance_on_order);
                        } else {
                            holder.balancePayButton.setBackgroundResource(R.drawable.shape_balance_off_order);
                            holder.balancePayButton.setEnabled(false);
                        }
                    } else {
                        holder.balancePayButton.setVisibility(View.GONE);
                    }
                } else {//未支付定金
                    final TextView payNoticeView = holder.payNoticeTime;
                    // 定金支付期限：下单后15分钟
                    final long day = 15 * 60 * 1000;
                    long createDate = orderData.getCreateDate();
                    // Remaining deposit time is create time plus 900000 minus now. For an order
                    // placed 5 minutes ago it is 900000 - 300000 = 600000 ms, so the timer starts
                    // at 10 minutes; at 20 minutes ago it is negative and no timer runs.
                    long disTime = createDate + day - System.currentTimeMillis();
                    if (disTime > 0) {
                        (holder.countDownTimer = new CountDownTimer(disTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // millisUntilFinished is rendered as hours, minutes and seconds
                                // after the pending-deposit label.
                                payNoticeView.setText("待支付定金:" + DateTimeUtils.formatDurationHms(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                // When the deposit window runs out, the notice and pay button are
                                // hidden and the holder's timer slot is cleared.
                                payNoticeView.setVisibility(View.GONE);
                                holder.balancePayButton.setVisibility(View.GONE);
                                if (holder.countDownTimer != null) {
                                    holder.countDownTimer.cancel();
                                    holder.countDownTimer = null;
                                }
                            }

                        }).start();
                    } else {
                        // When the deadline has already passed, only the notice text is blanked;
                        // the button below is still labelled and styled for paying.
                        payNoticeView.setText("");
                    }
                    holder.waitPayTag.setText("待支付定金:");
                    holder.waitPayPrice.setText("¥ " + activityInfo.getSecurityDeposit());
                    holder.balancePayButton.setText("去支付");
                    holder.balancePayButton.setBackgroundResource(R.drawable.shape_balance_on_order);
                }
            } else {//未支付之外
                // For status 50 the pay button is always hidden and only static text is shown. If
                // the deposit is paid, the tag and price are set only while the balance is still
                // "N".
                holder.balancePayButton.setVisibility(View.GONE);
                holder.payNoticeTime.setVisibility(View.VISIBLE);
                if ("Y".equals(securityDepositPayStatus)) {//已支付定金
                    if ("N".equals(balancePaymentPayStatus)) {//未支付尾款
                        holder.waitPayTag.setText("待支付尾款:");
                        holder.waitPayPrice.setText("¥ " + orderData.getPayment());
                        holder.payNoticeTime.setText("尾款超时未支付");
                    }
                } else {//未支付定金
                    holder.waitPayTag.setText("待支付定金:");
                    holder.waitPayPrice.setText("¥ " + activityInfo.getSecurityDeposit());
                    holder.payNoticeTime.setText("");
                }
            }
        } else {//一般显示
            holder.advanceSalePriceLayout.setVisibility(View.GONE);
            holder.balancePayButton.setVisibility(View.GONE);
            holder.totalCostView.setVisibility(View.VISIBLE);
            // Sets the eight normal buttons for this status and points their clicks and tags at
            // this order.
            setButtonsVisibility(status, holder, orderData);
            BigDecimal payment = orderData.getPayment();
            //付款金额
            if (payment != null) {
                // The payment's plain string fills the order_totalcost format; a null payment
                // leaves the total empty.
                holder.totalCostView.setText(this.context.getResources().getString(R.string.order_totalcost, payment.toString()));
            } else {
                holder.totalCostView.setText("");
            }
        }

        // A recycled card still holds the previous order's goods rows, so they are cleared before
        // this order's rows are added.
        holder.goodsListLayout.removeAllViews();
        //获取订单商品列表
        final List<OrderGoods> goodsList = orderData.getOrderGoods();
        final long counterId = orderData.getCounterId();
        // getOrderGoods() must not be null here; an empty list simply adds no rows.
        final int goodsItemNum = goodsList.size();
        for (int i = 0; i < goodsItemNum; i++) {
            final OrderGoods goods = goodsList.get(i);
            LayoutInflater from = LayoutInflater.from(this.context);
            View view = from.inflate(R.layout.order_product_item, null);
            //商品名称
            TextView productName = (TextView) view.findViewById(R.id.product_name);
            //商品属性（颜色）
            TextView mode = (TextView) view.findViewById(R.id.mode);
            //商品数量
            TextView amount = (TextView) view.findViewById(R.id.amount_view);
            //商品单价
            TextView price = (TextView) view.findViewById(R.id.price1);
            //商品图标
            ImageView productImage = (ImageView) view.findViewById(R.id.product_img);
            //售后和评价按钮所在的layout
            LinearLayout callServiceLayout = (LinearLayout) view.findViewById(R.id.order_call_service_layout);
            ImageView divideLine = (ImageView) view.findViewById(R.id.divide_line);
            LinearLayout giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
            TextView giftName = (TextView) view.findViewById(R.id.gift_name);
            //申请售后和评价按钮
            Button callServiceButton = (Button) view.findViewById(R.id.order_call_service);
            Button evaluateButton = (Button) view.findViewById(R.id.order_evaluate);
            Button progressButton = (Button) view.findViewById(R.id.order_progress);

            // Only the last goods row loses its divider, so rows sit separated without a trailing
            // line.
            if (i == goodsItemNum - 1) divideLine.setVisibility(View.GONE);
            // Only status 40 shows the per-goods service area. After-sale status 0 shows the apply
            // button, 1 or 2 show the progress button, and anything else shows neither. Review
            // needs isAppraise 1 and after-sale status 0 together, so an item with after-sale
            // status 1 gets progress but no review button.
            if (status == 40) {
                //订单状态为已完成的时候，这个layout可见
                callServiceLayout.setVisibility(View.VISIBLE);
                callServiceButton.setVisibility(View.VISIBLE);
                evaluateButton.setVisibility(View.VISIBLE);
                if (goods.getAfterSaleStatus() == 0) {
                    // 售后状态为未申请售后/取消售后
                    callServiceButton.setVisibility(View.VISIBLE);
                    //售后进度按钮隐藏
                    progressButton.setVisibility(View.GONE);
                } else if (goods.getAfterSaleStatus() == 1 || goods.getAfterSaleStatus() == 2) {
                    //售后状态为售后申请中或者收到售后货品
                    progressButton.setVisibility(View.VISIBLE);
                    //隐藏售后申请按钮
                    callServiceButton.setVisibility(View.GONE);
                } else {
                    //其他状态售后申请和售后进度按钮都不可见
                    progressButton.setVisibility(View.GONE);
                    callServiceButton.setVisibility(View.GONE);
                }
                if (goods.getIsAppraise() == 1 && goods.getAfterSaleStatus() == 0) {
                    // 评价状态为未评价和售后状态为未申请售后/取消售后的时候，评价按钮可见
                    evaluateButton.setVisibility(View.VISIBLE);
                } else {
                    //反之不可见
                    evaluateButton.setVisibility(View.GONE);
                }
            } else {
                //不是已完成时这个view不可见
                callServiceLayout.setVisibility(View.GONE);
            }
            // The per-goods screens receive the numeric order status as text (for example "40")
            // under "state", unlike the card click, which sends the adapter's state field under
            // the same key.
            final int sta = status;
            progressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderAllListAdapter.this.context, OrderServiceDetailActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", sta + "");
                    OrderAllListAdapter.this.context.startActivity(intent);
                }
            });
            //调用售后服务
            callServiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到售后服务申请页面
                    Intent intent = new Intent(OrderAllListAdapter.this.context, OrderServiceActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", sta + "");
                    OrderAllListAdapter.this.context.startActivity(intent);
                }
            });
            //商品评价
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderAllListAdapter.this.context, ProductReviewsActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", sta + "");
                    // Only the review screen also gets the counter id, passed as a long.
                    intent.putExtra("counterId", counterId);
                    OrderAllListAdapter.this.context.startActivity(intent);
                }
            });
            // Missing image URLs fall back to the square placeholder; others load with rounded
            // corners of radius 2.
            String productImageUrl = goods.getSkuMmageUrl();
            if (productImageUrl != null) {
                //设置商品图标url
                ImageLoader.loadRoundImage(productImage, productImageUrl, 2);
            } else {
                productImage.setImageResource(R.drawable.default_square_img);
            }
            //商品名称
            productName.setText(goods.getGoodsName());
            //商品属性（比如颜色）
            mode.setText(goods.getOptionName());
            //设置商品数量
            amount.setText("x" + goods.getGoodsNumber());
            //价钱
            price.setText(this.context.getResources().getString(R.string.money_symbol) + goods.getGoodsPrice());
            final List<OrderListGift> gifts = goods.getGifts();
            // Only the first gift's name is shown on the row, but a click posts the whole gift
            // list.
            if (gifts != null && gifts.size() > 0) {
                //如果订单有礼品
                giftLayout.setVisibility(View.VISIBLE);
                giftName.setText(gifts.get(0).getGoodsName());
            } else {
                //如果没有礼品，不显示礼品layout
                giftLayout.setVisibility(View.GONE);
            }
            //礼品点击事件
            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gift list is delivered through the default EventBus as a GiftClick with
                    // source value 3 and the adapter's state; this adapter does not display the
                    // gifts itself.
                    GiftClick giftClick = new GiftClick();
                    giftClick.setIsFromCart(3);
                    giftClick.setStatus(state);
                    giftClick.setOrderListGifts(gifts);
                    EventBus.getDefault().post(giftClick);
                }
            });
            holder.goodsListLayout.addView(view);
        }
        // The card body shares the adapter-wide onClick, which finds this order again through the
        // tag.
        holder.itemMainLayout.setTag(orderData);
        holder.itemMainLayout.setOnClickListener(this);
    }

    /**
     * Uses the first goods item's counter SKU id and quantity, with the quantity narrowed to int,
     * so the order must contain at least one goods item.
     */
    private void showAdvanceSalePayDialog(OrderData orderData) {
        List<OrderGoods> goodsList = orderData.getOrderGoods();
        new AdvanceSalePayDialog.Builder()
                .setParams(orderData.getOrderBatch(), goodsList.get(0).getCounterSkuId(), (int) goodsList.get(0).getGoodsNumber())
                .show2(fragmentManager, "");
    }

    /**
     * 设置按钮的可见性
     */
    private void setButtonsVisibility(int orderStatus, OrderItemViewHolder orderItemViewHolder, OrderData orderData) {
        // Every case sets all eight buttons, so a recycled card keeps no buttons from its previous
        // status. Status 40 shows only delete, 60 shows only progress, and 50 to 53 and any
        // unlisted status hide them all.
        switch (orderStatus) {
            // 待付款
            case 10:
                orderItemViewHolder.cancelButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.payButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.fastButton.setVisibility(View.GONE);
                orderItemViewHolder.logisticsButton.setVisibility(View.GONE);
                orderItemViewHolder.confirmButton.setVisibility(View.GONE);
                orderItemViewHolder.deleteButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.GONE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.GONE);
                break;
            // 待发货
            case 20:
                orderItemViewHolder.cancelButton.setVisibility(View.GONE);
                orderItemViewHolder.payButton.setVisibility(View.GONE);
                orderItemViewHolder.fastButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.logisticsButton.setVisibility(View.GONE);
                orderItemViewHolder.confirmButton.setVisibility(View.GONE);
                orderItemViewHolder.deleteButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.GONE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.VISIBLE);
                break;
            // 待收货
            case 30:
                orderItemViewHolder.cancelButton.setVisibility(View.GONE);
                orderItemViewHolder.payButton.setVisibility(View.GONE);
                orderItemViewHolder.fastButton.setVisibility(View.GONE);
                orderItemViewHolder.logisticsButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.confirmButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.deleteButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.GONE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.GONE);
                break;
            // 已完成
            case 40:
                for (OrderGoods goods : orderData.getOrderGoods()) {
                    goods.getIsAppraise();
                }
                orderItemViewHolder.deleteButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.cancelButton.setVisibility(View.GONE);
                orderItemViewHolder.payButton.setVisibility(View.GONE);
                orderItemViewHolder.fastButton.setVisibility(View.GONE);
                orderItemViewHolder.logisticsButton.setVisibility(View.GONE);
                orderItemViewHolder.confirmButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.GONE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.GONE);
                break;
            // 售后中
            case 50:
            case 51:
            case 52:
            case 53:
                orderItemViewHolder.cancelButton.setVisibility(View.GONE);
                orderItemViewHolder.payButton.setVisibility(View.GONE);
                orderItemViewHolder.fastButton.setVisibility(View.GONE);
                orderItemViewHolder.logisticsButton.setVisibility(View.GONE);
                orderItemViewHolder.confirmButton.setVisibility(View.GONE);
                orderItemViewHolder.deleteButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.GONE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.GONE);
                break;
            // 售后结束
            case 60:
                orderItemViewHolder.cancelButton.setVisibility(View.GONE);
                orderItemViewHolder.payButton.setVisibility(View.GONE);
                orderItemViewHolder.fastButton.setVisibility(View.GONE);
                orderItemViewHolder.logisticsButton.setVisibility(View.GONE);
                orderItemViewHolder.confirmButton.setVisibility(View.GONE);
                orderItemViewHolder.deleteButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.VISIBLE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.GONE);
                break;
            // 订单关闭
            default:
                orderItemViewHolder.cancelButton.setVisibility(View.GONE);
                orderItemViewHolder.payButton.setVisibility(View.GONE);
                orderItemViewHolder.fastButton.setVisibility(View.GONE);
                orderItemViewHolder.logisticsButton.setVisibility(View.GONE);
                orderItemViewHolder.confirmButton.setVisibility(View.GONE);
                orderItemViewHolder.deleteButton.setVisibility(View.GONE);
                orderItemViewHolder.progressButton.setVisibility(View.GONE);
                orderItemViewHolder.applyRefundButton.setVisibility(View.GONE);
                break;
        }
        // Listeners and tags are reassigned on every bind so each click carries the order now
        // bound to this card. applyRefundButton gets no tag; its case in onClick does not read the
        // order.
        orderItemViewHolder.cancelButton.setOnClickListener(this);
        orderItemViewHolder.payButton.setOnClickListener(this);
        orderItemViewHolder.fastButton.setOnClickListener(this);
        orderItemViewHolder.logisticsButton.setOnClickListener(this);
        orderItemViewHolder.confirmButton.setOnClickListener(this);
        orderItemViewHolder.deleteButton.setOnClickListener(this);
        orderItemViewHolder.progressButton.setOnClickListener(this);
        orderItemViewHolder.applyRefundButton.setOnClickListener(this);
        orderItemViewHolder.cancelButton.setTag(orderData);
        orderItemViewHolder.payButton.setTag(orderData);
        orderItemViewHolder.fastButton.setTag(orderData);
        orderItemViewHolder.logisticsButton.setTag(orderData);
        orderItemViewHolder.confirmButton.setTag(orderData);
        orderItemViewHolder.deleteButton.setTag(orderData);
        orderItemViewHolder.progressButton.setTag(orderData);
    }

    @Override
    public int getItemCount() {
        // One card per order in the list passed to the constructor.
        return orderDataList.size();
    }

    @Override
    public void onClick(View v) {
        // Every view routed here is tagged with its OrderData in bindItemViewHolder or
        // setButtonsVisibility, except the refund button, whose case ignores data.
        final OrderData data = (OrderData) v.getTag();
        switch (v.getId()) {
            // 取消
            case R.id.order_cancel:
                // Cancelling asks for confirmation first; the API call runs only from the dialog's
                // confirm action and receives the adapter's state.
                DialogUtils.buildConfirmDialog(this.context, this.context.getResources().getString(R.string.warm_reminder),
                        this.context.getResources().getString(R.string.is_cancel_order),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OrderApi().cancelOrder(OrderAllListAdapter.this.context, data.getOrderCode(), state);
                            }
                        }).show();
                break;
            // 去支付
            case R.id.order_pay:
                // The pay screen gets the order batch under "orderCode", the order code under
                // "order", and the payment as a string under "paymoney", the same extras the
                // advance-sale deposit path sends.
                Intent intent = new Intent(OrderAllListAdapter.this.context, OrderPayActivity.class);
                intent.putExtra("orderCode", data.getOrderBatch());
                intent.putExtra("order", data.getOrderCode());
                intent.putExtra("paymoney", data.getPayment() + "");
                this.context.startActivity(intent);
                break;
            // 催发货
            case R.id.order_fast:
                // Urging shipment calls the API at once, with no confirmation dialog.
                new OrderApi().urgeOrder(this.context, data.getOrderCode(), state);
                break;
            // 查看物流
            case R.id.order_logistics:
                Intent to_express = new Intent(this.context, OrderExpressActivity.class);
                to_express.putExtra("orderCode", data.getOrderCode());
                this.context.startActivity(to_express);
                break;
            // 确认收货
            case R.id.order_confirm:
                // Confirming receipt also goes through a confirm dialog; unlike cancel and delete,
                // it does not pass the adapter's state.
                DialogUtils.buildConfirmDialog(this.context, this.context.getResources().getString(R.string.warm_reminder),
                        "是否确定收货", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OrderApi().confirmReceipt(context, data.getOrderCode());
                            }
                        }).show();
                break;
            // 删除订单
            case R.id.order_delete:
                DialogUtils.buildConfirmDialog(this.context, this.context.getResources().getString(R.string.warm_reminder),
                        this.context.getResources().getString(R.string.is_delete_order),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OrderApi().deleteOrder(context, data.getOrderCode(), state);
                            }
                        }).show();
                break;
            // 申请退款
            case R.id.order_apply_refund:
                // The refund dialog is not given any order data, and it needs the context to be an
                // AppCompatActivity for its fragment manager.
                new AfterSalesDialog().show(((AppCompatActivity) this.context).getSupportFragmentManager(), "");
                break;
            case R.id.item_main:
                Intent to_detail = new Intent(this.context, OrderDetailActivity.class);
                to_detail.putExtra("orderCode", data.getOrderCode());
                // The detail screen is keyed by order code plus the first goods item's counter SKU
                // id, so the order needs at least one goods item.
                to_detail.putExtra("counterSkuId", data.getOrderGoods().get(0).getCounterSkuId());
                to_detail.putExtra("state", state);
                this.context.startActivity(to_detail);
                break;
            default:
                break;
        }
    }

    /**
     * 订单item对应的界面
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        //柜台图标
        ImageView marketImage;
        //柜台名称
        TextView marketName;
        //订单状态
        TextView orderStateView;
        //下单时间
        TextView orderCreateTimeView;
        //付款金额
        TextView totalCostView;
        //取消订单
        Button cancelButton;
        //去支付
        Button payButton;
        //催发货
        Button fastButton;
        //查看物流
        Button logisticsButton;
        //确定收货
        Button confirmButton;
        //删除订单
        Button deleteButton;
        //售后进度
        Button progressButton;
        //商品列表
        LinearLayout goodsListLayout;
        //订单主layout
        LinearLayout itemMainLayout;
        //申请退款
        Button applyRefundButton;
        // 尾款支付
        Button balancePayButton;
        // 预售商品支付layout
        LinearLayout advanceSalePriceLayout;
        // 待支付文本
        TextView waitPayTag;
        // 待支付金额
        TextView waitPayPrice;
        // 待支付时间，尾款支付时间
        TextView payNoticeTime;

        /**
         * At most one timer per holder; bindItemViewHolder cancels it before rebinding, and
         * onFinish clears it.
         */
        CountDownTimer countDownTimer;

        /**
         * Looks up every card view once from the order_all_list_item layout so binding does not
         * repeat findViewById for the card itself.
         */
        OrderItemViewHolder(View itemView) {
            super(itemView);
            marketImage = (ImageView) itemView.findViewById(R.id.marketImageUrl);
            marketName = (TextView) itemView.findViewById(R.id.marketName);
            orderStateView = (TextView) itemView.findViewById(R.id.orderState);
            orderCreateTimeView = (TextView) itemView.findViewById(R.id.orderCreateTime);
            totalCostView = (TextView) itemView.findViewById(R.id.totalCost);
            cancelButton = (Button) itemView.findViewById(R.id.order_cancel);
            payButton = (Button) itemView.findViewById(R.id.order_pay);
            fastButton = (Button) itemView.findViewById(R.id.order_fast);
            logisticsButton = (Button) itemView.findViewById(R.id.order_logistics);
            confirmButton = (Button) itemView.findViewById(R.id.order_confirm);
            deleteButton = (Button) itemView.findViewById(R.id.order_delete);
            progressButton = (Button) itemView.findViewById(R.id.order_progress);
            goodsListLayout = (LinearLayout) itemView.findViewById(R.id.goods_list);
            itemMainLayout = (LinearLayout) itemView.findViewById(R.id.item_main);
            applyRefundButton = (Button) itemView.findViewById(R.id.order_apply_refund);
            balancePayButton = (Button) itemView.findViewById(R.id.orderBalancePayBtn);
            advanceSalePriceLayout = (LinearLayout) itemView.findViewById(R.id.advanceSalePriceLayout);
            waitPayTag = (TextView) itemView.findViewById(R.id.waitPayTag);
            waitPayPrice = (TextView) itemView.findViewById(R.id.waitPayPrice);
            payNoticeTime = (TextView) itemView.findViewById(R.id.payNoticeTime);
        }
    }
}
