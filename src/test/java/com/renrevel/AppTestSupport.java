package com.renrevel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.renrevel.community.activity.PictureSelectorActivity;
import com.renrevel.standin.StandInServer;
import com.renrevel.standin.Store;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests: the backend stand-in, the app's SDK set-up, a signed-in user, the screens a test opened,
 * and a bounded wait that idles the main looper until the screen shows what a reply brought.
 */
public final class AppTestSupport {

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in and the HTTP layer. Each test gets a new default EventBus: the old one may keep a
     * main-thread delivery pending from an earlier test, whose looper queue Robolectric has cleared. The fake
     * clock starts again with each test, so the tap guards forget the last taps of the tests before
     * (DoubleUtils' times, and ButterKnife's re-enabling of clicks that an earlier test left queued).
     */
    public static void start() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (String last : new String[]{"lastClickTime", "lastClickTime2", "lastClickTime3"}) {
            Field field = DoubleUtils.class.getDeclaredField(last);
            field.setAccessible(true);
            field.setLong(null, -1000);
        }
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        StandInServer.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    /** Starts as {@link #start()} does and signs the user in (prefs "user" as the login screen leaves them). */
    public static void signIn(long userId) throws Exception {
        start();
        Store.Session session = Store.get().newSession(userId);
        session.setSecret("test-secret-" + userId);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", session.token)
                .putString("secret", "test-secret-" + userId)
                .putLong("userId", userId)
                .commit();
    }

    /** Opens the screen as an Intent with these extras starts it (closed again by closeAll). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes the screens the test opened, so that none of them keeps taking the bus's events. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The row a list shows at this position, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    public static View rowOf(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * In the picture picker the caller has just started for a result, picks the device's one picture (saved to the
     * media store under this name, its bytes those of the name) and taps 完成; the picker's result goes back to the caller.
     */
    public static void pickPicture(Activity caller, String name) throws Exception {
        ContentResolver resolver = caller.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor earlier = resolver.query(images, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            while (earlier.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(images, earlier.getLong(0)), null, null);
            }
        }
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        try (Cursor saved = resolver.query(resolver.insert(images, picture), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            File file = new File(saved.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
        Intent toPicker = shadowOf(caller).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, toPicker);
        shadowOf(picker).setCallingActivity(caller.getComponentName());
        rowOf((RecyclerView) picker.findViewById(R.id.picture_recycler), 0).findViewById(R.id.tv_check).performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        shadowOf(caller).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Counts the replies of one type as the app's screens receive them (register it on the bus). */
    public static class Replies {
        private final Class<?> type;
        public int count;

        public Replies(Class<?> type) {
            this.type = type;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(Object event) {
            if (type.isInstance(event)) {
                count++;
            }
        }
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
