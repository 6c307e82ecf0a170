package com.renrevel.product.activity;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.AppTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the product tests: the backend stand-in, the app's SDK set-up, a signed-in user, the popup the
 * page shows last and a bounded wait that idles the main looper until a reply shows.
 */
public final class ProductTestSupport {

    private ProductTestSupport() {
    }

    /** Starts the app's test set-up (AppTestSupport); signs the user in when userId is not 0. */
    public static void start(long userId) throws Exception {
        if (userId != 0) {
            AppTestSupport.signIn(userId);
        } else {
            AppTestSupport.start();
        }
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }

    /** The row a list shows at this position, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    public static View rowOf(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row a list lays out at this position (for taps that need the row's adapter position). */
    public static View childOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(condition);
    }
}
