/*
 * Binds each helper entry of a bargain detail into item_cut_price_people: the username, the
 * bargain time, the amount that helper cut wrapped as 砍掉…元, and the avatar loaded through Glide.
 * No state is kept between rows.
 */
package com.renrevel.mine.view;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.mine.entities.CutPriceDetail;

import java.util.List;

public class CutPriceDetailPeopleAdapter extends BaseQuickAdapter<CutPriceDetail.DetailBean.ListBean, BaseViewHolder> {
    public CutPriceDetailPeopleAdapter(@Nullable List<CutPriceDetail.DetailBean.ListBean> data) {
        super(R.layout.item_cut_price_people, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, CutPriceDetail.DetailBean.ListBean result) {
        // The bargain time is shown exactly as getBargainTime returns it, with no formatting.
        holder.setText(R.id.tv_name, result.getUsername())
                .setText(R.id.tv_time, result.getBargainTime())
                .setText(R.id.tv_cut_price, "砍掉" + result.getBargainAmount() + "元");

        ImageView headView = holder.getView(R.id.iv_head);
        Glide.with(mContext).load(result.getAvatar()).into(headView);
    }
}
