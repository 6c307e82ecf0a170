/*
 * Fills a list-based view with one row per OrderListGift, inflating cart_gift_item and setting its
 * image, name and price. Rows are reused through the view-holder pattern. A newly inflated row
 * stores its looked-up child views in a GiftHolder tag, and a reused row reads that tag back, so
 * findViewById runs only when a row is first inflated.
 */
package com.renrevel.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class GiftAdapter extends BaseAdapter {

    private Context context;
    private List<OrderListGift> gifts;

    /**
     * The list is kept by reference, so getCount and getView follow whatever the caller's list
     * holds at the time of each call.
     */
    public GiftAdapter(Context context, List<OrderListGift> gifts) {
        this.gifts = gifts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new GiftHolder();
            // The layout is inflated with no parent, so its root layout parameters are not
            // resolved against a parent here.
            view = LayoutInflater.from(context).inflate(R.layout.cart_gift_item, null);
            holder.giftImage = (ImageView) view.findViewById(R.id.gift_img);
            holder.giftName = (TextView) view.findViewById(R.id.gift_name);
            holder.giftPrice = (TextView) view.findViewById(R.id.gift_price1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiftHolder) view.getTag();
        }
        OrderListGift listGift = gifts.get(position);

        String imageUrl = listGift.getSkuMmageUrl();
        // A null image URL falls back to the bundled square placeholder; any non-null URL, even an
        // empty one, goes to ImageLoader.
        if (imageUrl != null) {
            ImageLoader.loadRoundImage(holder.giftImage, imageUrl, 2);
        } else {
            holder.giftImage.setImageResource(R.drawable.default_square_img);
        }
        holder.giftName.setText(listGift.getGoodsName());
        // The price text is the money_symbol string, one space, then the price's string form; for
        // a symbol S and price 12.5 the row shows "S 12.5".
        holder.giftPrice.setText(context.getResources().getString(R.string.money_symbol) + " " + listGift.getGoodsPrice());

        return view;
    }

    /**
     * Caches the three child views of one inflated row; it is stored as that row's tag and read
     * back by the cast in getView.
     */
    static final class GiftHolder {
        ImageView giftImage;
        TextView giftName;
        TextView giftPrice;
    }
}
