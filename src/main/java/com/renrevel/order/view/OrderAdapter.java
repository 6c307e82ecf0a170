/*
 * Binds a RecyclerView of OrderData rows, each showing the counter name and image, the status
 * text, the creation time, a goods sub-list built by inflating one order_product_item per
 * OrderGoods, and a set of action buttons. Orders with activity type 7 and status 10 or 50 take a
 * separate path: a deposit/balance price block with a single balancePayButton and, for an unpaid
 * deposit, a CountDownTimer kept on the holder. All other orders show a total and get their
 * buttons from bindButtons by status. Row and button clicks go to the adapter's own onClick, which
 * reads the OrderData from the clicked view's tag and opens an activity, shows a dialog or calls
 * OrderApi. Timers are cancelled on rebind and in onViewRecycled, so a reused holder does not keep
 * a timer from its previous order.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.activity.OrderDetailActivity;
import com.renrevel.order.activity.OrderExpressActivity;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.order.activity.OrderServiceActivity;
import com.renrevel.order.activity.OrderServiceDetailActivity;
import com.renrevel.order.activity.AdvanceSalePayDialog;
import com.renrevel.order.entities.OrderActivityInfo;
import com.renrevel.order.entities.OrderData;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.product.activity.ProductReviewsActivity;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单列表适配器
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Used only by showOrderDialog; the refund dialog instead gets its manager by casting context
     * to AppCompatActivity.
     */
    private FragmentManager fragmentManager;
    /**
     * Held by reference; getItemCount and onBindViewHolder read the caller's list as it is at each
     * call.
     */
    private List<OrderData> orders;
    /**
     * Passed through to OrderApi calls, the detail screen and GiftClick events without being
     * compared or parsed here.
     */
    private String state;

    public OrderAdapter(Context context, FragmentManager fragmentManager, List<OrderData> orders, String state) {
        this.orders = orders;
        this.context = context;
        this.state = state;
        this.fragmentManager = fragmentManager;
    }

    @Override
    @NonNull
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the parent build the layout params,
        // which the next line then replaces with match-width, wrap-height LinearLayout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_all_list_item, parent, false);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        return new OrderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderData data = orders.get(position);

        // Defaults to 0 when an order has no activity info, which sends that order down the
        // regular branch below.
        int orderActivityState = 0;
        if (data.getActivityInfo() != null) {
            orderActivityState = data.getActivityInfo().getActivityType();
        }

        String counterName = data.getCounterName();

        holder.marketName.setText(counterName);
        String counterImageUrl = data.getCounterImageUrl();
        if (counterImageUrl != null) {
            ImageLoader.loadCircleImage(holder.marketImage, counterImageUrl, true);
        } else {
            holder.marketImage.setImageResource(R.drawable.default_circular_img);
        }
        int status = data.getStatus();
        holder.orderState.setText(data.getStatusName());
        // getCreateDate is read as epoch milliseconds; the pattern drops the year, so a creation
        // time shows like "03-05 14:07:09".
        holder.orderCreateTime.setText(DateTimeUtils.formatDate(new java.util.Date(data.getCreateDate()), "MM-dd HH:mm:ss"));
        // A reused holder may still run the previous order's timer; cancelling it first stops that
        // timer from writing into this order's payNoticeTime or hiding its button.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Only activity type 7 with status 10 or 50 reaches this branch. All eight regular buttons
        // are hidden and balancePayButton is shown, though the inner checks below may hide it
        // again.
        if (orderActivityState == 7 && (status == 10 || status == 50)) {
            holder.advanceSalePriceLayout.setVisibility(View.VISIBLE);
            holder.totalCost.setVisibility(View.GONE);

            holder.cancelButton.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.fastButton.setVisibility(View.GONE);
            holder.logisticsButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressButton.setVisibility(View.GONE);
            holder.refundButton.setVisibility(View.GONE);

            holder.balancePayButton.setVisibility(View.VISIBLE);
            // The listener is set on every bind so it captures this order. Activity info is
            // non-null at click time because type 7 can only come from it.
            holder.balancePayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String securityDepositPayStatus = data.getActivityInfo().getSecurityDepositPayStatus();
                    // When the deposit status is "Y", the click opens the advance-sale dialog for
                    // the first goods line; otherwise it opens OrderPayActivity with the same
                    // extras the regular pay button uses.
                    if ("Y".equals(securityDepositPayStatus)) {
                        showOrderDialog(data);
                    } else {
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra("orderCode", data.getOrderBatch());
                        intent.putExtra("order", data.getOrderCode());
                        intent.putExtra("paymoney", data.getPayment() + "");
                        context.startActivity(intent);
                    }
                }
            });

            // Each flag is compared by calling equals on a "Y" or "N" literal, so a null flag
            // fails the match instead of throwing.
            OrderActivityInfo activityInfo = data.getActivityInfo();
            String securityDepositPayStatus = activityInfo.getSecurityDepositPayStatus();
            String balanceIsChecked = activityInfo.getBalancePaymentPayStatus();
            String balancePaymentPayFlag = activityInfo.getPassPay();

            // Re-enabled on every bind because a reused holder may still carry the disabled state
            // set for an earlier order.
            holder.balancePayButton.setEnabled(true);
            if (status == 10) {
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                    holder.countDownTimer = null;
                }
                holder.payNoticeTime.setVisibility(View.VISIBLE);
                // Deposit "Y" with balance flag "N" shows the payment amount and the balance
                // payment time. The button is enabled only when passPay is "Y"; otherwise it gets
                // the off background and is disabled. Deposit "Y" with any other balance flag
                // hides the button.
                if ("Y".equals(securityDepositPayStatus)) {
                    if ("N".equals(balanceIsChecked)) {
                        holder.waitPayTag.setText("待支付尾款:");
                        holder.waitPayPrice.setText("¥ " + data.getPayment());
                        holder.payNoticeTime.setText("尾款支付时间:" + activityInfo.getBalancePaymentTime());
                        holder.balancePayButton.setText("尾款支付");
                        if ("Y".equals(balancePaymentPayFlag)) {
                            holder.balancePayButton.setBackgroundResource(R.drawable.shape_balance_on_order);
                        } else {
                            holder.balancePayButton.setBackgroundResource(R.drawable.shape_balance_off_order);
                            holder.balancePayButton.setEnabled(false);
                        }
                    } else {
                        holder.balancePayButton.setVisibility(View.GONE);
                    }
                } else {
                    // The deposit is unpaid, so the notice counts down to 15 minutes after
                    // creation: 15 * 60 * 1000 = 900000 ms added to the creation time.
                    TextView payNoticeView = holder.payNoticeTime;
                    long endTime = data.getCreateDate() + (15 * 60 * 1000);
                    // For example, an order created 10 minutes ago gives 900000 - 600000 = 300000
                    // ms, so the timer ticks once a second for five minutes.
                    long duration = endTime - System.currentTimeMillis();
                    if (duration > 0) {
                        // The timer captures this holder and its text view, which is why it is
                        // stored on the holder: it must be cancelled before the holder shows
                        // another order.
                        holder.countDownTimer = new CountDownTimer(duration, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                payNoticeView.setText("待支付定金:" + DateTimeUtils.formatDurationHms(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the notice and the pay button are
                                // hidden, and the field is cleared so later cancels see no timer.
                                payNoticeView.setVisibility(View.GONE);
                                holder.balancePayButton.setVisibility(View.GONE);
                                if (holder.countDownTimer != null) {
                                    holder.countDownTimer.cancel();
                                    holder.countDownTimer = null;
                                }
                            }
                        }.start();
                    } else {
                        // When the deadline has already passed, no timer is started and the notice
                        // is blanked; the texts and button below are still set.
                        payNoticeView.setText("");
                    }
                    holder.waitPayTag.setText("待支付定金:");
                    holder.waitPayPrice.setText("¥ " + activityInfo.getSecurityDeposit());
                    holder.balancePayButton.setText("去支付");
                    holder.balancePayButton.setBackgroundResource(R.drawable.shape_balance_on_order);
                }
            } else {
                // In this branch the status here is 50, so the pay button is hidden and only the
                // price texts and notice are shown.
                holder.balancePayButton.setVisibility(View.GONE);
                holder.payNoticeTime.setVisibility(View.VISIBLE);
                // Deposit "Y" with balance "N" shows the payment amount and the overdue-balance
                // notice; an unpaid deposit shows the deposit amount with an empty notice.
                if ("Y".equals(securityDepositPayStatus)) {
                    if ("N".equals(balanceIsChecked)) {
                        holder.waitPayTag.setText("待支付尾款:");
                        holder.waitPayPrice.setText("¥ " + data.getPayment());
                        holder.payNoticeTime.setText("尾款超时未支付");
                    }

                } else {
                    holder.waitPayTag.setText("待支付定金:");
                    holder.waitPayPrice.setText("¥ " + activityInfo.getSecurityDeposit());
                    holder.payNoticeTime.setText("");
                }
            }
        } else {
            // Regular path: the advance-sale block and button are hidden and the total is shown,
            // while bindButtons picks the visible buttons from the status.
            holder.advanceSalePriceLayout.setVisibility(View.GONE);
            holder.balancePayButton.setVisibility(View.GONE);
            holder.totalCost.setVisibility(View.VISIBLE);
            bindButtons(status, holder, data);
            BigDecimal totalCost = data.getPayment();
            // A null payment leaves the total blank instead of formatting the order_totalcost
            // string with a null value.
            if (totalCost != null) {
                holder.totalCost.setText(context.getResources().getString(R.string.order_totalcost, totalCost.toString()));
            } else {
                holder.totalCost.setText("");
            }

        }
        // Goods views are rebuilt on every bind; clearing the old children first keeps a reused
        // holder from piling another order's goods onto this one.
        holder.goodsList.removeAllViews();

        // The goods list is dereferenced without a null check, so each order must carry a list; an
        // empty list yields a row with no goods lines.
        List<OrderGoods> orderGoods = data.getOrderGoods();
        final long counterId = data.getCounterId();
        int size = orderGoods.size();
        for (int i = 0; i < size; i++) {
            final OrderGoods goods = orderGoods.get(i);
            // Each goods line is inflated fresh with no parent; nothing inside the row is reused
            // between binds.
            View view = LayoutInflater.from(context).inflate(R.layout.order_product_item, null);
            TextView productName = (TextView) view.findViewById(R.id.product_name);
            TextView mode = (TextView) view.findViewById(R.id.mode);
            TextView amount = (TextView) view.findViewById(R.id.amount_view);
            TextView price = (TextView) view.findViewById(R.id.price1);
            ImageView productImage = (ImageView) view.findViewById(R.id.product_img);
            LinearLayout afterSaleLayout = (LinearLayout) view.findViewById(R.id.order_call_service_layout);
            ImageView divideLine = view.findViewById(R.id.divide_line);
            LinearLayout giftLayout = view.findViewById(R.id.gift_layout);
            TextView giftName = view.findViewById(R.id.gift_name);
            final Button callService = (Button) view.findViewById(R.id.order_call_service);
            Button evaluateBtn = (Button) view.findViewById(R.id.order_evaluate);
            Button progressBtn = (Button) view.findViewById(R.id.order_progress);
            // Only the last goods line hides its divider; with 3 goods, the line at i = 2 has
            // none.
            if (i == size - 1) {
                divideLine.setVisibility(View.GONE);
            }
            //状态为40时按售后状态和评价状态显示商品的按钮
            if (status == 40) {
                afterSaleLayout.setVisibility(View.VISIBLE);
                callService.setVisibility(View.VISIBLE);
                evaluateBtn.setVisibility(View.VISIBLE);
                int afterSaleStatus = goods.getAfterSaleStatus();
                if (afterSaleStatus == 0) {
                    callService.setVisibility(View.VISIBLE);
                    progressBtn.setVisibility(View.GONE);
                } else if (afterSaleStatus == 1 || afterSaleStatus == 2) {
                    progressBtn.setVisibility(View.VISIBLE);
                    callService.setVisibility(View.GONE);
                } else {
                    progressBtn.setVisibility(View.GONE);
                    callService.setVisibility(View.GONE);
                }
                if (goods.getIsAppraise() == 1) {
                    if (afterSaleStatus == 0) {
                        evaluateBtn.setVisibility(View.VISIBLE);
                    } else {
                        evaluateBtn.setVisibility(View.GONE);
                    }
                } else {
                    evaluateBtn.setVisibility(View.GONE);
                }
            } else {
                afterSaleLayout.setVisibility(View.GONE);
            }
            // All three listeners are attached even when their buttons are hidden. Each captures
            // this goods line and passes the order status as a string extra, so status 40 becomes
            // "40".
            progressBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderServiceDetailActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", status + "");
                    context.startActivity(intent);
                }
            });

            callService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderServiceActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", status + "");
                    context.startActivity(intent);
                }
            });
            evaluateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductReviewsActivity.class);
                    intent.putExtra("goods", goods);
                    intent.putExtra("state", status + "");
                    // Only the reviews screen also receives the counter id, captured once per
                    // order before the loop.
                    intent.putExtra("counterId", counterId);
                    context.startActivity(intent);
                }
            });

            String imageUrl = goods.getSkuMmageUrl();
            if (imageUrl != null) {
                ImageLoader.loadRoundImage(productImage, imageUrl, 2);
            } else {
                productImage.setImageResource(R.drawable.default_square_img);
            }
            productName.setText(goods.getGoodsName());
            mode.setText(goods.getOptionName());
            amount.setText("x" + goods.getGoodsNumber());
            price.setText(context.getResources().getString(R.string.money_symbol) + goods.getGoodsPrice());
            // Only the first gift's name is shown, but a click posts the whole list.
            final List<OrderListGift> gifts = goods.getGifts();
            if (gifts != null && gifts.size() > 0) {
                giftLayout.setVisibility(View.VISIBLE);
                OrderListGift gift = gifts.get(0);
                giftName.setText(gift.getGoodsName());
            } else {
                giftLayout.setVisibility(View.GONE);
            }

            // The listener is set even when the gift layout is gone; a gone view receives no
            // clicks.
            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the value 3 from setIsFromCart, the adapter's state string
                    // and this line's gift list to whichever EventBus subscriber handles
                    // GiftClick.
                    GiftClick giftClick = new GiftClick();
                    giftClick.setIsFromCart(3);
                    giftClick.setStatus(state);
                    giftClick.setOrderListGifts(gifts);
                    EventBus.getDefault().post(giftClick);
                }
            });
            holder.goodsList.addView(view);
        }
        // Tagging the row with its OrderData lets onClick recover the order when item_main is
        // tapped.
        holder.itemMain.setTag(data);
        holder.itemMain.setOnClickListener(this);
    }

    @Override
    public void onViewRecycled(@NonNull OrderHolder holder) {
        super.onViewRecycled(holder);
        // Cancels a running countdown when the holder leaves the screen, so it stops updating
        // views that may next show another order.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
    }

    /**
     * Sets one visibility on each of the eight regular buttons by status. 10 shows cancel and pay;
     * 20 shows fast and refund; 30 shows logistics and confirm; 40 shows delete; 60 shows
     * progress; any other status shows none.
     */
    private void bindButtons(int status, final OrderHolder holder, final OrderData data) {
        //待支付
        switch (status) {
            case 10:
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.fastButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.progressButton.setVisibility(View.GONE);
                holder.refundButton.setVisibility(View.GONE);
                break;
            case 20:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.fastButton.setVisibility(View.VISIBLE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.progressButton.setVisibility(View.GONE);
                holder.refundButton.setVisibility(View.VISIBLE);
                break;
            case 30:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.fastButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.confirmButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.progressButton.setVisibility(View.GONE);
                holder.refundButton.setVisibility(View.GONE);
                break;
            case 40:
                List<OrderGoods> orderGoods = data.getOrderGoods();
                for (OrderGoods goods : orderGoods) {
                    int isEvaluate = goods.getIsAppraise();
                }
                holder.deleteButton.setVisibility(View.VISIBLE);

                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.fastButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.progressButton.setVisibility(View.GONE);
                holder.refundButton.setVisibility(View.GONE);
                break;
            case 60:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.fastButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.progressButton.setVisibility(View.VISIBLE);
                holder.refundButton.setVisibility(View.GONE);
                break;
            default:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.fastButton.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.confirmButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.progressButton.setVisibility(View.GONE);
                holder.refundButton.setVisibility(View.GONE);
                break;
        }
        // Every button shares the adapter as its listener, and onClick tells them apart by view
        // id. Tags are refreshed on each bind, so a reused button acts on the order it currently
        // shows.
        holder.cancelButton.setOnClickListener(this);
        holder.payButton.setOnClickListener(this);
        holder.fastButton.setOnClickListener(this);
        holder.logisticsButton.setOnClickListener(this);
        holder.confirmButton.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);
        holder.progressButton.setOnClickListener(this);
        holder.refundButton.setOnClickListener(this);

        holder.cancelButton.setTag(data);
        holder.payButton.setTag(data);
        holder.fastButton.setTag(data);
        holder.logisticsButton.setTag(data);
        holder.confirmButton.setTag(data);
        holder.deleteButton.setTag(data);
        holder.progressButton.setTag(data);
    }

    private void showOrderDialog(OrderData orderData) {
        // Uses the first goods line's counterSkuId and quantity, so the order needs at least one
        // goods line; an empty list throws IndexOutOfBoundsException. The quantity is narrowed to
        // int by the cast.
        List<OrderGoods> orderGoods = orderData.getOrderGoods();
        AdvanceSalePayDialog.Builder payDialog = new AdvanceSalePayDialog.Builder();
        payDialog.setParams(orderData.getOrderBatch(), orderGoods.get(0).getCounterSkuId(), (int) orderGoods.get(0).getGoodsNumber());
        payDialog.show2(fragmentManager, "");
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onClick(final View v) {
        // Tags hold OrderData for every id handled below; the refund case does not read the value.
        final OrderData data = (OrderData) v.getTag();
        switch (v.getId()) {
            case R.id.order_cancel://取消
                // Cancelling goes through a confirm dialog; the cancel request runs only inside
                // the dialog's listener, with the order code and the adapter's state.
                DialogUtils.buildConfirmDialog(context, context.getResources().getString(R.string.warm_reminder),
                        context.getResources().getString(R.string.is_cancel_order), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OrderApi().cancelOrder(context, data.getOrderCode(), state);
                            }
                        }).show();
                break;
            case R.id.order_apply_refund://申请退款
                AfterSalesDialog dialog = new AfterSalesDialog();
                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // context throws ClassCastException here.
                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                break;
            case R.id.order_pay://支付
                // The batch code travels as "orderCode" and the order code as "order". "paymoney"
                // is the payment's string form, so 12.50 becomes "12.50" and a null payment
                // becomes "null".
                Intent intent = new Intent(context, OrderPayActivity.class);
                intent.putExtra("orderCode", data.getOrderBatch());
                intent.putExtra("order", data.getOrderCode());
                intent.putExtra("paymoney", data.getPayment() + "");
                context.startActivity(intent);
                break;
            case R.id.order_fast://催单
                new OrderApi().urgeOrder(context, data.getOrderCode(), state);
                break;
            case R.id.order_logistics://查看物流
                Intent intent2 = new Intent(context, OrderExpressActivity.class);
                intent2.putExtra("orderCode", data.getOrderCode());
                context.startActivity(intent2);
                break;
            case R.id.order_confirm://确认收货
                DialogUtils.buildConfirmDialog(context, context.getResources().getString(R.string.warm_reminder),
                        "是否确定收货", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OrderApi().confirmReceipt(context, data.getOrderCode());
                            }
                        }).show();
                break;
            case R.id.order_delete://删除
                DialogUtils.buildConfirmDialog(context, context.getResources().getString(R.string.warm_reminder),
                        context.getResources().getString(R.string.is_delete_order), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new OrderApi().deleteOrder(context, data.getOrderCode(), state);
                            }
                        }).show();
                break;
            case R.id.item_main:
                // 跳转到详情
                Intent intent3 = new Intent(this.context, OrderDetailActivity.class);
                intent3.putExtra("orderCode", data.getOrderCode());
                // The detail screen receives the first goods line's counterSkuId, so an order with
                // no goods throws here.
                intent3.putExtra("counterSkuId", data.getOrderGoods().get(0).getCounterSkuId());
                intent3.putExtra("state", state);
                this.context.startActivity(intent3);
                break;
            case R.id.order_progress://售后进度
                Intent intent4 = new Intent(context, OrderServiceDetailActivity.class);
                // Order-level progress opens after-sale detail for the first goods line only, with
                // the numeric status sent as a string.
                intent4.putExtra("goods", data.getOrderGoods().get(0));
                intent4.putExtra("state", data.getStatus() + "");
                context.startActivity(intent4);
                break;

            default:
                break;
        }
    }

    /**
     * Looks up every child view once per inflated row; apart from those views, its only per-order
     * state is countDownTimer.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        /**
         * Owned by the order currently bound to this holder; null when no countdown is running.
         */
        CountDownTimer countDownTimer;
        ImageView marketImage;//店铺图片
        TextView marketName;//店铺名称
        TextView orderState;//订单状态
        TextView orderCreateTime;
        TextView totalCost;
        Button cancelButton;
        Button payButton;
        Button fastButton;
        Button logisticsButton;
        Button confirmButton;
        Button deleteButton;
        Button progressButton;
        LinearLayout goodsList;
        LinearLayout itemMain;
        Button refundButton;
        Button balancePayButton;
        LinearLayout advanceSalePriceLayout;
        TextView waitPayTag;
        TextView waitPayPrice;
        TextView payNoticeTime;

        OrderHolder(View view) {
            super(view);
            marketImage = (ImageView) view.findViewById(R.id.marketImageUrl);
            marketName = (TextView) view.findViewById(R.id.marketName);
            orderState = (TextView) view.findViewById(R.id.orderState);
            orderCreateTime = (TextView) view.findViewById(R.id.orderCreateTime);
            totalCost = (TextView) view.findViewById(R.id.totalCost);
            cancelButton = (Button) view.findViewById(R.id.order_cancel);
            payButton = (Button) view.findViewById(R.id.order_pay);
            fastButton = (Button) view.findViewById(R.id.order_fast);
            logisticsButton = (Button) view.findViewById(R.id.order_logistics);
            confirmButton = (Button) view.findViewById(R.id.order_confirm);
            deleteButton = (Button) view.findViewById(R.id.order_delete);
            progressButton = (Button) view.findViewById(R.id.order_progress);
            goodsList = (LinearLayout) view.findViewById(R.id.goods_list);
            itemMain = (LinearLayout) view.findViewById(R.id.item_main);
            refundButton = view.findViewById(R.id.order_apply_refund);
            balancePayButton = view.findViewById(R.id.orderBalancePayBtn);
            advanceSalePriceLayout = view.findViewById(R.id.advanceSalePriceLayout);
            waitPayTag = view.findViewById(R.id.waitPayTag);
            waitPayPrice = view.findViewById(R.id.waitPayPrice);
            payNoticeTime = view.findViewById(R.id.payNoticeTime);
        }
    }
}
