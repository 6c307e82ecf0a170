/*
 * Shows community posts linked to a product as cards with a cover image, author avatar, name,
 * level, like count and title. The cover width is computed once in the constructor from the screen
 * width. Each bind sets the cover height from that width and the post's own width and height, so
 * the image keeps its aspect ratio. Tapping a card opens the community detail screen for that
 * post.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.product.entities.SkuCommunityContent;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class CommunityContentAdapter extends RecyclerView.Adapter<CommunityContentAdapter.CommunityViewHolder> {
    private Context context;
    private List<SkuCommunityContent> items;
    /**
     * Pixel width taken for one cover image; every cover height is scaled from it.
     */
    int itemWidth=0;
    /**
     * Example: on a 1080 px wide screen at density 3, 15 dp is 45 px, so itemWidth is 540 - 45 =
     * 495.
     */
    public CommunityContentAdapter(Context context, List<SkuCommunityContent> items){
        this.items = items;
        this.context = context;
        // half the screen width minus the side margin
        itemWidth=DensityUtils.getScreenWidth(context)/2- DensityUtils.dp2px(context,15f);
    }
    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {
        SkuCommunityContent item = items.get(position);
        String headImg = item.getAvatar();
        if(TextUtils.isEmpty(headImg)){
            holder.avatarView.setImageResource(R.drawable.default_circular_img);
        }else {
            ImageLoader.loadCircleImage(holder.avatarView,headImg,true);
        }
        holder.nameView.setText(item.getUserName());
        holder.levelView.setText(item.getLevelName());
        // Appending an empty string turns the count into text; passing a bare int to setText would
        // be read as a string resource id.
        holder.likeCountView.setText(item.getLikeCount()+"");
        holder.tagView.setText(item.getTitle());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.coverImage.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a post 600 wide and 800 high gives
        // 495 * 800 / 600 = 660 px. A zero or negative dimension falls back to a square cover,
        // which also avoids dividing by zero.
        if(item.getHeight()>0&&item.getWidth()>0){
            layoutParams.height=itemWidth*item.getHeight()/item.getWidth();
        }else{
            layoutParams.height=itemWidth;
        }
        // The modified params are set back so the view lays out again at the new height.
        holder.coverImage.setLayoutParams(layoutParams);
        String imgUrl = item.getViewUrl();
        if(TextUtils.isEmpty(imgUrl)){
            holder.coverImage.setImageResource(R.drawable.default_square_img);
        }else {
            ImageLoader.loadRoundImageWithScale(holder.coverImage,imgUrl,2, ImageView.ScaleType.FIT_XY);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is sent as a String extra under the key "id".
                Intent intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("id",item.getId()+"");
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_community_item,parent,false);
        // Each card fills the parent's width, and its height follows its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CommunityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CommunityViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage,avatarView;
        TextView nameView, levelView, likeCountView, tagView;
        LinearLayout itemLayout;
        CommunityViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.mainImg);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            levelView = itemView.findViewById(R.id.level);
            likeCountView = itemView.findViewById(R.id.likeCount);
            tagView = itemView.findViewById(R.id.tag);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
