/*
 * Binds a caller-owned list of MessagePush items to rows of message_list_item, showing picture,
 * title, push date, content and a label tag, and forwards row taps to an optional listener. The
 * list is kept by reference and not copied, so the caller changes it and then tells the adapter
 * through RecyclerView's notify methods. The view holder looks up the row's child views once when
 * it is created, so binding only sets values on cached fields.
 */
package com.renrevel.message.adapter;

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
import com.renrevel.message.entities.MessagePush;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    /**
     * Same list object the constructor received; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<MessagePush> messages;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MessagePush messagePush);
    }


    public MessageListAdapter(Context context, List<MessagePush> messagePushList) {
        this.messages = messagePushList;
        this.context = context;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so that RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, viewGroup, false);
        // Replaces the layout params that came from the XML so each row fills the width and wraps
        // its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        MessageViewHolder holder = new MessageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder viewHolder, int i) {
        final MessagePush messagePush = messages.get(i);
        String picture = messagePush.getPicture();
        // TextUtils.isEmpty treats null and empty alike, so both hide the picture; the else branch
        // sets VISIBLE again because a recycled holder may have been hidden by an earlier row.
        if (TextUtils.isEmpty(picture)) {
            viewHolder.pictureView.setVisibility(View.GONE);
        } else {
            viewHolder.pictureView.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(viewHolder.pictureView, picture, ImageView.ScaleType.CENTER_CROP);
        }

        viewHolder.titleView.setText(messagePush.getTitle());
        viewHolder.pushDateView.setText(messagePush.getPushDate());
        viewHolder.contentView.setText(messagePush.getContent());

        // The listener field is read at tap time, not at bind time, so a listener set after the
        // rows were bound still receives taps; messagePush is final so the anonymous class can
        // capture the item for this position.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(messagePush);
                }
            }
        });
        // Only four exact label strings choose a drawable; any other label, null included, clears
        // the tag view's background.
        String labelName = messagePush.getLabelName();
        if (TextUtils.equals(labelName, "围观")) {
            viewHolder.tagView.setBackgroundResource(R.drawable.msg_weiguan);
        } else if (TextUtils.equals(labelName, "热文")) {
            viewHolder.tagView.setBackgroundResource(R.drawable.msg_hot);
        } else if (TextUtils.equals(labelName, "原创")) {
            viewHolder.tagView.setBackgroundResource(R.drawable.msg_yuanchuang);
        } else if (TextUtils.equals(labelName, "系统")) {
            viewHolder.tagView.setBackgroundResource(R.drawable.msg_xitong);
        } else {
            viewHolder.tagView.setBackgroundResource(0);
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView titleView, pushDateView, contentView;
        RelativeLayout mainLayout;
        ImageView tagView;

        MessageViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture);
            titleView = itemView.findViewById(R.id.title);
            pushDateView = itemView.findViewById(R.id.push_date);
            contentView = itemView.findViewById(R.id.content);
            mainLayout = itemView.findViewById(R.id.main_layout);
            tagView = itemView.findViewById(R.id.msg_tag);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size.
        return messages.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
