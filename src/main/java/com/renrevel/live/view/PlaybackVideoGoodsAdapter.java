/*
 * Lists the goods tied to a playback video. Each row shows the goods name, a rounded product image
 * or a default placeholder, an optional rounded country image, and the sale price after the money
 * symbol string. Tapping a row opens ProductdetailActivity2 with the counter SKU id. On every row
 * the add-to-cart button is hidden and the divider is shown, so these rows are for browsing only.
 */
package com.renrevel.live.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.live.entities.LivePlaybackVideoGoodsResponse;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class PlaybackVideoGoodsAdapter extends RecyclerView.Adapter<PlaybackVideoGoodsAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor; getItemCount reads its size directly, so it must not
     * be null.
     */
    private List<LivePlaybackVideoGoodsResponse.GoodsLists> goodsLists;
    private Context mContext;

    public PlaybackVideoGoodsAdapter(Context context, List<LivePlaybackVideoGoodsResponse.GoodsLists> goodsLists) {
        this.goodsLists = goodsLists;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return goodsLists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below can capture it; each bind installs a new
        // listener with the current item, so a recycled row opens the product it now shows.
        final LivePlaybackVideoGoodsResponse.GoodsLists item = goodsLists.get(position);

        holder.tvCounterName.setText(item.getGoodsName());

        String goodsImgUrl = item.getImageUrl();
        // A null URL sets the placeholder explicitly, because a recycled ImageView would otherwise
        // keep the previous row's picture.
        if (goodsImgUrl != null) {
            ImageLoader.loadRoundImage(holder.ivProductPic, goodsImgUrl, 2);
        } else {
            holder.ivProductPic.setImageResource(R.drawable.default_square_img);
        }

        // Set on every bind, not just once in the holder, so each row shows the same state
        // whatever state it had before it was recycled.
        holder.divide_line.setVisibility(View.VISIBLE);
        holder.tvAddCart.setVisibility(View.GONE);
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the detail screen from the adapter's context with the SKU id under the
                // key "id"; no FLAG_ACTIVITY_NEW_TASK is added, so the context passed to the
                // constructor has to be an Activity.
                Intent intent = new Intent(mContext, ProductdetailActivity2.class);
                intent.putExtra("id",item.getCounterSkuId());
                mContext.startActivity(intent);
            }
        });

        String storePicUrl = item.getCountryImageUrl();
        // A missing country image hides the view instead of leaving an empty gap or a stale image
        // from a recycled row.
        if (storePicUrl != null) {
            holder.ivCounterPic.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(holder.ivCounterPic, storePicUrl, 2);
        } else {
            holder.ivCounterPic.setVisibility(View.GONE);
        }

            // The money_symbol string and the sale price are joined with no separator, so a price
            // of 99 shows as the symbol immediately followed by 99.
            holder.tvBuyPrice.setText(mContext.getResources().getString(R.string.money_symbol) + item.getSalePrice());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_countersku,
                parent, false);
        // Gives the row full width and wrap-content height, overriding whatever the layout file's
        // root declares.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    /**
     * Caches the child views of item_live_countersku once per inflated row so that binding only
     * updates their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductPic;
        TextView tvCounterName;
        TextView tvBuyPrice;
        ImageView ivCounterPic;
        TextView tvSalePrice;
        TextView tvAddCart;
        ImageView divide_line;
        RelativeLayout main_layout;

        ViewHolder(View itemView) {
            super(itemView);
            ivProductPic = itemView.findViewById(R.id.ivProductPic);
            tvCounterName = itemView.findViewById(R.id.tvCounterName);
            tvBuyPrice = itemView.findViewById(R.id.tvBuyPrice);
            ivCounterPic = itemView.findViewById(R.id.ivCounterPic);
            tvSalePrice = itemView.findViewById(R.id.tvSalePrice);
            tvAddCart = itemView.findViewById(R.id.tvAddCart);
            divide_line = itemView.findViewById(R.id.divide_line);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }
}
