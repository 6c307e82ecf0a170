/*
 * Binds a list of SKUs to recommendation cards that show a rounded image, the name and the price.
 * Tapping a card opens the product detail screen for that SKU. The list is held by reference, so
 * changes to it appear only after the caller notifies the adapter.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * 专柜推荐
 */

public class ProductRecommendAdapter extends RecyclerView.Adapter<ProductRecommendAdapter.ProductViewHolder> {

    private List<SkuList> skuList;
    private Context context;

    public ProductRecommendAdapter(Context context, List<SkuList> skuList) {
        this.skuList = skuList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductRecommendAdapter.ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.prd_detail_recommend_item, viewGroup, false);
        // Replaces the params from inflation with wrap-content LinearLayout params, so each card
        // takes its own content size in both directions.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ProductViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder productViewHolder, int i) {
        final SkuList item = skuList.get(i);
        String imageurl = item.getImageUrl();
        // No image load is started when the URL is null or empty.
        if (!TextUtils.isEmpty(imageurl)) {
            ImageLoader.loadRoundImage(productViewHolder.productImage, imageurl, 2);
        }
        productViewHolder.nameText.setText(item.getSkuName());
        // Money symbol, one space, then the sale price as its getter returns it; for example a
        // price of 99 gives the symbol followed by " 99".
        productViewHolder.priceText.setText(context.getResources().getString(R.string.money_symbol) + " " + item.getSalePrice());
        productViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is the final local for this position, so each click carries the id of the
                // SKU bound at that moment under the "id" extra.
                Intent intent = new Intent(context, ProductdetailActivity2.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size, so a null list fails here.
        return skuList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView nameText;
        TextView priceText;
        LinearLayout itemLayout;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProductPic);
            nameText = itemView.findViewById(R.id.tvCounterName);
            priceText = itemView.findViewById(R.id.product_price);
            itemLayout = itemView.findViewById(R.id.search_result_item);
        }
    }
}
