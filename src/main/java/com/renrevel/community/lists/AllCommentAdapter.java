/*
 * Shows a list of comments, each row with the author's avatar, name, time and text. Callers fill
 * the public comments list, RecyclerView asks getItemCount and creates a CommentViewHolder for
 * each row, and onBindViewHolder passes the comment at that position to the holder's bind. Every
 * viewType gets the same row layout.
 */
package com.renrevel.community.lists;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.R;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;

import java.util.ArrayList;
import java.util.List;

public class AllCommentAdapter extends RecyclerView.Adapter {

    /**
     * Filled by callers; after changing it they must notify the adapter themselves, since nothing
     * here does.
     */
    public List<FindCommunityContentCommentResponse.Comment> comments = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored; every row uses item_comments and a CommentViewHolder.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(
                parent.getContext(), LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comments, parent, false));
    }

    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.bind(comments.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return comments != null ? comments.size() : 0;
    }

    private class CommentViewHolder extends BaseViewHolder {

        ImageView avatarView;
        TextView contentView;
        TextView timeView;
        TextView nameView;

        public CommentViewHolder(Context context, View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the holder is rebound.
            avatarView = (ImageView) itemView.findViewById(R.id.iv_touxiang);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

        }

        @Override
        void bind(FindCommunityContentCommentResponse.Comment bean) {
            // The launcher icon shows while the avatar loads; getUserEntity() must not be null,
            // since both the avatar and the name read from it.
            Glide.with(itemView.getContext()).load(bean.getUserEntity().getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                    .into(avatarView);
            timeView.setText(bean.getCreateDate());
            nameView.setText(bean.getUserEntity().getName());
            contentView.setText(bean.getComment());

        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * No-op default; rows only show data through the CommentViewHolder override.
         */
        void bind(FindCommunityContentCommentResponse.Comment bean) {

        }
    }

}
