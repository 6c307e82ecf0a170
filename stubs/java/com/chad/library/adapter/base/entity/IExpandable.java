/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x API used by the app: an item with sub items
 * that BaseQuickAdapter.expand/collapse show and hide below it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
