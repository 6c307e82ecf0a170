/*
 * Wraps a row view and looks child views up by id on every call, without caching them.
 */
package com.renrevel.community.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * ListView 一行的视图缓存，供 SimpleListAdapter 按 id 填文字和图片
 */
public class ListViewHolder {
    private final View itemView;

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Casts the result to TextView; a missing id or a non-TextView id throws at run time.
     */
    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /**
     * A recycled row loads its new image into the same ImageView.
     */
    public void loadImage(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) itemView.findViewById(viewId));
    }
}
