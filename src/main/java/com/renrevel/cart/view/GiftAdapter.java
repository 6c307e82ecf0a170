/*
 * Binds a list of Gift entries to rows of a list widget. It inflates cart_gift_item only when no
 * row is passed in for reuse, and keeps the row's image, name and price views in a GiftViewHolder
 * stored as the row's tag. Each row then gets the gift's rounded image, or a default drawable when
 * the URL is null, along with the gift's name and price.
 */
package com.renrevel.cart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.cart.entities.Gift;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private List<Gift> gifts;
    private Context context;

    public GiftAdapter(Context context, List<Gift> gifts) {
        this.gifts = gifts;
        this.context = context;
    }


    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data straight from the gifts list
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_gift_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.gift_img);
            holder.name = (TextView) convertView.findViewById(R.id.gift_name);
            holder.price = (TextView) convertView.findViewById(R.id.gift_price1);
            // The holder is stored on the row so that, when the row is reused, the else branch can
            // take the three views from it without looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        Gift gift = gifts.get(position);
        String imageUrl = gift.getImageUrl();
        // Both branches set an image, so a reused row never keeps the previous gift's picture.
        if (imageUrl != null) {
            ImageLoader.loadRoundImage(holder.image, imageUrl, 2);
        } else {
            holder.image.setImageResource(R.drawable.default_square_img);
        }

        holder.name.setText(gift.getGoodsName());
        // A sale price of 12.5 is shown as the money_symbol string, a space, then 12.5.
        holder.price.setText(context.getResources().getString(R.string.money_symbol) + " " + gift.getSalePrice());
        return convertView;
    }

    static final class GiftViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
