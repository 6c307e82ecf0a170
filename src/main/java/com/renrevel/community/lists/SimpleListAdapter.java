/*
 * Base ListView adapter over one layout and a list. getView inflates a row only when no recycled
 * view is passed, and keeps a ListViewHolder in that view's tag. It then calls bindItem, which
 * forwards to convert by default. Subclasses override either hook; the default convert does
 * nothing.
 */
package com.renrevel.community.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的 ListView 适配器；子类在 bindItem 或 convert 中填充一行
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    private final int layoutId;
    private final List<T> data;

    public SimpleListAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getItem for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ListViewHolder(convertView);
            // The tag lets recycled rows skip wrapping again, so any recycled view must carry this
            // holder.
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        bindItem(holder, getItem(position));
        return convertView;
    }

    protected void bindItem(ListViewHolder holder, T item) {
        convert(holder, item);
    }

    protected void convert(ListViewHolder holder, T item) {
    }
}
