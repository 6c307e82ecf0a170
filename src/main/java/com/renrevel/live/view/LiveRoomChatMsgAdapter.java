/*
 * Shows live-room chat messages in a RecyclerView, where each inflated row holds both a plain
 * message layout and welcome layouts. onBindViewHolder switches which layout is visible according
 * to the message type. The adapter keeps the caller's list by reference, so the caller changes
 * that list and notifies the adapter, and getItemCount reads its size on every layout.
 */
package com.renrevel.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.live.entities.RoomTextMsg;

import java.util.List;

public class LiveRoomChatMsgAdapter extends RecyclerView.Adapter<LiveRoomChatMsgAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Same list object the caller passed in; it must not be null, because getItemCount calls
     * size() on it directly.
     */
    private List<RoomTextMsg> roomTextMsgs;
    private Context mContext;

    public LiveRoomChatMsgAdapter(Context context, List<RoomTextMsg> texts) {
        roomTextMsgs = texts;
        this.mContext=context;
    }

    /**
     * dp转px
     */
    public int dp2px(Context context, int dpVal) {
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

    @Override
    public int getItemCount() {
        return roomTextMsgs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RoomTextMsg roomTextMsg = roomTextMsgs.get(position);

        // normal messages are shown as plain text messages, others as a welcome notice
        if (!roomTextMsg.isNormalMsg()) {
            // Rows are recycled between message types, so both branches set the visibility of all
            // three layouts; otherwise a row that last showed the other type would keep its old
            // layout visible.
            holder.msg_layout.setVisibility(View.GONE);
            holder.welcome_msg_layout.setVisibility(View.VISIBLE);
            holder.welcome_msg_layout2.setVisibility(View.GONE);
            holder.new_person_name.setText(roomTextMsg.getUserName());
            // Returning here leaves the name and content views holding whatever text they had
            // before, but they are hidden inside msg_layout.
            return;
        }
        holder.msg_layout.setVisibility(View.VISIBLE);
        holder.msg_layout.setBackgroundResource(R.drawable.live_msg_item_bg);
        holder.welcome_msg_layout.setVisibility(View.GONE);
        holder.welcome_msg_layout2.setVisibility(View.GONE);

        // The ": " suffix makes the name and content read as one line, "name: message".
        holder.name.setText(roomTextMsg.getUserName() + ": ");
        holder.content.setText(roomTextMsg.getMessage());


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false resolves the layout against the parent
        // without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_roomchat_item_layout,
                parent, false);
        // Replaces the inflated params with full-width, wrap-height ones, so each chat row spans
        // the list's width whatever the layout file's root declares.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up every child view once per inflated row, so binding a recycled row does not call
     * findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;
        TextView new_person_name;
        TextView new_person_name2;
        LinearLayout msg_layout;
        RelativeLayout welcome_msg_layout,welcome_msg_layout2;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            new_person_name = itemView.findViewById(R.id.new_person_name);
            new_person_name2 = itemView.findViewById(R.id.new_person_name2);
            msg_layout = itemView.findViewById(R.id.msg_layout);
            welcome_msg_layout = itemView.findViewById(R.id.welcome_msg_layout);
            welcome_msg_layout2 = itemView.findViewById(R.id.welcome_msg_layout2);
        }
    }
}
