/*
 * Stand-in for SmartRefreshLayout 1.x used by the app: the refresh layout as handed to
 * listener.OnRefreshListener / OnLoadMoreListener (SmartRefreshLayout implements it).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
