/*
 * Stand-in for SmartRefreshLayout 1.x (obfuscated build) used by the app: the refresh listener,
 * set with SmartRefreshLayout.G(d).
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void onRefresh(j refreshLayout);
}
