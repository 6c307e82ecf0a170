/*
 * Stand-in for SmartRefreshLayout 1.x used by the app: the load-more listener
 * (SmartRefreshLayout.setOnLoadMoreListener).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
