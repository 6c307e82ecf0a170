package com.renrevel.product.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.MyApplication;
import com.renrevel.standin.StandInServer;
import com.renrevel.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the product tests: the backend stand-in, the app's SDK set-up, a signed-in user, the popup the
 * page shows last and a bounded wait that idles the main looper until a reply shows.
 */
public final class ProductTestSupport {

    private ProductTestSupport() {
    }

    /**
     * Starts the stand-in and the HTTP layer; signs the user in when userId is not 0 (prefs "user" as the login leaves them).
     * Each test gets a new default EventBus: the old one may keep a main-thread delivery pending from an earlier test,
     * whose looper queue Robolectric has cleared, and would then deliver nothing more.
     */
    public static void start(long userId) throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StandInServer.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        if (userId != 0) {
            Store.Session session = Store.get().newSession(userId);
            session.setSecret("product-secret-" + userId);
            RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("token", session.token)
                    .putString("secret", "product-secret-" + userId)
                    .putLong("userId", userId)
                    .commit();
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
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen did not show the reply in time");
    }
}
