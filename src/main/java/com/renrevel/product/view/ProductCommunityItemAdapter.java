/*
 * Shows community posts tied to a product as cards with an avatar, author name, level, like count,
 * title and a main image. The main image's height follows the post's own image aspect ratio.
 * Tapping a card opens CommunityDetailActivity with the post id as a string extra named "id". The
 * image width is fixed once, at construction, from the screen width.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.product.entities.SkuCommunityContent;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.DensityUtils;

import java.util.List;

public class ProductCommunityItemAdapter extends RecyclerView.Adapter {

    /**
     * Width of a card image: half the screen width minus 15dp. For example, a 1080px screen with
     * 15dp converting to 45px gives 540 - 45 = 495.
     */
    int imageWidth = 0;
    private List<SkuCommunityContent> contents;

    private Context context;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommunityHolder((CommunityViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommunityHolder(parent, viewType);
    }


    public ProductCommunityItemAdapter(Context context, List<SkuCommunityContent> datas) {
        this.contents = datas;
        this.context = context;
        this.imageWidth = DensityUtils.getScreenWidth(this.context) / 2
                - DensityUtils.dp2px(this.context, 15.0F);
    }


    @NonNull
    public CommunityViewHolder createCommunityHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.product_community_item, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CommunityViewHolder holder = new CommunityViewHolder(view);
        return holder;
    }

    public void bindCommunityHolder(@NonNull CommunityViewHolder holder, int position) {

        final SkuCommunityContent content = contents.get(position);
        String avatar = content.getAvatar();

        // A null or empty avatar URL shows the default circular drawable instead of loading.
        if (TextUtils.isEmpty(avatar)) {
            holder.avatarView.setImageResource(R.drawable.default_circular_img);
        } else {
            ImageLoader.loadCircleImage(holder.avatarView, avatar, true);
        }
        holder.nameView.setText(content.getUserName());
        holder.levelView.setText(content.getLevelName());
        // The count is turned into text first, so it is not read as a string resource id.
        holder.likeCountView.setText(content.getLikeCount() + "");
        holder.tagView.setText(content.getTitle());
        //根据宽 动态调整高
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.mainImage.getLayoutParams();
        int height = imageWidth;
        // Height scales with the post's own dimensions using integer math. A 600-wide, 800-high
        // image at width 495 gives 495 * 800 / 600 = 660. A missing or zero dimension leaves the
        // image square.
        if (content.getHeight() > 0 && content.getWidth() > 0) {
            height = imageWidth * content.getHeight() / content.getWidth();
        }

        p.height = height;
        holder.mainImage.setLayoutParams(p);

        String viewUrl = content.getViewUrl();
        if (TextUtils.isEmpty(viewUrl)) {
            holder.mainImage.setImageResource(R.drawable.default_square_img);
        } else {
            // FIT_XY stretches the loaded image to fill the width and height set above.
            ImageLoader.loadRoundImageWithScale(holder.mainImage, viewUrl, 2, ImageView.ScaleType.FIT_XY);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityDetailActivity.class);
                // The post id is passed as a String, not a number.
                intent.putExtra("id", content.getId() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor.
        return contents.size();
    }

    class CommunityViewHolder extends RecyclerView.ViewHolder {

        ImageView mainImage;
        ImageView avatarView;
        TextView nameView;
        TextView levelView;
        TextView likeCountView;
        TextView tagView;
        LinearLayout itemLayout;


        CommunityViewHolder(View aItem) {
            super(aItem);
            mainImage = aItem.findViewById(R.id.mainImg);
            avatarView = aItem.findViewById(R.id.avatar);
            nameView = aItem.findViewById(R.id.name);
            levelView = aItem.findViewById(R.id.level);
            likeCountView = aItem.findViewById(R.id.likeCount);
            tagView = aItem.findViewById(R.id.tag);
            itemLayout = aItem.findViewById(R.id.item_layout);
        }

    }
}
