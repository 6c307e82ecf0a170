/*
 * Binds each BrandsImg entry to a row that holds two image views, and shows only the market view
 * or only the brand view depending on the mode chosen at construction. onCreateViewHolder inflates
 * the row, and the holder looks up both views once. onBindViewHolder then picks the visible view
 * and loads the entry's image URL into it, or a placeholder drawable when the URL is empty. It
 * also wires a tap that passes the entry's action map to TemplateRouter.
 */
package com.renrevel.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.mine.entities.AppUserRelateRes;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

/**
 * 品牌图片适配器，按模式显示市场图或品牌图
 *
 */
public class BrandImageAdapter extends RecyclerView.Adapter<BrandImageAdapter.BrandImageHolder> {
    /**
     * Read on every bind and for the item count, so any change to this list needs a notify call on
     * the adapter before the RecyclerView sees it.
     */
    private List<AppUserRelateRes.BrandsImg> brands;
    private Context context;
    /**
     * Set only in the constructor, so every row of one adapter takes the same branch in
     * onBindViewHolder.
     */
    private boolean marketMode;

    public BrandImageAdapter(Context context, List<AppUserRelateRes.BrandsImg> brands, boolean marketMode) {
        this.brands = brands;
        this.context = context;
        this.marketMode = marketMode;
    }


    @Override
    public void onBindViewHolder(@NonNull BrandImageHolder holder, int position) {
        final AppUserRelateRes.BrandsImg brandsImg = brands.get(position);
        // Visibility is set on every bind in both branches, so a holder always shows exactly one
        // of its two image views.
        if (marketMode) {
            //市场图片
            holder.marketImage.setVisibility(View.VISIBLE);
            holder.brandImage.setVisibility(View.GONE);
            // A null or empty URL skips the loader and sets the placeholder instead, which also
            // replaces any image left over from the row's previous use.
            if(!TextUtils.isEmpty(brandsImg.getImageUrl())){
                ImageLoader.loadImage(holder.marketImage, brandsImg.getImageUrl());
            }else {
                holder.marketImage.setImageResource(R.drawable.default_loading_img);
            }
            holder.marketImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action map is read when the tap happens, from the entry captured at bind
                    // time; if it is null, the tap does nothing.
                    BaseType map = brandsImg.getActionMap();
                    if (map != null) {
                        TemplateRouter.openTemplate(context,map);
                    }
                }
            });
        }else {
            //品牌图片
            holder.marketImage.setVisibility(View.GONE);
            holder.brandImage.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(brandsImg.getImageUrl())){
                ImageLoader.loadImage(holder.brandImage, brandsImg.getImageUrl());
            }else {
                holder.brandImage.setImageResource(R.drawable.default_loading_img);
            }
            holder.brandImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseType map = brandsImg.getActionMap();
                    if (map != null) {
                        TemplateRouter.openTemplate(context,map);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public BrandImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.m_market_list_item, parent, false);
        // Replaces the params set at inflation so the row wraps its content in both width and
        // height.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BrandImageHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    /**
     * Holds both image views, found once when the row is inflated and reused on every later bind.
     */
    class BrandImageHolder extends RecyclerView.ViewHolder {
        ImageView marketImage;
        ImageView brandImage;

        BrandImageHolder(View itemView) {
            super(itemView);
            marketImage = itemView.findViewById(R.id.market_imageview);
            brandImage = itemView.findViewById(R.id.brand_imageview);
        }
    }
}
