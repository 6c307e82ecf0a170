/*
 * Shows pushed messages with an image, title, text and push time. Callers fill the public messages
 * list; each row is a MsgViewHolder whose bind copies one message's fields into its views, and
 * every viewType gets the same item_msg layout.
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
import com.renrevel.R;
import com.renrevel.community.entities.ListMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty; callers add messages and notify the adapter themselves.
     */
    public List<ListMessage.DataBean.MessagePushsBean> messages = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType plays no part; every row is a MsgViewHolder over item_msg.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(
                parent.getContext(), LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg, parent, false));
    }

    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        // The base-typed holder lets the subclass bind run through dynamic dispatch.
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return messages != null ? messages.size() : 0;
    }

    private class MsgViewHolder extends BaseViewHolder {

        ImageView imageView;
        TextView contentView;
        TextView timeView;
        TextView titleView;

        public MsgViewHolder(Context context, View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            contentView = (TextView) itemView.findViewById(R.id.tv_text);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            // The image gets a click listener whose body is empty.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        void bind(ListMessage.DataBean.MessagePushsBean bean) {

            // Glide loads the picture into the row's image view and handles view reuse.
            Glide.with(itemView.getContext()).load(bean.getPicture()).into(imageView);
            // The push date is shown as the string the message holds, without formatting.
            timeView.setText(bean.getPushDate());
            titleView.setText(bean.getTitle());
            contentView.setText(bean.getContent());

        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty default; only the MsgViewHolder override fills the row.
         */
        void bind(ListMessage.DataBean.MessagePushsBean bean) {

        }
    }

}
