/*
 * Renders product reviews, each with an author avatar, name and level, a date, a title, the review
 * text, a star score and a grid of photos. The constructor works out the photo size once.
 * bindCommentHolder fills or hides each part depending on whether the review has a user, a
 * positive score and images. Each branch sets visibility both ways, so a recycled holder never
 * shows the previous review's parts.
 */
package com.renrevel.product.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.utils.ListUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductAllCommentListAdapter extends RecyclerView.Adapter {


    /**
     * Width of one grid photo: a third of the screen width after 45dp is taken off. For example, a
     * 1080px screen with 45dp converting to 135px gives (1080 - 135) / 3 = 315.
     */
    private int imageWidth;
    private List<ProductComment> comments;
    private Context context;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }


    public ProductAllCommentListAdapter(Context context, List<ProductComment> datas) {
        this.comments = datas;
        this.context = context;
        this.imageWidth = (DensityUtils.getScreenWidth(this.context)
                - DensityUtils.dp2px(this.context, 45.0F)) / 3;
    }


    @NonNull
    public CommentViewHolder createCommentHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.product_comment_item, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CommentViewHolder holder = new CommentViewHolder(view);
        return holder;
    }

    public void bindCommentHolder(@NonNull CommentViewHolder holder, final int position) {

        final ProductComment comment = comments.get(position);
        ProductComment.AppUser user = comment.getAppUser();

        if (user != null) {

            holder.levelView.setVisibility(View.VISIBLE);
            String avatar = user.getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                holder.avatarView.setImageResource(R.drawable.ic_default_img_head);
            } else {
                // A null or empty avatar URL falls back to the default head drawable; otherwise
                // Glide loads it.
                Glide.with(this.context).load(avatar).into(holder.avatarView);
            }
            holder.nameView.setText(user.getName());
            DegreeIcons.setDegreeImage(holder.levelView, user.getCommunityLevel());
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_default_img_head);
            holder.nameView.setText("");
            holder.levelView.setVisibility(View.GONE);
        }

        holder.dateView.setText(comment.getCreateDate());
        // The title is the counter name and the SKU name joined by a space.
        holder.titleView.setText(comment.getCounterName() + " " + comment.getSkuName());
        holder.contentView.setText(comment.getContent());
        // The bar gets exactly score stars, a step of score and a rating of score, so every shown
        // star is full; a score of 4 shows four filled stars. A zero or negative score hides the
        // bar.
        if (comment.getScore() > 0) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setNumStars(comment.getScore());
            holder.ratingBar.setStepSize(comment.getScore());
            holder.ratingBar.setRating(comment.getScore());
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }


        List<ProductComment.Images> images = comment.getEvaluationImages();

        // With at least one image, the grid shows square photos of imageWidth; otherwise the grid
        // is hidden.
        if (ListUtils.isNotEmpty(images)) {
            holder.imagesGrid.setVisibility(View.VISIBLE);
            holder.imagesGrid.setSingleImageSize(imageWidth);
            holder.imagesGrid.setSingleImageRatio(1);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            // Each image URL is used as both the thumbnail and the large image.
            for (ProductComment.Images image : images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(image.getImageUrl());
                info.setBigImageUrl(image.getImageUrl());
                imageInfo.add(info);
            }
            holder.imagesGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        } else {
            holder.imagesGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null comment list from the constructor.
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatarView;
        TextView nameView;
        ImageView levelView;
        TextView dateView;
        TextView titleView;
        TextView contentView;
        NineGridView imagesGrid;
        RatingBar ratingBar;


        CommentViewHolder(View aItem) {
            super(aItem);
            avatarView = aItem.findViewById(R.id.avatar);
            // The photo grid is found under the id recyclerView.
            imagesGrid = aItem.findViewById(R.id.recyclerView);
            nameView = aItem.findViewById(R.id.name);
            levelView = aItem.findViewById(R.id.level);
            dateView = aItem.findViewById(R.id.tv_date);
            titleView = aItem.findViewById(R.id.tv_title);
            contentView = aItem.findViewById(R.id.content);
            ratingBar = aItem.findViewById(R.id.ratingbar_logistics);

        }

    }
}
