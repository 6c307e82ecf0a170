/*
 * Binds a shopping cart to an ExpandableListView, using the CartListData held here: each Counters
 * entry becomes a group row and each of its CartSku entries becomes a child row. Group rows show
 * the counter name, a select-all checkbox, shipping text and a coupon entry. The last sku row of
 * each group also carries that counter's footer, with the total, freight and settle button.
 * Outside edit mode, selection and quantity changes are handed to CartRequestManager; in edit mode
 * they only change in-memory sku flags and redraw through notifyDataSetChanged. Deletion,
 * settling, attribute, activity and coupon taps go to the CartActionListener, which must be set
 * before rows can be tapped.
 */
package com.renrevel.cart.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.cart.entities.CartListData;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.Counters;
import com.renrevel.cart.entities.Gift;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车列表
 */

public class CartListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private CartListData cartData;
    private CartActionListener listener;
    /**
     * When true, selection changes stay local, the settle button is disabled, and delete buttons
     * replace the quantity controls; getChildView and getGroupView both read it on every bind.
     */
    private boolean editMode = false;
    /**
     * Read once from resources in the constructor and prefixed, followed by a space, to every
     * price, total, freight and discount string.
     */
    private String currencySymbol;
    /**
     * Reference point for countdowns, taken from SystemClock.elapsedRealtime: getChildView treats
     * each sku's surplusSeconds as having been measured at this moment.
     */
    private long baseTime;
    /**
     * One-shot flag: setEditMode clears it so that the next notifyDataSetChanged keeps baseTime,
     * and notifyDataSetChanged always sets it back to true afterwards.
     */
    private boolean resetTimer = true;

    /**
     * cartData may be null here, since getGroupCount and getChildrenCount then report 0 and the
     * list shows empty.
     */
    public CartListAdapter(Context context, CartListData cartData) {
        this.context = context;
        this.cartData = cartData;
        this.currencySymbol = context.getResources().getString(R.string.money_symbol);
        context.getResources().getString(R.string.cart_act_time_to_buy);
        inflater = LayoutInflater.from(context);
        // 初始化成当前系统启动到现在的时间
        this.baseTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only swaps the reference; nothing is redrawn until notifyDataSetChanged is called, and that
     * call also resets baseTime so countdowns count from the new surplusSeconds.
     */
    public void setCartData(CartListData cartData) {
        this.cartData = cartData;
    }

    /**
     * Clearing resetTimer means the redraw after toggling edit mode keeps the old baseTime.
     * Otherwise the unchanged surplusSeconds would be treated as fresh, and running countdowns
     * would jump back up. The caller is expected to call notifyDataSetChanged next.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        resetTimer = false;
    }

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No bounds or null checks, so positions must come from the counts this adapter reports
        // for the current cartData.
        return cartData.getCounters().get(groupPosition).getSkus().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, and hasStableIds below reports true for
        // them.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            // Inflating with a null parent means the layout's root layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.cart_list_item, null, false);
            // 图片
            viewHolder.productImg = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.productSelect = (CheckBox) convertView.findViewById(R.id.product_select);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.advanceSaleTag = (TextView) convertView.findViewById(R.id.prd_advance_sale_tag);
            // 是否选择属性
            viewHolder.modeText = (TextView) convertView.findViewById(R.id.mode);
            // 价格
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.price1);
            TextView price_mode = (TextView) convertView.findViewById(R.id.price_mode);
            TextView price2 = (TextView) convertView.findViewById(R.id.price2);
            // 选择数量控件
            viewHolder.amountView = (AmountView) convertView.findViewById(R.id.amount_view);
            //包含赠品
            viewHolder.giftLayout = (LinearLayout) convertView.findViewById(R.id.gift_layout);
            viewHolder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            viewHolder.giftAmount = (TextView) convertView.findViewById(R.id.gift_amount);
            // 限时抢购
            viewHolder.rushBuyLayout = (LinearLayout) convertView.findViewById(R.id.rush_buy_layout);
            viewHolder.rushBuyTime = (TextView) convertView.findViewById(R.id.rush_buy_time);
            // 删除商品
            viewHolder.itemDelete = (TextView) convertView.findViewById(R.id.item_delete);
            viewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_rl);
            viewHolder.priceTotal = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.settleButton = (TextView) convertView.findViewById(R.id.item_settle_btn);
            viewHolder.tightStockTag = convertView.findViewById(R.id.cartTightStockTag);
            viewHolder.purchaseLimitTag = convertView.findViewById(R.id.tv_xiangou);
            viewHolder.modeSelect = (TextView) convertView.findViewById(R.id.mode_select);
            viewHolder.giftLine = convertView.findViewById(R.id.gift_line);
            viewHolder.vipPriceIcon = (ImageView) convertView.findViewById(R.id.iv_vip_price);
            viewHolder.activitySubText = (TextView) convertView.findViewById(R.id.tv_act_sub);
            viewHolder.skuLayout = (LinearLayout) convertView.findViewById(R.id.ll_sku);
            viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
            viewHolder.stockoutImg = (ImageView) convertView.findViewById(R.id.product_img_stockout);
            viewHolder.freightText = (TextView) convertView.findViewById(R.id.tv_freight);
            viewHolder.spaceWhite = convertView.findViewById(R.id.space_white);
            viewHolder.spaceGray = (FrameLayout) convertView.findViewById(R.id.space_gray);
            viewHolder.rushBuyTag = (TextView) convertView.findViewById(R.id.rush_buy_tag);
            viewHolder.childLookMore = convertView.findViewById(R.id.child_look_more);
            viewHolder.rushBuyIntro = convertView.findViewById(R.id.rush_buy_intro);
            // The holder is stored as the tag so later calls with a recycled convertView can skip
            // the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The counter footer appears only under a group's last sku. For a group of 3 skus,
        // childPosition 2 shows it and 0 and 1 hide it.
        if (childPosition == cartData.getCounters().get(groupPosition).getSkus().size() - 1) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLayout.setVisibility(View.GONE);
        }

        // getGroup is used rather than indexing directly, so the same lookup rule applies here as
        // for the group row.
        final Counters counters = (Counters) getGroup(groupPosition);
        final CartSku sku = (CartSku) getChild(groupPosition, childPosition);

        //活动减免
        if (counters.getActivityCutDown() == null || counters.getActivityCutDown().intValue() == 0) {
            viewHolder.activitySubText.setVisibility(View.GONE);
        } else {
            viewHolder.activitySubText.setVisibility(View.VISIBLE);
            viewHolder.activitySubText.setText("活动已减：" + currencySymbol + " " + counters.getActivityCutDown());
        }

        // Detaching the previous listener first keeps setChecked below from firing the handler
        // left over from this view's earlier row. That handler would otherwise write that row's
        // sku and send a request for it.
        viewHolder.productSelect.setOnCheckedChangeListener(null);
        viewHolder.productSelect.setEnabled(true);
        viewHolder.productSelect.setVisibility(View.VISIBLE);
        if (sku.getIsSelected() == 1) {
            viewHolder.productSelect.setChecked(true);
            viewHolder.productSelect.setButtonDrawable(context.getResources().getDrawable(R.drawable.cart_item_select));
        } else {
            viewHolder.productSelect.setChecked(false);
            viewHolder.productSelect.setButtonDrawable(context.getResources().getDrawable(R.drawable.cart_not_select));
        }
        viewHolder.productSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sku flag is updated first in both modes, so a later bind or group check
                // reads the new value.
                sku.setIsSelected(isChecked ? 1 : 0);
                // Outside edit mode the change is only passed to setCartSelected with the cart id
                // and 1 or 0; no local redraw happens here.
                if (!editMode) {
                    CartRequestManager manager = new CartRequestManager();
                    manager.setCartSelected(context, sku.getCartId(), isChecked ? 1 : 0);
                } else {
                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the positions captured at bind time together with the cart id; listener
                // is not null-checked here.
                listener.onDeleteItem(groupPosition, childPosition, sku.getCartId());
            }
        });

        viewHolder.productName.setText(sku.getGoodsName());

        String imgUrl = sku.getImageUrl();
        if (imgUrl != null) {
            // The last argument, 2, is passed to ImageLoader.loadRoundImage as given; rows without
            // an image URL get the default square drawable instead.
            ImageLoader.loadRoundImage(viewHolder.productImg, imgUrl, 2);
        } else {
            viewHolder.productImg.setImageResource(R.drawable.default_square_img);
        }

        // Exactly one of the two attribute views is shown. modeSelect is the tappable one, and
        // both always get the same attribute text.
        if (sku.isChooseAttributesFlag()) {
            viewHolder.modeSelect.setVisibility(View.VISIBLE);
            viewHolder.modeText.setVisibility(View.GONE);
        } else {
            viewHolder.modeSelect.setVisibility(View.GONE);
            viewHolder.modeText.setVisibility(View.VISIBLE);
        }

        viewHolder.modeSelect.setText(sku.getAttributeName());
        viewHolder.modeText.setText(sku.getAttributeName());
        viewHolder.modeSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 通知购物车页面展示属性选择框
                listener.onAttributeClick(sku.getCounterSkuId(),
                        sku.getCartId(), sku.getSkuId(), sku.getAttributeName());
            }
        });

        BigDecimal price = sku.getSalePrice();

        // A null sale price leaves priceText as it was, which on a recycled row can still show the
        // previous sku's price.
        if (price != null) {
            viewHolder.priceText.setText(currencySymbol + " " + price.toString());
        }
        // 是否显示会员价标识
        viewHolder.vipPriceIcon.setVisibility(sku.isShowVipPriceFlag() ? View.VISIBLE : View.GONE);

        // goodsNumber is narrowed to int for AmountView, and the sku's buyCount is passed to it as
        // the storage value.
        viewHolder.amountView.setAmount((int) sku.getGoodsNumber());
        int inventory = sku.getBuyCount();
        viewHolder.amountView.setGoods_storage(inventory);
        //预警信息
        viewHolder.amountView.setAlarmInventoryMessage(sku.getAlarmInventoryMessage());
        // Each bind installs a new listener on the recycled AmountView; a change sends the new
        // count with the cart id and does not redraw locally.
        viewHolder.amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {

            @Override
            public void onAmountChanged(View view, int amount) {
                CartRequestManager manager = new CartRequestManager();
                manager.updateGoodsNumber(context, sku.getCartId(), amount);
            }
        });
        final List<Gift> gift = sku.getGift();
        if (gift != null && gift.size() > 0) {
            viewHolder.giftLayout.setVisibility(View.VISIBLE);

            // Only the first gift's name and its inventory quantity, shown as "x" plus the number,
            // are displayed, even if the list holds several.
            Gift gf = gift.get(0);
            viewHolder.giftName.setText(gf.getGoodsName());
            viewHolder.giftLine.setVisibility(View.VISIBLE);
            viewHolder.giftAmount.setText("x" + gf.getInventoryQuantity());
        } else {
            viewHolder.giftLayout.setVisibility(View.GONE);
            viewHolder.giftLine.setVisibility(View.GONE);
        }

        // The handler is set in every case, but when there are no gifts the layout is GONE and
        // cannot be tapped. The full gift list, not just the first gift, is posted on the default
        // EventBus.
        viewHolder.giftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GiftClick click = new GiftClick();
                click.setIsFromCart(1);
                click.setGifts(gift);
                EventBus.getDefault().post(click);
            }
        });

        // Reset here so that only the type 7 branch below turns the advance-sale tag back on.
        viewHolder.advanceSaleTag.setVisibility(View.GONE);
        // 购物车活动
        if (sku.getActivityType() == 0) {
            // Type 0 rows use the single rounded background with the white spacer and no activity
            // header.
            viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray);
            viewHolder.spaceWhite.setVisibility(View.VISIBLE);
            viewHolder.spaceGray.setVisibility(View.GONE);
            viewHolder.rushBuyLayout.setVisibility(View.GONE);
        } else if (sku.getActivityType() == 2) {
            viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray);
            viewHolder.spaceWhite.setVisibility(View.VISIBLE);
            viewHolder.spaceGray.setVisibility(View.GONE);
            viewHolder.rushBuyLayout.setVisibility(View.VISIBLE);
            viewHolder.rushBuyIntro.setVisibility(View.GONE);
            viewHolder.rushBuyTime.setVisibility(View.VISIBLE);
            viewHolder.rushBuyTag.setText(sku.getActivityName());
            viewHolder.rushBuyTag.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.rushBuyTag.setBackgroundResource(R.drawable.cart_rush_buy_bg);
            viewHolder.childLookMore.setVisibility(View.GONE);
            final TextView rushBuyTime = viewHolder.rushBuyTime;
            final LinearLayout rushBuyLayout = viewHolder.rushBuyLayout;
            // A recycled holder may still own a running timer from another row; cancelling it
            // stops two timers from writing into the same rushBuyTime view.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
                viewHolder.countDownTimer = null;
            }
            // 计算活动结束时间
            long expectedEndTime = sku.getSurplusSeconds() * 1000 - SystemClock.elapsedRealtime();
            // Remaining time measured from baseTime. For example, with surplusSeconds 90, baseTime
            // 1,000,000 and now 1,030,000, the result is 90,000 − 1,030,000 + 1,000,000 = 60,000
            // ms, so 30 s of the 90 have already elapsed since the last data refresh.
            long millisInFuture = expectedEndTime + baseTime;
            // 创建并启动倒计时
            if (millisInFuture > 0) {
                // Ticks once per second, and the first tick arrives at start. The anonymous timer
                // keeps references to the sku and the two views captured above.
                viewHolder.countDownTimer = new CountDownTimer(millisInFuture, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        rushBuyTime.setText("距抢购结束还剩 " + DateTimeUtils.formatDurationHms(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing surplusSeconds makes a later rebind compute a non-positive
                        // millisInFuture, so the header stays hidden instead of restarting.
                        sku.setSurplusSeconds(0);
                        rushBuyLayout.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                // Already expired: the whole rush-buy header is hidden and no timer is created.
                rushBuyLayout.setVisibility(View.GONE);
            }
        } else {
            //预售活动
            if (sku.getActivityType() == 7) {
                viewHolder.advanceSaleTag.setVisibility(View.VISIBLE);
                // Advance-sale skus can be selected only in edit mode. Outside it, the checkbox is
                // disabled and shown with the not-enabled drawable, whatever the sku's selection
                // flag.
                if (editMode) {
                    viewHolder.productSelect.setEnabled(true);
                    if (sku.getIsSelected() == 1) {
                        viewHolder.productSelect.setChecked(true);
                        viewHolder.productSelect.setButtonDrawable(context.getResources().getDrawable(R.drawable.cart_item_select));
                    } else {
                        viewHolder.productSelect.setChecked(false);
                        viewHolder.productSelect.setButtonDrawable(context.getResources().getDrawable(R.drawable.cart_not_select));
                    }
                } else {
                    viewHolder.productSelect.setEnabled(false);
                    viewHolder.productSelect.setButtonDrawable(context.getResources().getDrawable(R.drawable.cart_not_enable_select));
                }
                viewHolder.rushBuyTime.setVisibility(View.VISIBLE);
                final TextView rushBuyTime = viewHolder.rushBuyTime;
                if (viewHolder.countDownTimer != null) {
                    viewHolder.countDownTimer.cancel();
                    viewHolder.countDownTimer = null;
                }
                //计算活动结束时间
                long expectedEndTime = sku.getSurplusSeconds() * 1000 - SystemClock.elapsedRealtime();
                // Same baseTime-relative arithmetic as in the type 2 branch above; only the text
                // format and the view hidden on finish differ.
                long millisInFuture = expectedEndTime + baseTime;
                if (millisInFuture > 0) {
                    viewHolder.countDownTimer = new CountDownTimer(millisInFuture, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // This branch uses the days-aware formatter, where the type 2 branch
                            // uses hours, minutes and seconds.
                            String formatDuration = DateTimeUtils.formatDurationWithDays(millisUntilFinished);
                            formatDuration = "距离活动结束还剩 " + formatDuration;
                            SpannableStringBuilder builder = new SpannableStringBuilder(formatDuration);
                            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#9968DD"));
                            // The prefix is 8 characters, so black covers indices 0 to 8 and
                            // purple runs from 8 to the end. That includes the space before the
                            // duration.
                            builder.setSpan(blackSpan, 0, "距离活动结束还剩".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(purpleSpan, "距离活动结束还剩".length(), formatDuration.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            rushBuyTime.setText(builder);
                        }

                        @Override
                        public void onFinish() {
                            sku.setSurplusSeconds(0);
                            // Unlike the type 2 branch, only the time text is hidden and the
                            // activity header stays.
                            rushBuyTime.setVisibility(View.GONE);
                        }
                    }.start();
                } else {
                    rushBuyTime.setVisibility(View.GONE);
                }

                viewHolder.rushBuyTag.setText("预售");
                viewHolder.rushBuyTag.setBackgroundResource(R.drawable.cart_rush_buy_bg2);
                viewHolder.rushBuyTag.setTextColor(Color.parseColor("#FFFFFFFF"));
                //其他活动
            } else {
                // Any other activity type gets a tag with the activity name and no countdown.
                viewHolder.advanceSaleTag.setVisibility(View.GONE);
                viewHolder.rushBuyTime.setVisibility(View.GONE);
                viewHolder.rushBuyTag.setText(sku.getActivityName());
                viewHolder.rushBuyTag.setBackgroundResource(R.drawable.shape_cart_activity_bg);
                viewHolder.rushBuyTag.setTextColor(Color.parseColor("#FF9A68DD"));
            }
            //通用显示
            viewHolder.rushBuyIntro.setVisibility(View.VISIBLE);
            // Shared by type 7 and all other non-zero types; an empty or null title is shown as an
            // empty string.
            viewHolder.rushBuyIntro.setText(TextUtils.isEmpty(sku.getActivityTitle()) ? "" : sku.getActivityTitle());
            if (!TextUtils.isEmpty(sku.getCartTip())) {
                viewHolder.childLookMore.setVisibility(View.VISIBLE);
                viewHolder.childLookMore.setText(sku.getCartTip());
            } else {
                viewHolder.childLookMore.setVisibility(View.GONE);
            }
            // Style 0 always renders the row as a standalone card with its own header, whatever
            // its activitySkuCount or position.
            if (sku.getActivityStyle() == 0) {
                viewHolder.rushBuyLayout.setVisibility(View.VISIBLE);
                viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray);
                viewHolder.spaceWhite.setVisibility(View.VISIBLE);
                viewHolder.spaceGray.setVisibility(View.GONE);
            } else {
                //若只有一个sku参与了活动的，也要使用单独的样式
                if (sku.getActivitySkuCount() == 1) {
                    viewHolder.rushBuyLayout.setVisibility(View.VISIBLE);
                    viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray);
                    viewHolder.spaceWhite.setVisibility(View.VISIBLE);
                    viewHolder.spaceGray.setVisibility(View.GONE);
                }
                //双阶梯样式
                else if (sku.getActivitySkuCount() == 2) {
                    // With exactly two skus, position 0 is the top with the header and any other
                    // position is the bottom piece.
                    if (sku.getPosition() == 0) {
                        viewHolder.rushBuyLayout.setVisibility(View.VISIBLE);
                        viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray_top);
                        viewHolder.spaceWhite.setVisibility(View.GONE);
                        viewHolder.spaceGray.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rushBuyLayout.setVisibility(View.GONE);
                        viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray_bottom);
                        viewHolder.spaceWhite.setVisibility(View.VISIBLE);
                        viewHolder.spaceGray.setVisibility(View.GONE);
                    }
                    //大于2sku样式
                } else {
                    // Top and middle pieces show the gray spacer and hide the white one, so they
                    // join visually with the piece below; only the last position shows the white
                    // spacer.
                    if (sku.getPosition() == 0) {
                        viewHolder.rushBuyLayout.setVisibility(View.VISIBLE);
                        viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray_top);
                        viewHolder.spaceWhite.setVisibility(View.GONE);
                        viewHolder.spaceGray.setVisibility(View.VISIBLE);
                    } else if ((sku.getPosition() + 1) == sku.getActivitySkuCount()) {
                        viewHolder.rushBuyLayout.setVisibility(View.GONE);
                        viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray_bottom);
                        viewHolder.spaceWhite.setVisibility(View.VISIBLE);
                        viewHolder.spaceGray.setVisibility(View.GONE);
                    } else {
                        viewHolder.rushBuyLayout.setVisibility(View.GONE);
                        viewHolder.skuLayout.setBackgroundResource(R.drawable.cart_bg_corner_gray_mid);
                        viewHolder.spaceWhite.setVisibility(View.GONE);
                        viewHolder.spaceGray.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Set on every row, but the handler ignores taps while the sku has no cart tip. The
        // counter's total and selected count are read when tapped, not at bind time.
        viewHolder.childLookMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sku.getCartTip())) {
                    return;
                }
                listener.onActivityClick(sku.getActivityId(), sku.getActivityTitle(), counters.getTotalPrice(), counters.getIsSelectedGoodsNumber(), sku.getActivityType(), sku.getCounterSkuId());
            }
        });

        //设置点击ProductdetailActivity2
        viewHolder.productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image and the right-hand layout both open the same product detail, passing
                // the counter sku id as the "id" extra.
                Intent intent = new Intent(context, ProductdetailActivity2.class);
                intent.putExtra("id", sku.getCounterSkuId());
                context.startActivity(intent);
            }
        });
        viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductdetailActivity2.class);
                intent.putExtra("id", sku.getCounterSkuId());
                context.startActivity(intent);
            }
        });

        //店铺总价
        viewHolder.priceTotal.setText(currencySymbol + " " + cartData.getCounters().get(groupPosition).getTotalPrice());
        // Footer values are read from the group at this position each time the last child is
        // bound, so they refresh on every notifyDataSetChanged.
        viewHolder.settleButton.setText("结算" + cartData.getCounters().get(groupPosition).getCounterNameShort() + "("
                + cartData.getCounters().get(groupPosition).getIsSelectedGoodsNumber() + ")");
        viewHolder.settleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored so that one settle action is not sent twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                listener.onSettleClick(cartData.getCounters().get(groupPosition).getCounterId());
            }
        });
        // In edit mode settling is never possible; otherwise it is enabled only when the counter
        // reports at least one selected item.
        if (editMode) {
            viewHolder.settleButton.setEnabled(false);
        } else {
            viewHolder.settleButton.setEnabled(cartData.getCounters().get(groupPosition).getIsSelectedGoodsNumber() > 0);
        }
        //限购
        long limitBuy = sku.getLimitBuyNum();
        // A limit of 0 or less hides the tag; the stock block further below can change its
        // visibility again.
        if (limitBuy > 0) {
            viewHolder.purchaseLimitTag.setVisibility(View.VISIBLE);
            viewHolder.purchaseLimitTag.setText("限购" + limitBuy + "件");
        } else {
            viewHolder.purchaseLimitTag.setVisibility(View.GONE);
        }
        //每个店铺的运费
        if (cartData.getCounters().get(groupPosition).getFreight() == null) {
            // A missing freight is shown as 0.
            viewHolder.freightText.setText(currencySymbol + " " + "0");
        } else {
            viewHolder.freightText.setText(currencySymbol + " " + cartData.getCounters().get(groupPosition).getFreight());
        }
        //无货
        if (sku.getInventoryQuantity() <= 0) {
            viewHolder.tightStockTag.setVisibility(View.GONE);
            viewHolder.rightLayout.setAlpha(0.5f);
            viewHolder.productImg.setAlpha(0.5f);
            if (editMode) {
                viewHolder.productSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, so the hidden checkbox still takes up space and the
                // out-of-stock row stays aligned with its neighbours.
                viewHolder.productSelect.setVisibility(View.INVISIBLE);
            }
            viewHolder.itemDelete.setVisibility(View.VISIBLE);
            viewHolder.amountView.setVisibility(View.GONE);
            viewHolder.purchaseLimitTag.setVisibility(View.GONE);
            //显示缺货标签
            viewHolder.stockoutImg.setVisibility(View.VISIBLE);
        } else {
            // In-stock rows reset the alpha and stock-out image explicitly, since a recycled view
            // may have been dimmed for an out-of-stock row.
            viewHolder.rightLayout.setAlpha(1);
            viewHolder.productImg.setAlpha(1);
            viewHolder.stockoutImg.setVisibility(View.GONE);
            if (editMode) {
                viewHolder.itemDelete.setVisibility(View.VISIBLE);
                viewHolder.amountView.setVisibility(View.GONE);
                viewHolder.purchaseLimitTag.setVisibility(View.GONE);
            } else {
                viewHolder.itemDelete.setVisibility(View.GONE);
                viewHolder.amountView.setVisibility(View.VISIBLE);
                viewHolder.purchaseLimitTag.setVisibility(View.VISIBLE);
            }
            //库存预警标签
            if (sku.getIsAlarmInventory() == 0) {
                viewHolder.tightStockTag.setVisibility(View.GONE);
            } else {
                viewHolder.tightStockTag.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null cart or counter list gives 0 children; a group whose sku list ListUtils reports
        // empty also gives 0.
        if (cartData != null && cartData.getCounters() != null) {
            List<Counters> group = cartData.getCounters();
            if (ListUtils.isEmpty(group.get(groupPosition).getSkus())) {
                return 0;
            }
            return group.get(groupPosition).getSkus().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // With an empty counter list this index is −1, so at least one counter is required.
        if (groupPosition < 0) {
            // 位置为负时返回最后一组
            return cartData.getCounters().get(cartData.getCounters().size() - 1);
        } else {
            return cartData.getCounters().get(groupPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching getChildId and hasStableIds.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // Both a null cart and a counter list that ListUtils reports empty give 0 groups.
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            return cartData.getCounters().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.group, null);
            viewHolder.marketName = (TextView) convertView.findViewById(R.id.marketName);

            viewHolder.branchSelect = (CheckBox) convertView.findViewById(R.id.branch_select);
            viewHolder.expressInfo = (TextView) convertView.findViewById(R.id.express_info);
            viewHolder.lookMore = (TextView) convertView.findViewById(R.id.look_more);
            viewHolder.couponText = convertView.findViewById(R.id.tv_coupon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        final Counters counter = (Counters) getGroup(groupPosition);

        // The old listener is detached before setChecked further down, so binding does not trigger
        // a selection request or update for any counter.
        viewHolder.branchSelect.setOnCheckedChangeListener(null);
        boolean isCounterChecked = true;
        // counter.getSkus() must not be null here. An empty list leaves isCounterChecked true.
        int skuNum = counter.getSkus().size();
        for (int i = 0; i < skuNum; i++) {
            CartSku sku = counter.getSkus().get(i);
            // In edit mode every sku must be selected. Outside it, out-of-stock skus are ignored.
            // For example, a selected in-stock sku plus an unselected sku with no stock shows
            // checked normally but unchecked in edit mode.
            if (editMode ? sku.getIsSelected() != 1 : (sku.getInventoryQuantity() > 0 && sku.getIsSelected() != 1)) {
                isCounterChecked = false;
                break;
            }
        }

        //运输消息与浏览
        if (TextUtils.isEmpty(counter.getFreeShippingView())) {
            viewHolder.lookMore.setVisibility(View.GONE);
            viewHolder.expressInfo.setText("");
        } else {
            viewHolder.lookMore.setVisibility(View.VISIBLE);
            // Link text follows isFullPiece: false shows go_to_see and true shows go_to_order.
            viewHolder.lookMore.setText(!counter.isFullPiece() ? context.getString(R.string.go_to_see) : context.getString(R.string.go_to_order));
            viewHolder.expressInfo.setText(counter.getFreeShippingView());
        }
        viewHolder.lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(counter.getFreeShippingView())) {
                    return;
                }
                // The counter id is passed in place of an activity id, with actType 0 and
                // counterSkuId −1, so the listener can tell this shipping link apart from sku
                // activity taps.
                listener.onActivityClick(counter.getCounterId(), counter.getFreeShippingView(), counter.getTotalPrice(), counter.getIsSelectedGoodsNumber(),
                        0, -1);
            }
        });

        viewHolder.branchSelect.setChecked(isCounterChecked);
        viewHolder.branchSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the rule used to compute the checkbox: in edit mode all skus change,
                // otherwise only those with stock above 0. This keeps the header consistent on the
                // next bind.
                int skuNum = counter.getSkus().size();
                for (int i = 0; i < skuNum; i++) {
                    CartSku sku = counter.getSkus().get(i);
                    if (editMode) {
                        sku.setIsSelected(isChecked ? 1 : 0);
                    } else if (sku.getInventoryQuantity() > 0) {
                        sku.setIsSelected(isChecked ? 1 : 0);
                    }
                }
                if (!editMode) {
                    CartRequestManager manager = new CartRequestManager();
                    // Outside edit mode only the counter id and 1 or 0 are sent; the local flags
                    // above have already been changed.
                    manager.setCounterSelected(context, counter.getCounterId(), isChecked ? 1 : 0);
                } else {
                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.marketName.setText(counter.getCounterName());
        viewHolder.couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponClick(counter.getCounterId());
            }
        });
        // The coupon entry shows only when isAcquireDiscountFlag is true; its listener is set
        // either way.
        viewHolder.couponText.setVisibility(counter.isAcquireDiscountFlag() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views; stored as the row's tag and reused whenever the list recycles
     * the view.
     */
    static final class GroupViewHolder {

        TextView marketName;

        CheckBox branchSelect;
        TextView expressInfo;
        TextView lookMore;
        TextView couponText;
    }

    /**
     * Caches one child row's views, plus the countdown timer currently writing into that row's
     * rushBuyTime.
     */
    static final class ChildViewHolder {

        /**
         * At most one live timer per holder. The type 2 and type 7 branches cancel it before
         * creating a new one; onFinish does not clear it.
         */
        CountDownTimer countDownTimer;
        // 图片
        ImageView productImg;
        CheckBox productSelect;
        TextView productName;
        TextView advanceSaleTag;
        // 是否选择属性
        TextView modeText;
        // 价格
        TextView priceText;
        // 选择数量控件
        AmountView amountView;
        //包含赠品
        LinearLayout giftLayout;
        TextView giftName;
        TextView giftAmount;
        // 限时抢购
        LinearLayout rushBuyLayout;
        TextView rushBuyTime;
        // 删除商品
        TextView itemDelete;
        LinearLayout bottomLayout;
        TextView priceTotal;
        TextView settleButton;
        ImageView tightStockTag;
        TextView purchaseLimitTag;
        TextView modeSelect;
        View giftLine;
        ImageView vipPriceIcon;
        TextView activitySubText;
        LinearLayout skuLayout;
        LinearLayout rightLayout;
        ImageView stockoutImg;
        TextView freightText;
        View spaceWhite;
        FrameLayout spaceGray;
        TextView rushBuyTag;
        TextView childLookMore;
        TextView rushBuyIntro;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (resetTimer) {
            // 初始化成当前系统启动到现在的时间
            this.baseTime = SystemClock.elapsedRealtime();
        }
        // Unlike the click handlers, this callback is null-checked, so a redraw before setListener
        // is harmless.
        if (listener != null) {
            listener.onDataRefreshed();
        }
        resetTimer = true;
    }

    /**
     * Callbacks from row taps and redraws. Every method except onDataRefreshed is called without a
     * null check on the listener.
     */
    public interface CartActionListener {
        // 删除商品回调
        void onDeleteItem(int groupPosition, int childPosition, long cartId);

        // 确认结算回调
        void onSettleClick(long counterId);

        // 属性选择
        void onAttributeClick(long counterSkuId, long cartId, long sku_id, String attributes);

        // 活动点击
        void onActivityClick(long id, String title, BigDecimal total, int orderSkuNum, int actType, long counterSkuId);

        // 优惠券回调
        void onCouponClick(long counterId);

        // 数据更新完成
        void onDataRefreshed();
    }
}
