/*
 * Robolectric tests of MainActivity's start-up flow and of its tab shell, reached through the
 * launcher intent or a deep link. Server settings come from Store.get().config(), a shared
 * JsonObject that the tests edit in place. start snapshots it with deepCopy, and closeAndRestore
 * writes each saved key back, so one test's version or popup settings do not reach the next. open
 * closes every earlier screen before opening a new MainActivity, and openAgreed first marks
 * consent as given. waitFor advances the main looper's clock in 100 ms steps until a condition
 * holds or 30 s of real time pass. Fragment lookups go through only, which fails on zero or two
 * matches, and through tabPages, which keeps just the five classes in PAGES.
 */
package com.renrevel.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.cart.activity.CartFragment;
import com.renrevel.category.activity.ShoppeFragment;
import com.renrevel.community.activity.MyCommunityFragment;
import com.renrevel.home.entities.HomeDialogInfoResponse;
import com.renrevel.home.view.HomeDialog;
import com.renrevel.mine.activity.MineFragment;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.shoppe.activity.MapViewActivity;
import com.renrevel.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The start: consent, launch image, home tab, update check, home popup, and the tab shell. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The live config object rather than a copy: edits to it change what the server answers, as
     * the update and popup tests rely on.
     */
    private final JsonObject config = Store.get().config();
    private JsonObject savedConfig;

    @Before
    public void start() throws Exception {
        AppTestSupport.start();
        // A deep copy, so the in-place edits tests make to nested objects such as lastVersion do
        // not reach the snapshot.
        savedConfig = config.deepCopy();
    }

    @After
    public void closeAndRestore() {
        AppTestSupport.closeAll();
        // Null only when start threw before the copy was made; in that case there is nothing to
        // restore.
        if (savedConfig != null) {
            // Putting each saved key back replaces the nested objects the tests edited, such as
            // lastVersion and homePagePopup.
            for (String key : savedConfig.keySet()) {
                config.add(key, savedConfig.get(key));
            }
        }
    }

    @Test
    public void firstLaunchShowsConsentThenLaunchImageThenHomeTab() throws Exception {
        MainActivity main = open(launcherIntent());
        View tips = main.findViewById(R.id.tipsLayout);
        // On a first launch, with no start flag in the user prefs, the consent layout is shown
        // before anything else.
        assertTrue(tips.isShown());
        String consent = text(main, R.id.tipsContent);
        assertTrue(consent, consent.contains("《服务协议》") && consent.contains("《隐私政策》"));

        main.findViewById(R.id.agreeBtn).performClick();
        // Agreeing stores start=true; openAgreed sets this same flag directly to skip the consent
        // step.
        assertTrue(prefs().getBoolean("start", false));
        assertFalse(tips.isShown());
        View countdown = main.findViewById(R.id.myCountDownTimer);
        assertTrue(countdown.isShown());

        // The launch image and countdown only go away as waitFor moves the looper clock forward.
        waitFor(() -> !main.findViewById(R.id.launch_page).isShown() && !countdown.isShown());
        Fragment home = only(main, HomeFragment.class);
        assertTrue(home.isVisible());
        waitFor(() -> shows(home.getView(), "静安广场")); // the stand-in's market page
        // the settings the stand-in serves are kept for the other screens
        waitFor(() -> "ON".equals(prefs().getString("interactionVal", null)));
        assertEquals("https://m.storefront.example", prefs().getString("real_h5_url", null));
        assertEquals("https://m.storefront.example/#/goods/", prefs().getString("goods_detail_h5_url", null));
        assertTrue(main.findViewById(R.id.layout_community).isShown());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        MainActivity main = open(launcherIntent());
        main.findViewById(R.id.refuseBtn).performClick();
        assertTrue(main.isFinishing());
        // Refusing finishes the activity without storing consent, so the next launch asks again.
        assertFalse(prefs().getBoolean("start", false));
    }

    @Test
    public void aScreenClosedBeforeTheAppExitsIsNotKeptForTheExit() throws Exception {
        WeakReference<Activity> closed = openAndClose();
        // the next screen's loading dialog replaces the first one's in LoadingProgress.instance
        openAndClose();
        // System.gc is only a request, so it is retried up to 20 times, 50 ms apart (about one
        // second), before the screen is judged still held.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull("the closed screen is still held", closed.get());
    }

    /** Opens a screen and closes it, keeping no strong reference to it. */
    private static WeakReference<Activity> openAndClose() {
        // MapViewActivity is built with longitude and latitude extras and taken through the full
        // lifecycle in one go.
        ActivityController<MapViewActivity> screen = Robolectric.buildActivity(MapViewActivity.class,
                new Intent().putExtra("longitude", "121.4455").putExtra("latitude", "31.2235")).setup();
        screen.pause().stop().destroy();
        // Only a WeakReference leaves this method; the controller goes out of scope, so nothing in
        // the test keeps the activity reachable.
        return new WeakReference<>(screen.get());
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() throws Exception {
        // softVersion 2 is expected to count as newer than the installed version, which makes the
        // update popup appear; forceUpdate keeps its saved value.
        config.getAsJsonObject("lastVersion").addProperty("softVersion", "2");
        config.getAsJsonObject("lastVersion").addProperty("description", "新增直播频道");
        MainActivity main = openAgreed(launcherIntent());
        waitFor(() -> updatePopup() != null && updatePopup().isShowing());
        View popup = updatePopup().getContentView();
        assertEquals("新增直播频道", ((TextView) popup.findViewById(R.id.content)).getText().toString());

        popup.findViewById(R.id.cancel).performClick();
        assertFalse(updatePopup().isShowing());
        // A plain update can be cancelled and the app stays open, unlike the forced case below.
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancellingForcedUpdateClosesTheApp() throws Exception {
        config.getAsJsonObject("lastVersion").addProperty("softVersion", "2");
        // With forceUpdate 1, cancel finishes MainActivity instead of just closing the popup.
        config.getAsJsonObject("lastVersion").addProperty("forceUpdate", 1);
        MainActivity main = openAgreed(launcherIntent());
        waitFor(() -> updatePopup() != null && updatePopup().isShowing());
        updatePopup().getContentView().findViewById(R.id.cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutUpdateProductLinkOpensProduct() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("renrevel://open?type=1001&id=1"));
        // Limits the view intent to this app's package, so it resolves to MainActivity.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = openAgreed(link);
        // peek leaves the Intent queued, so getNextStartedActivity can still take it after the
        // wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("id", 0));
        // With the restored lastVersion, no popup window was shown at all during the deep-link
        // start.
        assertNull(updatePopup());
    }

    @Test
    public void homePopupShowsOncePerServerTimestamp() throws Exception {
        // The first start with this timestamp shows the HomeDialog under the tag Main; a later
        // start with the same stamp must not.
        long stamp = System.currentTimeMillis();
        config.getAsJsonObject("homePagePopup").addProperty("timestamp", stamp);
        MainActivity first = openAgreed(launcherIntent());
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag("Main") != null);
        HomeDialog dialog = (HomeDialog) first.getSupportFragmentManager().findFragmentByTag("Main");
        assertEquals("https://images.example/popup1.png", dialog.getArguments().getString("url"));
        // a tap on the image opens what the popup advertises (product 1) and closes it
        dialog.getView().findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("id", 0));

        // the same popup on the next start: not shown again
        PopupAnswers answers = new PopupAnswers();
        // Listening for HomeDialogInfoResponse tells the test that the second start got the popup
        // answer. Only after that does a missing Main fragment show the popup was skipped, not
        // just still loading.
        EventBus.getDefault().register(answers);
        try {
            MainActivity second = openAgreed(launcherIntent());
            waitFor(() -> answers.count > 0);
            // Runs the work the answer's delivery posted, so any dialog it would add is in the
            // fragment manager before the check.
            idle();
            assertNull(second.getSupportFragmentManager().findFragmentByTag("Main"));

            // a new popup (new timestamp) on the server: shown on the next start
            config.getAsJsonObject("homePagePopup").addProperty("timestamp", stamp + 1);
            MainActivity third = openAgreed(launcherIntent());
            waitFor(() -> third.getSupportFragmentManager().findFragmentByTag("Main") != null);
        } finally {
            // Unregistered in finally, so a failed wait leaves no subscriber on the default bus
            // for later tests.
            EventBus.getDefault().unregister(answers);
        }
    }

    @Test
    public void eachTabCreatesItsFragmentOnceAndShowsOnlyIt() throws Exception {
        MainActivity main = openAgreed(launcherIntent());
        waitFor(() -> !main.findViewById(R.id.launch_page).isShown()
                && main.findViewById(R.id.layout_community).isShown());
        // tabs and PAGES pair up by index: clicking tabs[i] must show an instance of PAGES[i].
        int[] tabs = {R.id.layout_online, R.id.layout_community, R.id.layout_cart, R.id.layout_mine, R.id.layout_home};
        List<Fragment> firstRound = new ArrayList<>();
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                idleFor(1000); // past the community tab's double-tap guard
                Fragment shown = only(main, PAGES[i]);
                assertTrue(PAGES[i].getSimpleName(), shown.isVisible());
                for (Fragment f : tabPages(main)) {
                    // Every other tab page must be hidden rather than removed, which the
                    // same-instance check in the second round depends on.
                    assertTrue(f == shown || f.isHidden());
                }
                if (round == 0) {
                    firstRound.add(shown);
                } else {
                    assertSame(firstRound.get(i), shown);
                }
            }
        }
        // Five pages after ten clicks means each tab created its fragment exactly once.
        assertEquals(5, tabPages(main).size());
    }

    @Test
    public void communityTabOnlyWhenServerTurnsInteractionOn() throws Exception {
        // With interaction OFF, the community tab is gone after the setting is saved; the second
        // launch with ON brings it back.
        config.addProperty("interaction", "OFF");
        MainActivity main = openAgreed(launcherIntent());
        waitFor(() -> "OFF".equals(prefs().getString("interactionVal", null)));
        assertEquals(View.GONE, main.findViewById(R.id.layout_community).getVisibility());

        config.addProperty("interaction", "ON");
        MainActivity next = openAgreed(launcherIntent());
        waitFor(() -> next.findViewById(R.id.layout_community).getVisibility() == View.VISIBLE);
    }

    /** Takes the stand-in's popup answers as MainActivity gets them. */
    public static class PopupAnswers {
        /**
         * Changed by onEvent, which EventBus runs on the main thread because of ThreadMode.MAIN,
         * so count only grows while waitFor idles the main looper.
         */
        volatile int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(HomeDialogInfoResponse response) {
            count++;
        }
    }

    private static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so MainActivity opens the way the launcher would start
        // the app.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Opens the screen (after closing the earlier ones: they would take its answers too). */
    private static MainActivity open(Intent intent) {
        AppTestSupport.closeAll();
        MainActivity main = AppTestSupport.open(MainActivity.class, intent);
        idle();
        return main;
    }

    /** A later launch: the consent was given before. */
    private static MainActivity openAgreed(Intent intent) {
        // commit writes the flag synchronously, before MainActivity reads it during setup.
        prefs().edit().putBoolean("start", true).commit();
        return open(intent);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static PopupWindow updatePopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Order matches the tab ids in eachTabCreatesItsFragmentOnceAndShowsOnlyIt.
     */
    private static final Class<?>[] PAGES = {ShoppeFragment.class, MyCommunityFragment.class, CartFragment.class,
            MineFragment.class, HomeFragment.class};

    /** The tabs' pages in the shell (not the popup, nor Glide's helper fragments). */
    private static List<Fragment> tabPages(MainActivity main) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Class<?> type : PAGES) {
                // A fragment matching none of these classes, such as the home popup dialog, is
                // left out.
                if (type.isInstance(f)) {
                    pages.add(f);
                }
            }
        }
        return pages;
    }

    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, so text inside a hidden container
        // does not count; the search goes depth-first through the children.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Fragment only(MainActivity main, Class<?> type) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Fails with "two X" when a second instance of the class is found, and with "no X"
                // after the loop when none is found.
                assertNull("two " + type.getSimpleName(), found);
                found = f;
            }
        }
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run (the launch countdown) and the stand-in answer, until the condition holds (at most 30 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30 s limit is real time, while each idleFor(100) moves the looper clock by 100 ms,
        // so a countdown can run far faster than real time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            if (condition.call()) {
                return;
            }
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
        fail("not shown in time");
    }
}
