/*
 * Binds product comments into RecyclerView rows. Each row shows the author block, the date, a
 * title that joins the counter name and SKU name with a space, the comment text, an optional star
 * rating and an optional image grid. Every optional part is explicitly shown or hidden on each
 * bind, because holders are recycled and would otherwise keep a previous comment's state. Grid
 * images use a width computed once in the constructor from the screen width.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.CommentViewHolder> {

    private List<ProductComment> comments;
    private Context context;
    /**
     * Pixel size of one grid image: a third of the screen width after 45dp of margins is taken
     * off.
     */
    private int imageWidth;

    public CommentAdapter2(Context context, List<ProductComment> comments) {
        this.comments = comments;
        this.context = context;
        // Example: on a 1080px-wide screen where dp2px turns 45dp into 135px, each image gets
        // (1080 - 135) / 3 = 315px.
        imageWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 45)) / 3;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        ProductComment comment = comments.get(position);

        ProductComment.AppUser appUser = comment.getAppUser();
        if (appUser != null) {
            // Visibility is restored here because a recycled row may have had its level icon
            // hidden by the no-author branch below.
            holder.levelView.setVisibility(View.VISIBLE);
            String avatar = appUser.getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                holder.avatarView.setImageResource(R.drawable.ic_default_img_head);
            } else {
                Glide.with(context).load(avatar).into(holder.avatarView);
            }
            holder.nameView.setText(appUser.getName());
            DegreeIcons.setDegreeImage(holder.levelView, appUser.getCommunityLevel());
        } else {
            // Without an author, the row falls back to the default avatar, a blank name and no
            // level icon.
            holder.avatarView.setImageResource(R.drawable.ic_default_img_head);
            holder.nameView.setText("");
            holder.levelView.setVisibility(View.GONE);
        }
        holder.dateView.setText(comment.getCreateDate());
        holder.titleView.setText(comment.getCounterName() + " " + comment.getSkuName());
        holder.contentView.setText(comment.getContent());

        // The number of stars, the step size and the rating all equal the score, so the bar shows
        // exactly that many filled stars. For example, a score of 4 gives four full stars and no
        // empty ones. A score of zero or below hides the bar.
        if (comment.getScore() > 0) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setNumStars(comment.getScore());
            holder.ratingBar.setStepSize(comment.getScore());
            holder.ratingBar.setRating(comment.getScore());
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        List<ProductComment.Images> images = comment.getEvaluationImages();
        if (ListUtils.isNotEmpty(images)) {
            holder.imagesGrid.setVisibility(View.VISIBLE);
            // When there is only one image, it is drawn as a square with imageWidth on each side.
            holder.imagesGrid.setSingleImageSize(imageWidth);
            holder.imagesGrid.setSingleImageRatio(1);
            ArrayList<ImageInfo> imageList = new ArrayList<>();
            // Each image URL is used as both the thumbnail and the big image.
            for (ProductComment.Images image : images) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(image.getImageUrl());
                imageInfo.setThumbnailUrl(image.getImageUrl());
                imageList.add(imageInfo);
            }
            holder.imagesGrid.setAdapter(new NineGridViewClickAdapter(context, imageList));
        } else {
            holder.imagesGrid.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.product_comment_item, parent, false);
        // Replaces the inflated root's params with full-width, wrap-height ones.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new CommentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        NineGridView imagesGrid;
        TextView nameView;
        ImageView levelView;
        TextView dateView;
        TextView titleView;
        TextView contentView;
        RatingBar ratingBar;

        CommentViewHolder(View itemView) {
            super(itemView);

            this.avatarView = itemView.findViewById(R.id.avatar);
            this.imagesGrid = itemView.findViewById(R.id.recyclerView);
            this.nameView = itemView.findViewById(R.id.name);
            this.levelView = itemView.findViewById(R.id.level);
            this.dateView = itemView.findViewById(R.id.tv_date);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.contentView = itemView.findViewById(R.id.content);
            this.ratingBar = itemView.findViewById(R.id.ratingbar_logistics);
        }
    }
}
