/*
 * Shows community comments as cards from a shared list whose first entry is skipped. Binding fills
 * the avatar, text, user name, date, like count and a level badge, then alternates a dark and a
 * light card style by position. Tapping a card reports the click with the entry's list index and
 * opens the community detail screen for that content.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.content.Intent;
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
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.HomePage;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class HomeCommentAdapter extends RecyclerView.Adapter<HomeCommentAdapter.CommentViewHolder> {
    /**
     * Entry 0 is never bound; cards use entries from index 1 onward.
     */
    private List<HomePage.ImageData> items;
    private Context context;
    private String statPage;
    private String statModule;

    public HomeCommentAdapter(Context context, List<HomePage.ImageData> items, String statPage, String statModule) {
        this.items = items;
        this.context = context;
        this.statPage = statPage;
        this.statModule = statModule;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.home_commet_item, viewGroup, false);
        // Width wraps the content, so each card's width follows what it holds rather than the
        // parent's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder viewHolders, int position) {
        // Adapter position 0 binds items[1]; getItemCount subtracts the same single entry.
        final HomePage.ImageData item = items.get(position + 1);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // Without an avatar URL the default round image is set, so a recycled card never keeps
            // the previous user's avatar.
            ImageLoader.loadCircleImage(viewHolders.avatar, item.getAvatar(), true);
        } else {
            viewHolders.avatar.setImageResource(R.drawable.default_circular_img);
        }

        viewHolders.content.setText(item.getContent());
        viewHolders.name.setText(item.getUserName());
        viewHolders.data.setText(item.getCreateDate());
        // The count reaches setText as a string; an int passed directly would be read as a string
        // resource id.
        viewHolders.likeCount.setText("" + item.getLikeCount());
        setLevelBackground(viewHolders.level, item.getCommunityLevel());
        // Parity is taken from the adapter position: positions 0, 2 and 4 get the dark card, and
        // 1, 3 and 5 the light one. Both branches set the background and both text colours, so a
        // recycled card never mixes the two styles.
        if (0 == (position % 2)) {
//            偶数
            viewHolders.commentLayout.setBackgroundResource(R.drawable.home_commet_item_black_bg);
            viewHolders.name.setTextColor(context.getResources().getColor(R.color.home_page_comment_name1));
            viewHolders.content.setTextColor(context.getResources().getColor(R.color.home_page_comment_content));
        } else {
            viewHolders.commentLayout.setBackgroundResource(R.drawable.home_commet_item_white_bg);
            viewHolders.name.setTextColor(context.getResources().getColor(R.color.home_page_comment_name2));
            // In the light style the content text uses the same colour resource as the name.
            viewHolders.content.setTextColor(context.getResources().getColor(R.color.home_page_comment_name2));
        }
        viewHolders.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports position + 1, the entry's index in the full list.
                new ClickTracker().reportBuryPoint(context, statPage, statModule, "" + (position + 1), "");
                Intent intent = new Intent(context, CommunityDetailActivity.class);
                // The content id is passed to the detail screen as a string extra under the key
                // "id".
                intent.putExtra("id", "" + item.getCommunityContentId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() - 1;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView content;
        TextView name;
        ImageView level;
        TextView data;
        TextView isLike;
        TextView likeCount;
        RelativeLayout commentLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
            name = itemView.findViewById(R.id.name);
            level = itemView.findViewById(R.id.level);
            data = itemView.findViewById(R.id.data);
            isLike = itemView.findViewById(R.id.isLike);
            likeCount = itemView.findViewById(R.id.likeCount);
            commentLayout = itemView.findViewById(R.id.comment_layout);
        }
    }

    /**
     * Maps community levels 0 to 9 to badge backgrounds. Any other value leaves the view's current
     * background unchanged, which on a recycled card is whatever the last bind set.
     */
    private void setLevelBackground(ImageView levelView, int level) {
        switch (level) {
            case 9:
                levelView.setBackgroundResource(R.drawable.fan_vip);
                break;
            case 8:
                levelView.setBackgroundResource(R.drawable.fan_zhuanshi);
                break;
            case 7:
                levelView.setBackgroundResource(R.drawable.fan_bojin);
                break;
            case 6:
                levelView.setBackgroundResource(R.drawable.fan_huangjin);
                break;
            case 5:
                levelView.setBackgroundResource(R.drawable.fan_baiying);
                break;
            case 4:
                levelView.setBackgroundResource(R.drawable.fan_qingtong);
                break;
            case 3:
                levelView.setBackgroundResource(R.drawable.fan_heitie);
                break;
            case 2:
                levelView.setBackgroundResource(R.drawable.fan_yuanmu);
                break;
            case 1:
                levelView.setBackgroundResource(R.drawable.fan_putong);
                break;
            case 0:
                levelView.setBackgroundResource(R.drawable.fan_xinren);
                break;
        }
    }

}
