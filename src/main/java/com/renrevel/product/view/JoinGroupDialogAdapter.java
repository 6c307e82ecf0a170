/*
 * Fills the member grid of a join-group dialog from TeamBuyingInfo rows. A row missing either
 * avatar or username is drawn as an open slot labelled "待加入" with a placeholder icon. Otherwise
 * the avatar loads through Glide and the badge reads "团长" on a themed rounded background.
 */
package com.renrevel.product.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.product.entities.TeamBuyingInfo;
import com.renrevel.utils.DrawableUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class JoinGroupDialogAdapter extends BaseQuickAdapter<TeamBuyingInfo, BaseViewHolder> {
    /**
     * Built on the first bind of a filled row and then shared by every such row, so the 10 dp
     * rounded drawable is created once per adapter.
     */
    private Drawable leaderBackground;

    public JoinGroupDialogAdapter(@Nullable List<TeamBuyingInfo> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamBuyingInfo item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);

        if (TextUtils.isEmpty(item.getAvatar()) || TextUtils.isEmpty(item.getUsername())) {
            tvName.setText("待加入");
            // Rows are recycled, so the background is cleared explicitly, because otherwise an
            // open slot reused from a filled row would keep the themed badge.
            tvName.setBackground(null);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray6));
            ivHead.setImageResource(R.drawable.icon_group_in);
        } else {
            if (leaderBackground == null) {
                leaderBackground = DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(mContext, R.color.app_theme_color),
                        ScreenUtils.dip2px(mContext, 10));
            }
            Glide.with(mContext).load(item.getAvatar()).into(ivHead);
            tvName.setText("团长");
            tvName.setBackground(leaderBackground);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
