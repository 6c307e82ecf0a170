/*
 * Sizes a ListView to the full height of its rows so it can sit inside another scrolling parent
 * and show every row without scrolling itself. Each adapter row is built, measured with no size
 * limit and summed with the dividers, and the total is written into the list's layout params; the
 * second method also adds a caller-supplied extra.
 */
package com.renrevel.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    /**
     * Does nothing when the list or its adapter is null. Example: three rows of 100 px with a 2 px
     * divider give 300 + 2 × (3 − 1) = 304 px.
     */
    public static void setListViewHeightByChildren(final ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            // Passing null as convertView asks the adapter for a fresh view rather than a recycled
            // one.
            View listItem = listAdapter.getView(i, null, listView);

            if (listItem != null) {
                // In UNSPECIFIED mode the size argument is ignored, so each row measures at its
                // natural size.
                int width = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                listItem.measure(width, height);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider count at zero for an empty adapter, so the height becomes 0
        // rather than negative.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * listView must be non-null here, because only its adapter is checked.
     */
    public static void setListViewHeightByChildrenWithExtra(final ListView listView, int extra) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            View listItem = listAdapter.getView(i, null, listView);

            if (listItem != null) {
                int width = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                listItem.measure(width, height);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: rows summing to 300 px, extra 20 and a 2 px divider over 3 rows give 300 + 20 +
        // 4 = 324 px.
        params.height = totalHeight + extra + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
