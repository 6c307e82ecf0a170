/*
 * Stand-in for SmartRefreshLayout 1.x (obfuscated build) used by the app: the refresh layout as
 * handed to the d.d (refresh) and d.b_2 (load-more) listeners (SmartRefreshLayout implements it).
 */
package com.scwang.smartrefresh.layout.a;

public interface j {
}
