/*
 * Stand-in for ConvenientBanner used by the app: a tap on the banner page at the given position.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
