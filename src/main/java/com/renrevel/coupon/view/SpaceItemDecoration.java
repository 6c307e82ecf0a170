/*
 * Gives every RecyclerView item space on its left, right and bottom, and space on top only for the
 * item at adapter position 0. Items are thus separated by one space, and the list is padded on all
 * sides.
 */
package com.renrevel.coupon.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first item gets top space, because every other item's top gap comes from the
        // bottom space of the item above it.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
