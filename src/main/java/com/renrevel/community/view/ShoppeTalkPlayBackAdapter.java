/*
 * Binds each ShoppeVideo to one item_shoppe_talk_playback cell: the cover loads through Glide and
 * four text fields are set in one chained call.
 */
package com.renrevel.community.view;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.shoppe.entities.ShoppeVideoListResponse;

import java.util.List;

/**
 * 社区“直播回放”页的视频瀑布流：封面、标题、专柜、观看数；status 0 为回放，其余为直播中
 */
public class ShoppeTalkPlayBackAdapter extends BaseQuickAdapter<ShoppeVideoListResponse.ShoppeVideo, BaseViewHolder> {

    public ShoppeTalkPlayBackAdapter(@Nullable List<ShoppeVideoListResponse.ShoppeVideo> data) {
        super(R.layout.item_shoppe_talk_playback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppeVideoListResponse.ShoppeVideo item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        Glide.with(mContext).load(item.getImageUrl()).into(ivCover);
        // The see count is turned into a string by concatenation, so it is never read as a
        // resource id; status picks one of two fixed labels.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_see_count, item.getSeeCount() + "看过")
                .setText(R.id.tv_status, item.getStatus() == 0 ? "回放" : "直播中");
    }
}
