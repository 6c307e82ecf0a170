/*
 * Renders team member slots, each with an avatar and a name label, through BaseQuickAdapter, which
 * inflates item_group and calls convert for each item. A slot with no avatar or no username is
 * drawn as an open seat with a placeholder icon. Otherwise the avatar is loaded with Glide, and
 * the label shows either a leader badge or the member's username.
 */
package com.renrevel.mine.view;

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
import com.renrevel.mine.entities.GroupUserBean;
import com.renrevel.utils.DrawableUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

/**
 * 团队成员适配器
 */
public class GroupAdapter extends BaseQuickAdapter<GroupUserBean, BaseViewHolder> {

    /**
     * Rounded background for the leader badge. It is built on first use and then shared by every
     * leader row.
     */
    private Drawable leaderBackground;

    /**
     * 构造方法
     * @param data 数据
     */
    public GroupAdapter(@Nullable List<GroupUserBean> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupUserBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_head);
        TextView textView = (TextView) helper.getView(R.id.tv_name);

        // If either field is empty, the slot counts as open, even when the other field is filled.
        if (TextUtils.isEmpty(item.getAvatar()) || TextUtils.isEmpty(item.getUsername())) {
            //没有人填充团队数据
            textView.setText("待加入");
            textView.setBackground(null);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray6));
            // Clearing the Glide request first stops a pending avatar load for the row's previous
            // member from overwriting the placeholder icon.
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.drawable.icon_group_in);
        } else {
            Glide.with(mContext).load(item.getAvatar()).into(imageView);
            if (leaderBackground == null) {
                leaderBackground = DrawableUtils.createRoundRectDrawable(
                        ContextCompat.getColor(mContext, R.color.app_theme_color),
                        ScreenUtils.dip2px(mContext, 10));
            }

            // Team type 0 gets the "团长" badge with the shared background and white text. Any other
            // value shows the username with no background. Text, background and color are all set
            // in each branch because rows are reused.
            if (item.getTeamType() == 0) {
                //团长
                textView.setText("团长");
                textView.setBackground(leaderBackground);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                textView.setText(item.getUsername());
                textView.setBackground(null);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray6));
            }
        }
    }
}
