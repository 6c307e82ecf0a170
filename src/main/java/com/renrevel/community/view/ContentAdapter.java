/*
 * Shows community posts as RecyclerView cards with a sized cover, title, author avatar and name,
 * and a like heart. onCreateViewHolder inflates a card whose holder binds its views, and
 * onBindViewHolder fills it from the post at that position in the caller's list. Tapping the cover
 * opens a detail or video screen for the post id. Tapping an unliked heart posts a like; on
 * success it updates that post object in the list and redraws every card.
 */
package com.renrevel.community.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.community.activity.CommunityVideoActivity;
import com.renrevel.community.entities.CommunityContentListResponse;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.CommunityRequests;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.http.RequestParams;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    /**
     * Used for screen-size math, request building and error toasts; the like callback still refers
     * to it after the network round trip.
     */
    Activity activity;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up once the
     * adapter is notified.
     */
    private List<CommunityContentListResponse.CommunityContent> communityContents;

    public ContentAdapter(Activity activity, List<CommunityContentListResponse.CommunityContent> communityContents) {
        this.activity = activity;
        this.communityContents = communityContents;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        final CommunityContentListResponse.CommunityContent communityContent = this.communityContents.get(position);

        if (communityContent.getCommunityContentViewEntity() != null) {
            CommunityContentListResponse.CommunityContentViewEntity communityContentViewEntity = communityContent.getCommunityContentViewEntity();
            // Two columns: half the screen width minus the item spacing
            int width = DensityUtils.getScreenWidth(activity) / 2 - DensityUtils.dp2px(activity, 6.0F);
            // Square by default: if the screen is 1080 px and dp2px returns 18, width is 540 - 18
            // = 522 and height starts at 522.
            int height = width;
            // The aspect ratio is applied only when both stored dimensions are positive, which
            // also avoids dividing by zero. Multiplying before dividing keeps integer precision: a
            // 600x900 source gives 522 * 900 / 600 = 783.
            if (communityContentViewEntity.getHeight() > 0 && communityContentViewEntity.getWidth() > 0) {
                height = width * communityContentViewEntity.getHeight() / communityContentViewEntity.getWidth();
            }

            DensityUtils.setViewSize(activity, holder.ivImage, width, height);
            // The placeholder is set first so a recycled card never shows the previous post's
            // picture when no new image is loaded.
            holder.ivImage.setImageResource(R.drawable.load_default);

            // View type 2 is treated as an image post; every other value is treated as a video
            // post.
            if (2 == communityContent.getCommunityContentViewEntity().getViewType()) {
                // A URL is loaded only when it is non-empty and begins with http; otherwise the
                // placeholder stays.
                if (ListUtils.isNotEmpty(communityContentViewEntity.getViewUrl()) && communityContentViewEntity.getViewUrl().startsWith("http")) {
                    ImageLoader.loadImage(holder.ivImage, communityContentViewEntity.getViewUrl());
                }

                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(holder.ivImage.getContext(), CommunityDetailActivity.class);
                        intent.putExtra("id", communityContent.getId() + "");
                        holder.ivImage.getContext().startActivity(intent);
                    }
                });
            } else {
                if (ListUtils.isNotEmpty(communityContentViewEntity.getVideoUrl()) && communityContentViewEntity.getVideoUrl().startsWith("http")) {
                    ImageLoader.loadImage(holder.ivImage, communityContentViewEntity.getVideoUrl());
                }

                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(holder.ivImage.getContext(), CommunityVideoActivity.class);
                        intent.putExtra("id", communityContent.getId() + "");
                        holder.ivImage.getContext().startActivity(intent);
                    }
                });
            }
        }

        holder.tvTitle.setText(communityContent.getTitle());
        ImageLoader.loadCircleImage(holder.ivTouxiang, communityContent.getAvatar(), true);
        holder.tvNicheng.setText(communityContent.getUserName());
        holder.tvLikeCount.setText(communityContent.getLikeCount() + "");

        // Liked posts show the red icon and lose any click listener, since a recycled holder may
        // still carry the listener from an unliked post.
        if (communityContent.getLikeFlag() == 1) {
            holder.ivXin.setImageResource(R.drawable.ic_red_zan);
            holder.ivXin.setOnClickListener(null);
        } else {
            holder.ivXin.setImageResource(R.drawable.ic_xin);

            holder.ivXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request body is the post id, as a string, wrapped in a request object
                    // and serialised to JSON with Gson.
                    InsertCommunityContentLikeRequest commentsRequest = new InsertCommunityContentLikeRequest();
                    commentsRequest.setCommunityContentId(communityContent.getId() + "");
                    String jsonString = new Gson().toJson(commentsRequest);
                    RequestParams params = RequestUtils.buildParams(activity, "https://api.shop.example/communitycontent/insertcommunitycontentlike", jsonString);
                    new CommunityRequests().postWithNetworkCheck(activity, params, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            InsertCommunityContentLikeResponse insertCommunityContentLikeResponse = null;
                            if (ListUtils.isNotEmpty(result)) {
                                insertCommunityContentLikeResponse = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
                            }
                            // Success means a parsed response whose status is exactly 200. An
                            // empty body, or any other status, shows the error toast and leaves
                            // the post unchanged.
                            if (insertCommunityContentLikeResponse != null && 200 == insertCommunityContentLikeResponse.getStatus()) {
                                holder.ivXin.setImageResource(R.drawable.ic_red_zan);
                                // The count shown is read before the model is incremented, and the
                                // int addition runs before the string concatenation, so a count of
                                // 7 displays 8 and then the model also becomes 8.
                                holder.tvLikeCount.setText(communityContent.getLikeCount() + 1 + "");
                                communityContent.setLikeFlag(1);
                                communityContent.setLikeCount(communityContent.getLikeCount() + 1);
                                // Rebinding every card reapplies the liked state from the model,
                                // which then clears this heart's click listener.
                                ContentAdapter.this.notifyDataSetChanged();
                            } else {
                                ToastUtils.showError(activity);
                            }
                        }
                    });
                }
            });
        }
        holder.tvLikeCount.setText(communityContent.getLikeCount() + "");
    }

    @Override
    @NonNull
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_content, parent, false);
        ContentViewHolder holder = new ContentViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so an empty list shows no cards.
        return communityContents.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivImage)
        ImageView ivImage;
        @Bind(R.id.videoView)
        FullScreenVideoView videoView;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_touxiang)
        ImageView ivTouxiang;
        @Bind(R.id.tv_nicheng)
        TextView tvNicheng;
        @Bind(R.id.iv_xin)
        ImageView ivXin;
        @Bind(R.id.tv_likeCount)
        TextView tvLikeCount;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
