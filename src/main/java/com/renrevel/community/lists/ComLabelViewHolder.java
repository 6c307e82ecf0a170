/*
 * Caches the name TextView once at construction, so binding code avoids repeated findViewById
 * calls.
 */
package com.renrevel.community.lists;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;

/**
 * 内容详情标签一项（item_comlabel）
 */
public class ComLabelViewHolder extends RecyclerView.ViewHolder {
    public TextView labelNameView;

    public ComLabelViewHolder(View itemView) {
        super(itemView);
        labelNameView = itemView.findViewById(R.id.tv_name);
    }
}
