/*
 * A `RecyclerView` adapter over a list of replay entries. Each row loads its cover through
 * `ImageLoader` and shows the title and counter name. A tap opens `LivePlaybackVideoActivity` with
 * the entry's id in a `Bundle`. The list is stored by reference and never copied, so the caller
 * changes it and must then notify the adapter.
 */
package com.renrevel.live.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.live.activity.LivePlaybackVideoActivity;
import com.renrevel.live.entities.CounterLiveResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * 直播回放列表：封面、标题和专柜，点开观看回放
 */
public class LiveBackVideoListAdapter extends RecyclerView.Adapter<LiveBackVideoListAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * This must be non-null: `getItemCount` calls `size()` on it directly.
     */
    private final List<CounterLiveResponse.CounterInfo> list;

    public LiveBackVideoListAdapter(Activity activity, List<CounterLiveResponse.CounterInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because `RecyclerView` adds the row view itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_back_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final, so the click listener captures this row's entry. Rebinding a recycled holder
        // replaces the listener with one for the new entry.
        final CounterLiveResponse.CounterInfo info = list.get(position);
        ImageLoader.loadImage(holder.ivCover, info.getImageUrl());
        holder.tvTitle.setText(info.getTitle());
        holder.tvCounterName.setText(info.getCounterName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id travels as a long, the same type `LiveManager.getLivePlaybackVideoGoods`
                // takes for a replay's goods request.
                bundle.putLong("livePlaybackVideoId", info.getId());
                ActivityUtils.startActivityWithBundle(activity, LivePlaybackVideoActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvCounterName;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCounterName = itemView.findViewById(R.id.tvCounterName);
        }
    }
}
