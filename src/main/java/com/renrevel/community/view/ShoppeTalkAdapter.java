/*
 * Binds each ShoppePost to one item_shoppe_talk cell: the cover and avatar load through Glide, the
 * like icon follows likeFlag, and the title, author and like count are set as text. A tap on
 * ll_right goes to the adapter's item-child click listener rather than the whole-item listener.
 */
package com.renrevel.community.view;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.shoppe.entities.ShoppePost;

import java.util.List;

/**
 * 社区标签页的帖子瀑布流：封面、标题、作者和点赞（ll_right 交给页面处理点赞）
 */
public class ShoppeTalkAdapter extends BaseQuickAdapter<ShoppePost, BaseViewHolder> {

    public ShoppeTalkAdapter(@Nullable List<ShoppePost> data) {
        super(R.layout.item_shoppe_talk, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppePost item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // Falls back to the video screenshot when imageUrl is null or empty, so video posts still
        // get a cover.
        String cover = TextUtils.isEmpty(item.getImageUrl()) ? item.getVideoScreenshot() : item.getImageUrl();
        Glide.with(mContext).load(cover).into(ivPic);
        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getAvatar()).into(ivHead);
        ImageView ivLike = helper.getView(R.id.iv_like);
        // Only likeFlag 1 shows the red icon; 0 or any other value shows the outline one.
        ivLike.setImageResource(item.getLikeFlag() == 1 ? R.drawable.ic_red_zan : R.drawable.ic_xin);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_like_count, item.getLikeCount() + "")
                .addOnClickListener(R.id.ll_right);
    }
}
