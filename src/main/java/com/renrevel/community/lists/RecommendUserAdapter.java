/*
 * Displays recommended users in a RecyclerView, each row showing a circular avatar and a name.
 * onCreateViewHolder always builds a RecommendUserViewHolder from layout_recommend_user.
 * onBindViewHolder passes the item at that position to the holder's bind, which fills the views
 * and remembers the user's id. Tapping the avatar opens PersonHomeActivity with that id under the
 * extra key "id", using the context captured when the holder was created.
 */
package com.renrevel.community.lists;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.R;
import com.renrevel.community.activity.PersonHomeActivity;
import com.renrevel.community.entities.ListRecommendUserResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter {
    private Resources resources;
    private List<ListRecommendUserResponse.UserInfo> items = new ArrayList<>();

    public RecommendUserAdapter(List<ListRecommendUserResponse.UserInfo> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are made, and it
        // always returns a BaseViewHolder subclass.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public RecommendUserAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RecommendUserAdapter.RecommendUserViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_user, parent, false));
    }


    public void bindViewHolder(RecommendUserAdapter.BaseViewHolder holder, int position) {
        ListRecommendUserResponse.UserInfo item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);


        }

        /**
         * Does nothing here; RecommendUserViewHolder overrides it to fill its views.
         */
        void bind(ListRecommendUserResponse.UserInfo item) {

        }
    }

    private class RecommendUserViewHolder extends RecommendUserAdapter.BaseViewHolder {

        /**
         * Read by the avatar click listener set up in the constructor, so it must hold the id of
         * the item last bound to this holder.
         */
        String userId;
        CircleImageView avatarView;
        TextView nameView;

        public RecommendUserViewHolder(final Context context, View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);





            RecommendUserAdapter.this.resources = itemView.getContext().getResources();

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_PersonHomeActivity = new Intent(context, PersonHomeActivity.class);
                    intent_PersonHomeActivity.putExtra("id",userId);
                    context.startActivity(intent_PersonHomeActivity);

                }
            });

        }

        @Override
        void bind(ListRecommendUserResponse.UserInfo item) {
            // A null item leaves the views and userId as they were for whatever item this recycled
            // holder showed before.
            if (item != null) {


                // Concatenating with an empty string gives the id's text form; for example, 42
                // becomes "42".
                userId=""+item.getId();

                nameView.setText(item.getName());

                // The placeholder shows until the avatar loads, and centerCrop scales the image to
                // fill the view, cropping the excess.
                Glide.with(itemView.getContext())
                        .load(item.getAvatar())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.ic_default_img_head)
                        )
                        .into( avatarView);
            }
        }
    }
}
