/*
 * Stand-in for the coverflow library (me.crosswall.lib.coverflow) used by the app: a tap on a
 * page of a PagerContainer.
 */
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
    void onItemClick(View view, int position);
}
