/*
 * Lists the user's favorite items, each with a counter logo, branch name, price, product image, an
 * order button and a cancel button. getView fills each reused row from the item's CounterSku, or
 * resets those fields when the item has none. The order button adds one unit of that counter SKU
 * to the cart. Cancel taps go to the registered CancelListener with the item's counter SKU id and
 * the row position, gated by a pending flag that the first tap sets and only setPending can clear.
 * removeItem drops an entry from the list and refreshes the view.
 */
package com.renrevel.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.mine.entities.AppusersCollectionData;
import com.renrevel.mine.entities.CounterSku;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {

    private Context context;
    private List<AppusersCollectionData> items;// 数据集合
    private LayoutInflater inflater;
    /**
     * Must be set through setListener before any cancel button is tapped, because the cancel
     * handler calls it directly.
     */
    public CancelListener listener;
    /**
     * Set by the first cancel tap. It blocks further cancel taps on every row until
     * setPending(false) is called, so at most one cancel request is outstanding at a time.
     */
    private boolean pending = false;

    public FavoritesAdapter(Context context, List<AppusersCollectionData> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Removes from the same list that getView reads, then refreshes the rows. An empty list is
     * left alone. Otherwise the index must lie within the list, because List.remove throws for an
     * index out of range.
     */
    public void removeItem(int index){
        if (items.size()>0) {
            items.remove(index);
            notifyDataSetChanged();
        }

    }
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public interface CancelListener{
        void onCancel(String id,int position);
    }
    public void setListener(CancelListener cancelListener){
        this.listener = cancelListener;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        FavoritesHolder holder;
        if(convertView == null){
            holder = new FavoritesHolder();
            convertView = inflater.inflate(R.layout.favorites_item, null);
            holder.image = (ImageView)convertView.findViewById(R.id.counterImage);
            holder.branchName = (TextView)convertView.findViewById(R.id.branchname);
            holder.productName = (TextView)convertView.findViewById(R.id.product_name);
            holder.price = (TextView)convertView.findViewById(R.id.product_price);
            holder.productImage = (ImageView)convertView.findViewById(R.id.product_img);
            holder.orderButton = (Button)convertView.findViewById(R.id.order);
            holder.cancelButton = (Button)convertView.findViewById(R.id.cancel);
            holder.splitLine = (TextView)convertView.findViewById(R.id.split_line);
            TextView priceMode = (TextView)convertView.findViewById(R.id.price_mode);
            convertView.setTag(holder);
        }else {
            holder = (FavoritesHolder)convertView.getTag();
        }

        // The split line is hidden only under the last row. For example, with 5 items, position 4
        // hides it and positions 0 to 3 show it.
        if(position == items.size() - 1){
            holder.splitLine.setVisibility(View.GONE);
        }else {
            holder.splitLine.setVisibility(View.VISIBLE);
        }
        final AppusersCollectionData item = items.get(position);
        // Captured for the cancel click, which sends this id converted to a string together with
        // the row position.
        final long counterSkuId = item.getCounterSkuId();
        if(null != item){
            holder.productName.setText(item.getName());
            CounterSku counterSku = item.getCounterSku();
            if(null != counterSku){
                String counterLogo = counterSku.getCounterImage();
                if (counterLogo != null) {
                    ImageLoader.loadCircleImage(holder.image, counterLogo, true);
                }else {
                    holder.image.setImageResource(R.drawable.default_circular_img);
                }

                holder.branchName.setText(counterSku.getBranchName());
                // Concatenation with an empty string turns the sale price into its default string
                // form.
                holder.price.setText(counterSku.getSalePrice()+"");

                String itemImgUrl = counterSku.getImageUrl();
                if(itemImgUrl != null){
                    ImageLoader.loadRoundImage(holder.productImage, itemImgUrl, 2);
                }else {
                    holder.productImage.setImageResource(R.drawable.default_square_img);
                }
                final long id = counterSku.getId();
                final long skuId =  counterSku.getSkuId();
                // Status 1 shows the order button and any other status hides it. The click
                // listener below is attached either way.
                if(counterSku.getStatus() == 1){
                    holder.orderButton.setVisibility(View.VISIBLE);
                }else {
                    holder.orderButton.setVisibility(View.GONE);
                }
                holder.orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adds quantity 1 to the cart, passing both the counter SKU's own id and
                        // its SKU id.
                        new CartRequestManager().addToCart(context,id, skuId, 1);
                    }
                });
            }else {
                // When there is no CounterSku, every field it would have filled is reset and the
                // order listener is removed, so a reused row shows nothing from its previous item.
                holder.image.setImageResource(R.drawable.default_circular_img);
                holder.branchName.setText("");
                holder.price.setText("");
                holder.productImage.setImageResource(R.drawable.default_square_img);
                holder.orderButton.setVisibility(View.GONE);
                holder.orderButton.setOnClickListener(null);
            }
        }
        // Replaced on every bind so the captured id and position belong to the item the row shows
        // now.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pending) {
                    return;
                }
                // The flag is raised before the listener runs, so a second tap that arrives while
                // the first request is still being handled returns early.
                pending = true;
                listener.onCancel(counterSkuId+"",position);
            }
        });

        return convertView;
    }

    static final class FavoritesHolder{
        ImageView image;
        TextView branchName;// 专柜名称
        TextView productName;
        TextView price;
        ImageView productImage;
        Button orderButton;
        Button cancelButton;
        TextView splitLine;
    }
}
