/*
 * A two-layout list adapter for posts: type 1 rows show a video screenshot and its duration, type
 * 2 rows show an image with 5 dp rounded corners, and both then get the same text fields and
 * avatar.
 */
package com.renrevel.shoppe.view;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.shoppe.entities.ShoppePost;
import com.renrevel.utils.DensityUtils;

import java.util.List;

//市集-浏览（图文）
public class ShoppeExploreAdapter extends BaseMultiItemQuickAdapter<ShoppePost, BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every type 2 row, so all of them use the same
     * transform and cache key.
     */
    RequestOptions requestOptions;

    public ShoppeExploreAdapter(@Nullable List<ShoppePost> data) {
        super(data);
        addItemType(1, R.layout.item_fragment_explore_video);
        addItemType(2, R.layout.item_fragment_explore);

        GlideRoundTransform transform = new GlideRoundTransform(DensityUtils.dp2px(MyApplication.getInstance(),5));
        requestOptions = new RequestOptions();
        requestOptions.transform(transform);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppePost item) {
        ImageView imageView = helper.getView(R.id.iv_pic);

        // The row type comes from the item through BaseMultiItemQuickAdapter; a type with no case
        // still gets the shared fields below.
        switch (helper.getItemViewType()) {
            case 2:
                Glide.with(helper.itemView.getContext())
                        .load(item.getImageUrl())
                        .apply(requestOptions)
                        .into(imageView);
                break;
            case 1:
                Glide.with(mContext)
                        .load(item.getVideoScreenshot())
                        .into(imageView);
                helper.setText(R.id.tv_video_ducation, item.getVideoDuration());
                break;
        }
        // Runs for both types, so both layouts must contain these ids; counts follow a fixed
        // label, e.g. 12 likes show as "赞·12".
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_date, item.getCreateDate())
                .setText(R.id.tv_like_count, "赞·" + item.getLikeCount())
                .setText(R.id.tv_follow_count, "跟帖·" + item.getCommunityContentCommentCount())
                .setText(R.id.tv_other_goods, "相关商品·" + item.getRelevantGoodsCount());

        ImageView headImage = helper.getView(R.id.iv_head);

        Glide.with(helper.itemView.getContext())
                .load(item.getAvatar())
                .into(headImage);

    }
}
