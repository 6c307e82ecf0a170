/*
 * Shows community posts as cards with a cover image, author avatar, title and like count, and lets
 * the user like a post or open it. Each PersonViewHolder reads the login secret and token from the
 * "user" preferences when built and stores them with a timestamp in adapter fields. bind sizes the
 * cover, loads images and records the post id, video URL and content type, which the image click
 * uses to choose between the detail screen and video playback. Tapping the heart sends a signed
 * like request and updates the icon and count from the reply.
 */
package com.renrevel.community.lists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.community.activity.VideoPlayActivity;
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.CommunityContentListResponse;
import com.renrevel.network.ServiceFactory;
import com.renrevel.community.view.FullScreenVideoView;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.SpUtils;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonAdapter extends RecyclerView.Adapter {
    //密钥
    String secret = "";
    //token
    String token = "";
    /**
     * Shared by all holders: every new holder overwrites secret, token and timestamp, and
     * requestLike reads whichever values were written last.
     */
    long timestamp = 0;

    /**
     * Filled by callers, who must notify the adapter after changing it.
     */
    public List<CommunityContentListResponse.CommunityContent> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(
                parent.getContext(), LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_conrent, parent, false));
    }

    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public Resources resources;
    /**
     * Set on every bind, so it holds the id of the most recently bound row, not any particular
     * visible one.
     */
    String currentContentId;

    private class PersonViewHolder extends BaseViewHolder {
        FullScreenVideoView videoView;
        ImageView imageView;
        ImageView avatarView;
        ImageView likeView;
        TextView nicknameView;
        TextView likeCountView;
        TextView titleView;
        //本人点赞数
        int likeCount = 0;
        //本人主题id
        String contentId = "";
        //本人视频url
        String videoUrl = "";
        /**
         * Set in bind from getContentType(); the image click reads it to pick the screen to open.
         */
        int contentType = 0;

        /**
         * context must be an Activity in practice, because bind casts the image view's context to
         * Activity to read the screen width.
         */
        public PersonViewHolder(final Context context, View itemView) {
            super(itemView);
            videoView = (FullScreenVideoView) itemView.findViewById(R.id.videoView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImage);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_touxiang);
            likeView = (ImageView) itemView.findViewById(R.id.iv_xin);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nicheng);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_likeCount);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            // Mode 0 is MODE_PRIVATE; missing keys give empty strings, which would still be sent
            // with a like request.
            SharedPreferences preferencesLogin = context.getSharedPreferences("user", 0);
            secret = preferencesLogin.getString("secret", "");
            token = preferencesLogin.getString("token", "");
            Calendar calendar = Calendar.getInstance();
            // Taken once here in milliseconds; requestLike signs with this value, not the time of
            // the tap.
            timestamp = calendar.getTimeInMillis();
            imageView.setOnClickListener(new View.OnClickListener() {
                Intent intent;

                @Override
                public void onClick(View v) {
                    // Type 0 opens CommunityDetailActivity with the post id under "id"; type 1
                    // opens VideoPlayActivity with the id and video URL; any other type does
                    // nothing.
                    switch (contentType) {
                        case 0:
                            intent = new Intent(context, CommunityDetailActivity.class);
                            intent.putExtra("id", contentId);
                            context.startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("communityContentid", contentId);
                            intent.putExtra("videoUrl", videoUrl);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        void bind(final CommunityContentListResponse.CommunityContent data) {
            if (data != null) {
                // The cover gets half the screen width; the cast fails if the view's context is
                // not an Activity.
                int width = ((Activity) imageView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = width / 2;
                // Cover height follows the post's own height capped at 800, and a height of 0
                // becomes 520: for example 300 stays 300, 1200 becomes 800, 0 becomes 520.
                if (data.getHeight() < 800) {
                    params.height = data.getHeight();
                } else {
                    params.height = 800;
                }

                // Runs after the cap, so it overrides the 0 that the under-800 branch would have
                // set.
                if (data.getHeight() == 0) {
                    params.height = 520;
                }
                Log.i("==height", params.height + "");
                imageView.setLayoutParams(params);

                resources = itemView.getContext().getResources();
                currentContentId = data.getId() + "";
                contentId = data.getId() + "";

                // videoUrl changes only when the post has a view entity; contentId has already
                // been set just above.
                if (data.getCommunityContentViewEntity() != null) {
                    contentId = data.getId() + "";
                    videoUrl = data.getCommunityContentViewEntity().getVideoUrl();
                }

                titleView.setText(data.getTitle());

                // The bound count is kept so the like reply can show likeCount or likeCount + 1.
                likeCount = data.getLikeCount();
                likeCountView.setText(data.getLikeCount() + "");
                // A like flag of 1 shows the red heart, any other value the plain one.
                if (1 == data.getLikeFlag()) {
                    likeView.setImageResource(R.drawable.ic_red_zan);
                } else {
                    likeView.setImageResource(R.drawable.ic_xin);
                }

                // Set on every bind so the listener targets the post now in this holder.
                likeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLike(data.getId());
                    }
                });

                SpUtils.getInstance("person").getString("person");
                Glide.with(itemView.getContext()).load(data.getAvatar()).into(avatarView);
                contentType = data.getContentType();
                if (data.getCommunityContentViewEntity() != null) {
                    // For video posts a cover is loaded only when getViewUrl() is not null: a
                    // video URL ending in ".gif" is shown as an animated GIF, otherwise the still
                    // at the view URL is used. Other types always load the view URL.
                    if (contentType == 1) {//视频
                        if (data.getCommunityContentViewEntity().getViewUrl() != null) {
                            if (data.getCommunityContentViewEntity().getVideoUrl().endsWith(".gif")) {
                                Glide.with(itemView.getContext()).asGif().load(data.getCommunityContentViewEntity().getVideoUrl()).into(imageView);
                            } else {
                                Glide.with(itemView.getContext()).load(data.getCommunityContentViewEntity().getViewUrl()).into(imageView);
                            }

                        }
                    } else {
                        Glide.with(itemView.getContext()).load(data.getCommunityContentViewEntity().getViewUrl()).into(imageView);
                    }
                }
            }
        }

        /**
         * 社区点赞
         */
        private void requestLike(long communityContentId) {
            // The param is a JSON object with the post id, for example {"communityContentId":42}.
            JsonObject bodyParam = new JsonObject();
            bodyParam.addProperty("communityContentId", communityContentId);

            // The signature is the MD5 of secret + timestamp + param JSON, so the server can check
            // it with the same secret.
            String result = timestamp + bodyParam.toString();
            String sign = CryptoUtils.md5(secret + result);

            // token, timestamp, sign and param go as one key=value string joined by "&", sent
            // under a JSON media type.
            RequestBody bodyParams = createRequestBody("token=" + token +
                    "&timestamp=" + timestamp +
                    "&sign=" + sign +
                    "&param=" + bodyParam.toString()); //token + param传递方式
            // The like call is subscribed with no scheduler set here, so the thread used for the
            // request and the callback depends on what getService() returns.
            ServiceFactory.getService().likeCommunityContent(bodyParams)
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseBean) throws Exception {
                            // On status 200 a message of "0" is read as liked (red heart, count +
                            // 1), any other message as unliked (plain heart, original count).
                            if (baseBean.getStatus() == 200) {//success
                                Log.i("==>", "getMessage=" + baseBean.getMessage());
                                if ("0".equals(baseBean.getMessage())) {
                                    likeView.setImageResource(R.drawable.ic_red_zan);
                                    likeCountView.setText((likeCount + 1) + "");
                                } else {
                                    likeView.setImageResource(R.drawable.ic_xin);
                                    likeCountView.setText(likeCount + "");
                                }
                            } else {//fail
                                Log.i("==>", "社区点赞失败=" + baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("==>", "网络错误=", throwable);
                            Toast.makeText(itemView.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        @NonNull
        protected RequestBody createRequestBody(String requestStr) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            return body;
        }

    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty default; the PersonViewHolder override does all the row work.
         */
        void bind(CommunityContentListResponse.CommunityContent data) {

        }
    }

}
