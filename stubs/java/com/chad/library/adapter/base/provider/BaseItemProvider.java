/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x API used by the app: one view type of a
 * MultipleItemRvAdapter (its layout and how an item is bound; onClick is called when the item is
 * tapped). The adapter fills mContext before it binds.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }
}
