/*
 * Grid adapter for FloorData entries that shows each entry's note as the name and loads its image
 * URL into the shop image with Glide.
 */
package com.renrevel.home.view;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.home.entities.FloorData;

import java.util.List;

public class HomeFloorViewItemAdapter extends BaseQuickAdapter<FloorData, BaseViewHolder> {


    public HomeFloorViewItemAdapter(@Nullable List<FloorData> data) {
        super(R.layout.item_market_floor_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloorData item) {
        helper.setText(R.id.tv_name, item.getNote());
        ImageView imageView = helper.getView(R.id.iv_shop);
        // Glide is bound to the item view's context, so loads follow whatever lifecycle Glide
        // finds for that context.
        Glide.with(helper.itemView.getContext()).load(item.getImageUrl()).into(imageView);
    }
}
