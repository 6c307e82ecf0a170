/*
 * Shows product comments as cards with the author's avatar and name, the comment text and the
 * first evaluation image, using default drawables where data is missing. Every card tap calls the
 * OnCommentClickListener's no-argument onItemClick, so the listener cannot tell which comment was
 * tapped.
 */
package com.renrevel.order.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class OrderPrdListAdapter extends RecyclerView.Adapter<OrderPrdListAdapter.CommentViewHolder> {
    private Context context;
    /**
     * Card taps are dropped while this is null; it is checked at tap time.
     */
    private OnCommentClickListener listener;
    /**
     * A null list is treated as empty by getItemCount.
     */
    private List<ProductComment> comments;

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_three_comment_item, parent, false);
        // Width wraps the content instead of filling the parent, unlike the other adapters in this
        // package.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        ProductComment comment = comments.get(position);
        ProductComment.AppUser appUser = comment.getAppUser();
        // With no user, the default avatar is set and the name cleared, so a recycled holder never
        // shows the previous author.
        if (appUser != null) {
            String avatarUrl = appUser.getAvatar();
            // TextUtils.isEmpty catches both null and empty URLs, and both get the default circle
            // drawable.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadCircleImage(holder.avatar, avatarUrl, true);
            } else {
                holder.avatar.setImageResource(R.drawable.default_circular_img);
            }
            holder.name.setText(appUser.getName());
        } else {
            holder.avatar.setImageResource(R.drawable.default_circular_img);
            holder.name.setText("");
        }

        holder.content.setText(comment.getContent());

        List<ProductComment.Images> evaluationImages = comment.getEvaluationImages();
        // Only the first image is shown. A missing list, an empty list or an empty first URL all
        // fall back to the default square drawable.
        if (evaluationImages != null && evaluationImages.size() > 0) {
            ProductComment.Images evaluationImage = evaluationImages.get(0);
            String imageUrl = evaluationImage.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Loaded rounded and stretched to fill the view with FIT_XY, so the image's aspect
                // ratio is not kept.
                ImageLoader.loadRoundImageWithScale(holder.commentImage, imageUrl, 2, ImageView.ScaleType.FIT_XY);
            } else {
                holder.commentImage.setImageResource(R.drawable.default_square_img);
            }
        } else {
            holder.commentImage.setImageResource(R.drawable.default_square_img);
        }
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar, degreeImage, commentImage;
        TextView name, content;
        RelativeLayout commentLayout;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            commentImage = itemView.findViewById(R.id.commnet_url);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
            commentLayout = itemView.findViewById(R.id.comment_layout);

            name = itemView.findViewById(R.id.name);
            degreeImage = itemView.findViewById(R.id.degree);
        }
    }

    public interface OnCommentClickListener {
        void onItemClick();
    }
}
