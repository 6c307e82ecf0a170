/*
 * Binds a list of product comments into RecyclerView rows showing the author's avatar, name and
 * level badge, the comment text and at most one attached image. Rows are inflated in
 * onCreateViewHolder, their child views are looked up once in the holder, and onBindViewHolder
 * refills them on every bind. Because rows are recycled, each bind sets or resets every field it
 * touches. Row taps go to one optional no-argument callback that the caller registers with
 * setOnItemClickListener.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class CommentAdapter3 extends RecyclerView.Adapter<CommentAdapter3.CommentViewHolder> {
    private Context context;
    private List<ProductComment> comments;
    private OnItemClickListener2 listener;
    /**
     * Keeps the caller's list itself, so later changes to it appear after the caller notifies the
     * adapter; the listener starts as null.
     */
    public CommentAdapter3(Context context, List<ProductComment> comments){
        this.comments = comments;
        this.context = context;
    }
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        ProductComment comment = comments.get(position);
        ProductComment.AppUser appUser = comment.getAppUser();
        // A recycled row may still show another comment's author, so the null-author branch clears
        // the avatar and name and hides the badge.
        if(appUser!=null){
            // Made visible again because an earlier bind to an author-less comment may have left
            // it GONE.
            holder.degreeView.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(appUser.getAvatar())){
                ImageLoader.loadCircleImage(holder.avatarView, appUser.getAvatar(),true);
            }else{
                holder.avatarView.setImageResource(R.drawable.default_circular_img);
            }
            holder.nameView.setText(appUser.getName());
            DegreeIcons.setDegreeImage(holder.degreeView,appUser.getCommunityLevel());
        }else{
            holder.avatarView.setImageResource(R.drawable.default_circular_img);
            holder.nameView.setText("");
            holder.degreeView.setVisibility(View.GONE);
        }

        holder.contentView.setText(comment.getContent());
        // Only the first image is shown; a null or empty list hides the image view instead.
        final List<ProductComment.Images> imagesList = comment.getEvaluationImages();
        if(imagesList!=null&&imagesList.size()>0){
            holder.commentImage.setVisibility(View.VISIBLE);
            ProductComment.Images image = imagesList.get(0);
            if(!TextUtils.isEmpty(image.getImageUrl())){
                ImageLoader.loadRoundImageWithScale(holder.commentImage, image.getImageUrl(),2, ImageView.ScaleType.FIT_XY);
            }else{
                holder.commentImage.setImageResource(R.drawable.default_square_img);
            }
        }else{
            holder.commentImage.setVisibility(View.GONE);
        }
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one registered after binding still
                // receives it; with none registered, taps do nothing.
                if(listener!=null){
                    listener.onItemClick();
                }
            }
        });

    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_three_comment_item,parent,false);
        // Replaces the params produced by inflation with WRAP_CONTENT for width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CommentViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    public interface OnItemClickListener2 {
        void onItemClick();
    }

    /**
     * Looks up the child views once per inflated row so later binds don't search the view tree
     * again.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{
        ImageView commentImage, avatarView, degreeView;
        TextView nameView, contentView;
        RelativeLayout commentLayout;
        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            commentImage = itemView.findViewById(R.id.commnet_url);
            avatarView = itemView.findViewById(R.id.avatar);
            contentView = itemView.findViewById(R.id.content);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            nameView = itemView.findViewById(R.id.name);
            degreeView = itemView.findViewById(R.id.degree);
        }
    }
}
