package com.renrevel.mine.activity;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.renrevel.AppTestSupport;
import com.renrevel.login.activity.AccountTestSupport;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the mine tests: a new signed-in user (AccountTestSupport), its favourites and history as the
 * product page leaves them on the server, rows of a ListView as its adapter makes them, and a bounded
 * wait that lets the clock run (the launch countdown, the tap guard).
 */
public final class MineTestSupport {

    private MineTestSupport() {
    }

    /** A new user, signed in; the tap guard forgets the taps of earlier tests. */
    public static long signedInUser() throws Exception {
        long userId = AccountTestSupport.newUser();
        AppTestSupport.signIn(userId);
        forgetTaps();
        return userId;
    }

    public static JsonObject favourite(long userId, long counterSkuId, String date) {
        return Store.get().add("collections", Json.obj("userId", userId, "counterSkuId", counterSkuId, "createDate", date));
    }

    public static JsonObject browsed(long userId, long counterSkuId, String date) {
        return Store.get().add("browses", Json.obj("userId", userId, "counterSkuId", counterSkuId, "updateDate", date));
    }

    public static void forgetTaps() throws Exception {
        for (String last : new String[]{"lastClickTime", "lastClickTime2", "lastClickTime3"}) {
            Field field = DoubleUtils.class.getDeclaredField(last);
            field.setAccessible(true);
            field.setLong(null, -1000);
        }
    }

    /** The row the list's adapter makes for this position. */
    public static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper and its clock until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the screen did not show the reply in time");
    }
}
