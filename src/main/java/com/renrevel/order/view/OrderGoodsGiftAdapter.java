/*
 * Feeds a list view with gift products, each row showing an image, a name and a price from an
 * OrderGoods entry. getView reuses recycled rows together with their GiftViewHolder, which is kept
 * in the view's tag, and fills the rows from the goods at that position.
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
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class OrderGoodsGiftAdapter extends BaseAdapter {


    private Context context;
    private List<OrderGoods> goodsList;

    public OrderGoodsGiftAdapter(Context context, List<OrderGoods> goodsList) {
        this.goodsList = goodsList;
        this.context = context;

    }



    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView;
        GiftViewHolder viewHolder;
        // A new row is inflated and its views cached in the tag only once; later reuses read the
        // holder back instead of searching by id.
        if (view == null) {
            viewHolder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_gift_item, null);

            viewHolder.giftImage = (ImageView) convertView.findViewById(R.id.gift_img);
            viewHolder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            viewHolder.giftPrice = (TextView) convertView.findViewById(R.id.gift_price1);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (GiftViewHolder) view.getTag();
            convertView = view;
        }


        OrderGoods orderGoods = goodsList.get(position);

        String imageUrl = orderGoods.getSkuMmageUrl();

        // Both branches set an image so that a recycled row never keeps a previous picture; a null
        // URL shows the default square image.
        if (imageUrl != null) {
            ImageLoader.loadRoundImage(viewHolder.giftImage, imageUrl, 2);
        } else {
            viewHolder.giftImage.setImageResource(R.drawable.default_square_img);
        }
        viewHolder.giftName.setText(orderGoods.getGoodsName());
        // The price text is the money symbol, a space, then the price concatenated as text.
        viewHolder.giftPrice.setText(context.getResources().getString(R.string.money_symbol) + " " + orderGoods.getGoodsPrice());

        return convertView;
    }

    /**
     * Holds one row's looked-up child views, so they are found only when the row is first
     * inflated.
     */
    final static class GiftViewHolder {

        ImageView giftImage;
        TextView giftName;
        TextView giftPrice;
    }
}
