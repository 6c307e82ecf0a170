/*
 * Binds Market items to the item_cut_market layout, highlighting one entry. The highlight starts
 * on the item whose view id equals the id passed in and, once setSelectedPosition is called,
 * follows that adapter position instead.
 */
package com.renrevel.home.view;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.home.entities.Market;

import java.util.List;

public class CutMarketAdapter extends BaseQuickAdapter<Market, BaseViewHolder> {


    private String selectedViewId = "";
    /**
     * -1 means no position chosen yet, which keeps the view-id match in effect.
     */
    private int selectedPosition = -1;

    public CutMarketAdapter(@Nullable List<Market> data, String selectedViewId) {
        super(R.layout.item_cut_market, data);
        // A null id becomes an empty string so the equals check in convert cannot throw.
        this.selectedViewId = selectedViewId == null ? "" : selectedViewId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Market item) {
        // && binds tighter than ||, so the id match counts only while no position is set;
        // afterwards the position alone decides.
        if(selectedPosition == -1 && selectedViewId.equals(item.getViewId()) || selectedPosition == helper.getAdapterPosition()){
            helper.setTextColor(R.id.tv_market, ContextCompat.getColor(mContext, R.color.white))
                    .setTextColor(R.id.tv_country, Color.parseColor("#a3ffffff"))
                    .setBackgroundRes(R.id.container, R.drawable.shape_select_market_btn);
        }else{
            // Unselected colours and background are set explicitly because recycled holders may
            // still show the selected look.
            helper.setTextColor(R.id.tv_market, Color.parseColor("#FF333333"))
                    .setTextColor(R.id.tv_country, Color.parseColor("#A3333333"))
                    .setBackgroundRes(R.id.container, R.drawable.shape_cut_market_bg);
        }
        helper.setText(R.id.tv_market, item.getNameShort())
                .setText(R.id.tv_address, item.getMarketName())
                .setText(R.id.tv_country, item.getCity());
        ImageView market = helper.getView(R.id.iv_market);
        Glide.with(mContext).load(item.getMarketLogo()).into(market);
        ImageView country = helper.getView(R.id.iv_city);
        Glide.with(mContext).load(item.getCountryImage()).into(country);

    }

    public void setSelectedPosition(int selectedPosition) {
        // The old position is refreshed first so its row redraws unselected, then the new one
        // redraws highlighted.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }
}
