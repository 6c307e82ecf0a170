/*
 * Lists recommended SKUs on a product detail screen, each row showing an image, a name and a
 * price. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, which also sets
 * the click action. Tapping a row opens the product detail activity for that SKU and passes its
 * id.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.SkuViewHolder> {
    private Context context;
    private List<SkuList> skus;

    /**
     * Keeps the caller's list itself; later changes to it need a notify call on the adapter before
     * they appear.
     */
    public RecommendAdapter(Context context, List<SkuList> skuslist){
        this.skus = skuslist;
        this.context = context;
    }
    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's SKU, not whichever SKU is
        // bound to the row later.
        final SkuList sku = skus.get(position);
        String imageUrl = sku.getImageUrl();
        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoader.loadRoundImage(holder.productImage, imageUrl,2);
        } else {
            // Clears the drawable so a recycled row does not keep showing the previous SKU's
            // image.
            holder.productImage.setImageDrawable(null);
        }
        holder.counterName.setText(sku.getSkuName());
        // The price text is the currency symbol from resources, then a space, then the string form
        // of the sale price.
        holder.productPrice.setText(context.getResources().getString(R.string.money_symbol) + " "+sku.getSalePrice());
        holder.searchResultItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductdetailActivity2.class);
                // The SKU id is passed under the key "id" as whatever type getId returns.
                intent.putExtra("id",sku.getId());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.prd_detail_recommend_item,parent,false);
        // Each row wraps its content in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new SkuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    class SkuViewHolder extends RecyclerView.ViewHolder{
        ImageView productImage;
        TextView counterName, productPrice;
        LinearLayout searchResultItem;
        SkuViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProductPic);
            counterName = itemView.findViewById(R.id.tvCounterName);
            productPrice = itemView.findViewById(R.id.product_price);
            searchResultItem = itemView.findViewById(R.id.search_result_item);
        }
    }
}
