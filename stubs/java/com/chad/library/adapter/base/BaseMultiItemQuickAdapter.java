/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x API used by the app: a BaseQuickAdapter whose
 * items name their view type (MultiItemEntity.getItemType), each type with the layout registered
 * by addItemType.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    View createItemView(ViewGroup parent, int viewType) {
        return inflateItemView(layouts.get(viewType), parent);
    }
}
