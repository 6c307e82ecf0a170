/*
 * Stand-in for SmartRefreshLayout 1.x (obfuscated build) used by the app: the load-more listener,
 * set with SmartRefreshLayout.F(b_2); b() is called when the user pulls up at the end.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    void b(j refreshLayout);
}
