/*
 * Binds product comments into rows with the author's avatar, name, level badge, text and first
 * attached image. Every row tap goes to one optional listener, which receives neither the comment
 * nor its position. Each bind sets every one of these views in both the user-present and
 * user-absent branches and in all image branches, so a recycled holder shows no leftover content
 * from an earlier row. The adapter shows every comment in the list it is given; any limit on the
 * count must be applied by the caller.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * 商品详情评论list，默认只显示三条
 */

public class ProductThreeCommentAdapter extends RecyclerView.Adapter<ProductThreeCommentAdapter.CommentViewHolder> {

    private List<ProductComment> comments;
    private Context context;
    /**
     * Null until setCommentClickListener is called; taps are ignored while it is null.
     */
    private CommentClickListener commentClickListener;

    public ProductThreeCommentAdapter(Context context, List<ProductComment> comments) {
        this.comments = comments;
        this.context = context;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.product_three_comment_item, viewGroup, false);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder commentViewHolder, int i) {
        final ProductComment productComment = comments.get(i);
        ProductComment.AppUser user = productComment.getAppUser();
        // A null author gives the default avatar, an empty name and a hidden badge.
        if (user != null) {
            // Made visible again because an earlier bind of this holder may have hidden it.
            commentViewHolder.degreeImage.setVisibility(View.VISIBLE);
            // An empty avatar URL falls back to the default circular image instead of loading.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.loadCircleImage(commentViewHolder.avatarImage, user.getAvatar(), true);
            } else {
                commentViewHolder.avatarImage.setImageResource(R.drawable.default_circular_img);
            }
            commentViewHolder.nameText.setText(user.getName());
            DegreeIcons.setDegreeImage(commentViewHolder.degreeImage, user.getCommunityLevel());
        } else {
            commentViewHolder.avatarImage.setImageResource(R.drawable.default_circular_img);
            commentViewHolder.nameText.setText("");
            commentViewHolder.degreeImage.setVisibility(View.GONE);
        }
        commentViewHolder.contentText.setText(productComment.getContent());
        List<ProductComment.Images> evaluationImages = productComment.getEvaluationImages();
        // Only the first image is shown; a null or empty list hides the image view entirely.
        if (evaluationImages != null && evaluationImages.size() > 0) {
            commentViewHolder.commentImage.setVisibility(View.VISIBLE);
            ProductComment.Images images = evaluationImages.get(0);
            // A present image entry with an empty URL shows the default square placeholder rather
            // than hiding the view.
            if (!TextUtils.isEmpty(images.getImageUrl())) {
                ImageLoader.loadRoundImageWithScale(commentViewHolder.commentImage, images.getImageUrl(), 2, ImageView.ScaleType.FIT_XY);
            } else {
                commentViewHolder.commentImage.setImageResource(R.drawable.default_square_img);
            }
        } else {
            commentViewHolder.commentImage.setVisibility(View.GONE);
        }
        // The field is read at click time, so a listener set after binding still receives the tap.
        commentViewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView commentImage;
        ImageView avatarImage;
        TextView contentText;
        RelativeLayout commentLayout;
        TextView nameText;
        ImageView degreeImage;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in product_three_comment_item, or binding fails on a null view.
            commentImage = itemView.findViewById(R.id.commnet_url);
            avatarImage = itemView.findViewById(R.id.avatar);
            contentText = itemView.findViewById(R.id.content);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            nameText = itemView.findViewById(R.id.name);
            degreeImage = itemView.findViewById(R.id.degree);
        }
    }

    /**
     * Lets the host react to a tap on any comment row with a single callback that takes no
     * arguments.
     */
    public interface CommentClickListener {
        void onCommentClick();
    }
}
