/*
 * Binds each CartSku in a list to one row built from the order_firm_product_item layout, using the
 * BaseQuickAdapter base class. The constructor fixes a currency symbol and a background choice
 * that apply to every row. convert then fills in the name, option, quantity and price text, sets
 * the background, loads the image or a placeholder, and shows the first gift if there is one.
 * Tapping the gift area posts a GiftClick carrying the whole gift list on the default EventBus,
 * where any registered subscriber can react to it.
 */
package com.renrevel.order.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.Gift;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.utils.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewOrderFirmListAdapter extends BaseQuickAdapter<CartSku, BaseViewHolder> {

    /**
     * Placed before every price, followed by one space.
     */
    private String currencySymbol;

    /**
     * True gives each row's main layout the app_page color, and false gives it white.
     */
    private boolean usePageBackground;

    public NewOrderFirmListAdapter(@Nullable List<CartSku> data, String currencySymbol, boolean usePageBackground) {
        super(R.layout.order_firm_product_item, data);
        this.currencySymbol = currencySymbol;
        this.usePageBackground = usePageBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartSku item) {
        // The price text is the symbol, a space, then the raw price; for example, "¥" and 12.5
        // give "¥ 12.5". In this BaseViewHolder, setGone's flag means visible, so activity_type
        // shows only when the activity type is 2 and is removed from the layout otherwise.
        helper.setText(R.id.product_name, item.getGoodsName())
                .setText(R.id.mode, item.getAttributeName())
                .setText(R.id.product_amount, "x " + item.getGoodsNumber())
                .setText(R.id.price1, currencySymbol + " " +item.getRmbPrice()).setGone(R.id.activity_type, item.getActivityType() == 2);

        LinearLayout mainLayout = helper.getView(R.id.main_layout);
        if (usePageBackground) {
            mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.app_page));
        } else {
            mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        ImageView productImg = helper.getView(R.id.product_img);
        // A null or empty URL shows the bundled placeholder. Setting the image in both branches
        // also replaces any picture left from a recycled row.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            productImg.setImageResource(R.drawable.default_square_img);
        } else {
            ImageLoader.loadRoundImage(productImg, item.getImageUrl(), 2);
        }

        LinearLayout giftLayout = helper.getView(R.id.gift_layout);
        TextView giftName = helper.getView(R.id.gift_name);
        TextView giftAmount = helper.getView(R.id.gift_amount);

        final List<Gift> gifts = item.getGift();
        // A null or empty list hides the whole gift area, which also resets any visibility left
        // over from a recycled row. Otherwise only the first gift is shown, with its inventory
        // quantity as the count, for example "x3".
        if(gifts != null && gifts.size() > 0){
            giftLayout.setVisibility(View.VISIBLE);
            giftName.setText(gifts.get(0).getGoodsName());
            giftAmount.setText("x" + gifts.get(0).getInventoryQuantity());
            // The listener captures the final gifts list, so a tap sends every gift, not only the
            // first one shown.
            giftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftClick giftClick = new GiftClick();
                    // This adapter always posts the value 2 here, so a subscriber can tell its
                    // clicks apart from other GiftClick senders.
                    giftClick.setIsFromCart(2);
                    giftClick.setGifts(gifts);
                    EventBus.getDefault().post(giftClick);
                }
            });
        }else{
            giftLayout.setVisibility(View.GONE);

        }
    }
}
