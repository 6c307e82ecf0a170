/*
 * Caches the label TextView and the delete ImageView once in the constructor as public fields for
 * binding code. Either field is null if the inflated layout lacks that id.
 */
package com.renrevel.community.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;

/**
 * 已选标签一项：标签文字和删除按钮（item_label）
 */
public class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;
    public ImageView deleteView;

    public LabelViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.tv_label);
        deleteView = itemView.findViewById(R.id.iv_del);
    }
}
