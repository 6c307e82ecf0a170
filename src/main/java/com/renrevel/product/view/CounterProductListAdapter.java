/*
 * Binds a list of cart SKU entries to rows of the counter_list__from_cart_item layout, each
 * showing a name, a sale price, an image and an add-to-cart button. onCreateViewHolder and
 * onBindViewHolder hand off to createItemHolder and bindItemHolder. Row taps and add-to-cart taps
 * go to the CounterActionListener set through setListener. The list is kept by reference; setItems
 * swaps it and redraws every row.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.product.entities.SkuListFromCartResp;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.List;

public class CounterProductListAdapter extends RecyclerView.Adapter {


    /**
     * Row taps are ignored while this is null.
     */
    private CounterActionListener counterActionListener;
    /**
     * A null list counts as zero rows in getItemCount.
     */
    private List<SkuListFromCartResp.DataBean.SkusBean> skusDataList;
    private Context mContext;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are made.
        bindItemHolder((CounterItemHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CounterProductListAdapter(Context context, List<SkuListFromCartResp.DataBean.SkusBean> datas) {
        this.skusDataList = datas;
        this.mContext = context;
    }

    public void setListener(CounterActionListener listener) {
        this.counterActionListener = listener;
    }

    @NonNull
    public CounterItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.counter_list__from_cart_item,
                parent, false);
        // Replaces the inflated layout params with full-width, wrap-height RelativeLayout params.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CounterItemHolder(view);
    }

    public void bindItemHolder(@NonNull CounterItemHolder holder, final int position) {
        // Kept final so the click listeners below capture this row's bean and position.
        final SkuListFromCartResp.DataBean.SkusBean skusBean = this.skusDataList.get(position);
        holder.nameView.setText(skusBean.getGoodsName());

        if (skusBean.getSalePrice() != null) {
            // The text is the currency symbol, a space, then the price. When the price is null,
            // the view's current text is left as it is.
            holder.buyPriceView.setText(mContext.getResources().getString(R.string.money_symbol) + " " + skusBean.getSalePrice());
        }

        if (skusBean.getLinePrice() != null) {
            holder.salePriceView.setText(mContext.getResources().getString(R.string.money_symbol) + " " + skusBean.getLinePrice());
            // The line price gets strike-through and anti-aliasing flags, but the next line hides
            // the view.
            holder.salePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.salePriceView.setVisibility(View.GONE);//划线价不显示
        }

        String imageUrl = skusBean.getImageUrl();
        // A null or empty URL shows the placeholder drawable; otherwise Glide loads the image into
        // the view.
        if (TextUtils.isEmpty(imageUrl)) {
            holder.imageView.setImageResource(R.drawable.default_loading_img);
        } else {
            Glide.with(this.mContext).load(imageUrl).into(holder.imageView);
        }
        holder.resultItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counterActionListener != null) {
                    // A tap that DoubleUtils reports as a fast repeat is dropped, so onItemClick
                    // is not called for it.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // Reports the position captured when the row was bound.
                        counterActionListener.onItemClick(position);
                    }
                }
            }
        });
        holder.addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's counter id and SKU id.
                counterActionListener.onAddToCart(skusBean.getCounterId(), skusBean.getSkuId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.skusDataList == null ? 0 : this.skusDataList.size();
    }


    public void setItems(List<SkuListFromCartResp.DataBean.SkusBean> aDatas) {
        this.skusDataList = aDatas;
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once per inflated row, so binding does no view searches.
     */
    class CounterItemHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView buyPriceView;
        TextView salePriceView;
        ImageView imageView;
        TextView moneyFlagView;
        LinearLayout saleLabelsLayout;
        View resultItemView;
        TextView addCartView;

        CounterItemHolder(View aItem) {
            super(aItem);
            nameView = aItem.findViewById(R.id.tvCounterName);
            imageView = aItem.findViewById(R.id.ivProductPic);
            buyPriceView = aItem.findViewById(R.id.tvBuyPrice);
            salePriceView = aItem.findViewById(R.id.tvSalePrice);
            moneyFlagView = aItem.findViewById(R.id.ivMoneyFlagPic);
            resultItemView = aItem.findViewById(R.id.search_result_item);
            saleLabelsLayout = aItem.findViewById(R.id.salelabels_layout);
            addCartView = aItem.findViewById(R.id.add_cart_tv);
        }

    }

    /**
     * Callbacks for row taps (by adapter position) and for add-to-cart (by counter and SKU id).
     */
    public interface CounterActionListener {
        void onItemClick(int position);

        void onAddToCart(int counterId, int skuId);
    }
}
