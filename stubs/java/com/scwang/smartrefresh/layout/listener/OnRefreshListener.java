/*
 * Stand-in for SmartRefreshLayout 1.x used by the app: the refresh listener
 * (SmartRefreshLayout.setOnRefreshListener).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
