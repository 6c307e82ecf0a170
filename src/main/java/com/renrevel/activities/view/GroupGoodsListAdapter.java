package com.renrevel.activities.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.activities.entities.GroupGoodsBean;
import com.renrevel.shoppe.view.GlideRoundTransform;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;

/**
 * Binds each GroupGoodsBean into an item_group_goods_list row: image, name, prices and group size,
 * plus a sold-out look when the status is "2". The drawables and Glide options are built on the
 * first bind and then shared by every row. Because the library reuses row holders, convert resets
 * visibility, backgrounds and alpha on every call before applying the status. Without that reset,
 * a reused holder would keep a previous row's sold-out state.
 */
public class GroupGoodsListAdapter extends BaseQuickAdapter<GroupGoodsBean, BaseViewHolder> {
    public GroupGoodsListAdapter() {
        super(R.layout.item_group_goods_list);
    }

    /**
     * Null until first needed. normalBackground, groupButtonBackground, containerBackground and
     * glideOptions are created together. The sold-out pair is created only when the first sold-out
     * row is bound.
     */
    Drawable normalBackground, groupButtonBackground, disabledButtonBackground, soldOutBackground, containerBackground;
    RequestOptions glideOptions;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupGoodsBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods);
        TextView group, groupCount, soldOut;
        groupCount = helper.getView(R.id.tv_group_count);
        group = helper.getView(R.id.tv_group);
        soldOut = helper.getView(R.id.tv_sell_out);
        ConstraintLayout constraintLayout = helper.getView(R.id.cl_container);
        // Checking normalBackground alone is enough because all four shared objects are assigned
        // in the same block.
        if (normalBackground == null) {
            normalBackground = DrawableUtils.createStrokedCornerDrawable(ContextCompat.getColor(mContext, R.color.white),
                    DensityUtils.dp2px(mContext, 10.0F), 0.0F, DensityUtils.dp2px(mContext, 10.0F), 0.0F,
                    DensityUtils.dp2px(mContext, 2.0F), ContextCompat.getColor(mContext, R.color.app_theme_color));
            groupButtonBackground = DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#FF9968DD"), Color.parseColor("#FF7B3DD1"), 0);
            containerBackground = DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(mContext, R.color.white), DensityUtils.dp2px(mContext, 5.0F));
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(DensityUtils.dp2px(mContext, 5.0F));
            glideOptions = new RequestOptions();
            glideOptions.transform(glideRoundTransform);
        }
        //商品图
        Glide.with(mContext).load(item.getImageUrl()).apply(glideOptions).into(imageView);
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_price, item.getActivityPrice())
                .setText(R.id.tv_single_price, "单买价:¥ " + item.getOriginalActivityPrice())
                .setText(R.id.tv_group_count, item.getTeamCount() + "人团")
                .addOnClickListener(R.id.tv_group_count, R.id.tv_group);
        // Default, non-sold-out state is restored first, so a holder that last showed a sold-out
        // item is reset before the status decides what to show.
        groupCount.setVisibility(View.VISIBLE);
        soldOut.setVisibility(View.GONE);
        groupCount.setBackground(normalBackground);
        group.setBackground(groupButtonBackground);
        constraintLayout.setBackground(containerBackground);
        // A null or empty status means available: the row shows "马上拼" at full opacity.
        if (TextUtils.isEmpty(item.getActivityStatus())) {
            group.setText("马上拼");
            constraintLayout.setAlpha(1);
        } else {
            switch (item.getActivityStatus()) {
                // Sold out: the group-size label is hidden, the grey button and overlay are shown,
                // and the whole row drops to 50% opacity.
                case "2": //已抢光
                    // disabledButtonBackground is created in the same block, so one null check
                    // covers both.
                    if (soldOutBackground == null) {
                        disabledButtonBackground = DrawableUtils.createRoundRectDrawable(Color.parseColor("#FFB6B6B6"), 0.0F);
                        soldOutBackground = DrawableUtils.createRoundRectDrawable(Color.parseColor("#80B6B6B6"), DensityUtils.dp2px(mContext, 5.0F));
                    }
                    group.setText("已抢光");
                    groupCount.setVisibility(View.GONE);
                    group.setBackground(disabledButtonBackground);
                    soldOut.setBackground(soldOutBackground);
                    soldOut.setVisibility(View.VISIBLE);
                    constraintLayout.setAlpha(0.5f);
                    break;
                // Any status other than "2" looks the same as an empty status.
                default:
                    group.setText("马上拼");
                    constraintLayout.setAlpha(1);
            }
        }
    }
}
