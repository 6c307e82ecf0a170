/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x API used by the app: an item of a
 * BaseMultiItemQuickAdapter names its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
