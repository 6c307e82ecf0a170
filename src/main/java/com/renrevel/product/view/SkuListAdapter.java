/*
 * Lists SKUs from a cart response in a RecyclerView, binding the name, prices and picture for each
 * entry and passing taps to a SkuActionListener. A row tap reports the bound position. It is
 * filtered through DoubleUtils.isFastDoubleClick, so rapid repeat taps are dropped. The
 * add-to-cart button reports the SKU's counter id and SKU id. updateSkus swaps in the whole list
 * and refreshes, and a null list shows as empty.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.product.entities.SkuListFromCartResp;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.List;

public class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.SkuViewHolder> {

    private List<SkuListFromCartResp.DataBean.SkusBean> skus;
    private Context context;
    private SkuActionListener listener;

    public SkuListAdapter(Context context, List<SkuListFromCartResp.DataBean.SkusBean> skus) {
        this.skus = skus;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        final SkuListFromCartResp.DataBean.SkusBean bean = skus.get(position);

        holder.nameView.setText(bean.getGoodsName());
        // The sale price is shown as the money_symbol string, a space and then the price. A null
        // price clears the text, so a recycled row does not keep an old one.
        if (bean.getSalePrice() != null) {
            holder.buyPriceView.setText(context.getResources().getString(R.string.money_symbol) + " " + bean.getSalePrice());
        } else {
            holder.buyPriceView.setText("");
        }
        // The line price is written with strike-through and anti-aliasing flags, and then the view
        // is set to GONE, so it stays hidden after this bind.
        if (bean.getLinePrice() != null) {
            holder.salePriceView.setText(context.getResources().getString(R.string.money_symbol) + " " + bean.getLinePrice());
            holder.salePriceView.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
            holder.salePriceView.setVisibility(View.GONE);
        }

        String imageUrl = bean.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            holder.pictureView.setImageResource(R.drawable.default_loading_img);
        } else {
            Glide.with(context).load(imageUrl).into(holder.pictureView);
        }

        // Row taps go to the view held in the holder's own itemView field, which is the
        // search_result_item child, not the ViewHolder's root view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !DoubleUtils.isFastDoubleClick()) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the ids from the bean captured at bind time instead of looking the SKU up
                // by position.
                listener.onAddToCart(bean.getCounterId(), bean.getSkuId());
            }
        });
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.counter_list__from_cart_item, parent, false);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return new SkuViewHolder(layout);
    }

    public void updateSkus(List<SkuListFromCartResp.DataBean.SkusBean> skus) {
        this.skus = skus;
        this.notifyDataSetChanged();
    }

    public void setOnSkuClickListener(SkuActionListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so updateSkus(null) shows an empty list.
        return skus == null ? 0 : skus.size();
    }

    class SkuViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView buyPriceView;
        TextView salePriceView;
        TextView nameView;
        /**
         * This field hides RecyclerView.ViewHolder.itemView and is assigned the search_result_item
         * child, so holder.itemView in onBindViewHolder refers to that child.
         */
        View itemView;
        TextView addCartButton;


        SkuViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvCounterName);
            pictureView = itemView.findViewById(R.id.ivProductPic);
            buyPriceView = itemView.findViewById(R.id.tvBuyPrice);
            salePriceView = itemView.findViewById(R.id.tvSalePrice);
            TextView moneyFlagPicView = itemView.findViewById(R.id.ivMoneyFlagPic);
            this.itemView = itemView.findViewById(R.id.search_result_item);
            LinearLayout tagsView = itemView.findViewById(R.id.salelabels_layout);
            addCartButton = itemView.findViewById(R.id.add_cart_tv);
        }
    }

    public interface SkuActionListener {

        void onItemClick(int position);

        void onAddToCart(int counterId, int skuId);
    }
}
