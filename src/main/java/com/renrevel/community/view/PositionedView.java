/*
 * Contract for child views that carry a Direction plus View-style bounds, measurement and layout,
 * as produced by ViewAdapterBase.
 */
package com.renrevel.community.view;

import com.renrevel.community.util.Direction;

public interface PositionedView {
    Direction getDirection();

    int getTop();
    int getBottom();
    int getLeft();
    int getRight();
    int getMeasuredHeight();
    int getMeasuredWidth();

    void layout(int l, int t, int r, int b);
}
