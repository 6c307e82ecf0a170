/*
 * Robolectric tests of MainActivity's home tab and of switching market, all against StandInServer
 * and the shared Store. start launches the server and the SDKs before any screen opens. Every
 * screen is built through the private open, which records its controller in opened, and close
 * destroys them and drains the looper. openHome marks the launch as a later one, then waits for
 * HomeFragment and, by default, its feed. Tests that change market pages in the Store undo the
 * change in finally blocks, because the Store outlives each test.
 */
package com.renrevel.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrevel.MyApplication;
import com.renrevel.AppTestSupport.Replies;
import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.renrevel.home.entities.HomePageResponse;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.activity.SeachActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.StandInServer;
import com.renrevel.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The home tab (the market page, its modules and the SKU feed) and switching market. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Controllers of every screen this class opened, in opening order; close tears each one down.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void start() {
        // The server and SDKs must be up before any activity is built, because openHome's screens
        // load the market page at once.
        StandInServer.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : opened) {
            // Each controller reached resume through setup, so pause, stop and destroy run in the
            // lifecycle's order.
            c.pause().stop().destroy();
        }
        // delivers what EventBus queued for the main thread before the test ends (a queued delivery
        // the end of the test drops would hold back every later one in this JVM)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTabShowsTheMarketPageAndItsFeed() throws Exception {
        HomeFragment home = openHome();
        // sku_lv is the single list behind the header, the modules and the feed.
        RecyclerView list = home.getView().findViewById(R.id.sku_lv);
        // header: the market the stand-in chose on a first start
        assertEquals("静安广场", text(home.getView(), R.id.tv_market));
        assertEquals("上海  静安广场购物中心", text(home.getView(), R.id.tv_address));
        // The chosen market is saved in the "user" preferences as marketViewId.
        assertEquals("101", prefs().getString("marketViewId", null));
        // the news ticker shows the market's latest news
        View ticker = row(list, 2);
        TextView current = (TextView) ((TextSwitcher) ticker.findViewById(R.id.textSwitcher)).getCurrentView();
        assertEquals("周末专柜直播预告", current.getText().toString());
        ticker.findViewById(R.id.layout).performClick();
        Intent news = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(HomePageListNewActivity.class.getName(), news.getComponent().getClassName());
        // 3 is the id of the news item the ticker shows.
        assertEquals(3L, news.getLongExtra("newsId", 0));
        // below the 4 modules, the feed: the SKUs on sale at the market's counters
        assertEquals(4 + 3, items(list));
        View sku = row(list, 5);
        assertEquals("保湿面霜 50ml", text(sku, R.id.tvSubCounterName));

        sku.performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("id", 0));
        // The tap also records a tracking point in the Store in the background. The test waits for
        // the one with viewModelId "skuList" and counterSkuId "1", the SKU it opened.
        waitFor(() -> Store.get().first("buryPoints", o -> "skuList".equals(Json.str(o, "viewModelId"))
                && "1".equals(Json.str(o, "counterSkuId"))) != null);
    }

    @Test
    public void bannerAndSearchBarOpenTheirScreens() throws Exception {
        HomeFragment home = openHome();
        RecyclerView list = home.getView().findViewById(R.id.sku_lv);
        ViewGroup banner = row(list, 1).findViewById(R.id.home_page_banner);
        // The banner's pages are built at run time, so the test taps the first descendant that has
        // a click listener.
        firstClickable(banner).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(HomePage1021Activity.class.getName(), next.getComponent().getClassName());

        home.getView().findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SeachActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void liveModuleAsksTheRoomStatusThenOpensTheRoom() throws Exception {
        // Signs user 1 in before the launch, because the live module asks the room status for a
        // signed-in user.
        signIn(1);
        HomeFragment home = openHome();
        RecyclerView list = home.getView().findViewById(R.id.sku_lv);
        View live = row(list, 4);
        assertEquals("花漾专柜", text(live, R.id.tv_shoppe));
        // Position 4 is the fourth module, the live one, and it shows two goods.
        assertEquals(2, ((ViewGroup) live.findViewById(R.id.ll_goods)).getChildCount());
        // the live now shows no goods: a pull to refresh binds the row again without the old ones
        JsonObject liveData = Store.get().by("marketPages", "viewId", "101").getAsJsonArray("models").get(3)
                .getAsJsonObject().getAsJsonObject("option").getAsJsonObject("liveData");
        // The goods are put back in finally so later tests see the page unchanged.
        JsonElement goods = liveData.remove("goods");
        try {
            View refresh = home.getView().findViewById(R.id.swipeRefresh);
            // The same gesture as a pull to refresh: a 590-pixel drag down on the refresh layout.
            long now = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
            // Passes only if rebinding the row clears the goods views added before.
            waitFor(() -> ((ViewGroup) row(list, 4).findViewById(R.id.ll_goods)).getChildCount() == 0);
        } finally {
            liveData.add("goods", goods);
        }
        row(list, 4).findViewById(R.id.cc_live).performClick();
        // The room status is asked first, so the room intent arrives later; it carries status 1
        // and roomId 1.
        waitFor(() -> shadowOf(home.getActivity()).peekNextStartedActivity() != null);
        Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(1, room.getIntExtra("status", -1));
        assertEquals(1, room.getIntExtra("roomId", 0));
    }

    @Test
    public void flashSaleCountdownStopsWhenItsScreenCloses() throws Exception {
        // Appends a flash-sale module with 3600 seconds left. It becomes the fifth module, so it
        // shows at position 5.
        JsonArray models = Store.get().by("marketPages", "viewId", "101").getAsJsonArray("models");
        JsonArray sale = new JsonArray();
        sale.add(Json.obj("imageUrl", "https://images.example/p1.png", "skuName", "保湿面霜 50ml", "salePrice", "199", "activityPrice", "99"));
        JsonObject module = Json.obj("modelCode", "module1014", "viewModelId", 9, "activityStatus", 1, "surplusSeconds", 3600);
        module.add("data", sale);
        models.add(module);
        try {
            HomeFragment home = openHome();
            RecyclerView list = home.getView().findViewById(R.id.sku_lv);
            TextView seconds = row(list, 5).findViewById(R.id.time3);
            // After the screen finishes, three seconds of looper time must leave the seconds text
            // unchanged, which shows the countdown stopped.
            home.getActivity().finish();
            String shown = seconds.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(shown, seconds.getText().toString());
        } finally {
            // Removes the added module even if the test failed.
            models.remove(module);
        }
    }

    @Test
    public void switchingMarketReloadsHomeAndKeepsTheChoice() throws Exception {
        HomeFragment home = openHome();
        MainActivity main = (MainActivity) home.getActivity();
        // Switching market opens the market list with the current market id 101.
        home.getView().findViewById(R.id.tv_cut_market).performClick();
        Intent cutIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CutMarketActivity.class.getName(), cutIntent.getComponent().getClassName());
        assertEquals("101", cutIntent.getStringExtra("marketViewId"));

        // The test opens the started screen itself from the captured intent.
        CutMarketActivity cut = open(CutMarketActivity.class, cutIntent);
        RecyclerView markets = cut.findViewById(R.id.rv_market);
        waitFor(() -> items(markets) == 2);
        assertEquals("滨江天地", text(row(markets, 1), R.id.tv_market));
        // Tapping the second market finishes the list with RESULT_OK and marketViewId "102".
        row(markets, 1).performClick();
        assertTrue(cut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        Intent result = shadowOf(cut).getResultIntent();
        assertEquals("102", result.getStringExtra("marketViewId"));

        // Hands the result back to MainActivity as if returning from the list. Home must reload,
        // show the new market and save 102.
        shadowOf(main).receiveResult(cutIntent, Activity.RESULT_OK, result);
        waitFor(() -> "滨江天地".equals(text(home.getView(), R.id.tv_market)));
        assertEquals("102", prefs().getString("marketViewId", null));
        RecyclerView list = home.getView().findViewById(R.id.sku_lv);
        // Market 102 has one module and one SKU, so with the header at 0 the SKU shows at position
        // 2.
        waitFor(() -> items(list) == 1 + 1);
        assertEquals("保湿面霜 50ml", text(row(list, 2), R.id.tvSubCounterName));
    }

    @Test
    public void closingMarketListKeepsTheMarket() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutMarketActivity.class);
        intent.putExtra("marketViewId", "102");
        CutMarketActivity cut = open(CutMarketActivity.class, intent);
        RecyclerView markets = cut.findViewById(R.id.rv_market);
        waitFor(() -> items(markets) == 2);
        // The close icon in the title bar finishes the list with RESULT_CANCELED, so the market
        // stays.
        cut.findViewById(R.id.keepter_titler).findViewById(R.id.keeper_right_image).performClick();
        assertTrue(cut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
    }

    @Test
    public void failedPageShowsTheServerMessageAndRetries() throws Exception {
        // Removing page 101 makes the server refuse it. The saved market id points at it, and
        // openHome(false) does not wait for a feed that never loads.
        JsonObject page = Store.get().by("marketPages", "viewId", "101");
        Store.get().list("marketPages").remove(page);
        try {
            prefs().edit().putString("marketViewId", "101").commit();
            HomeFragment home = openHome(false);
            LoadingView loading = home.getView().findViewById(R.id.loading_view);
            // The toast shows the server's message, and the loading view stays up with its failure
            // layout.
            waitFor(() -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(View.VISIBLE, loading.findViewById(R.id.failed_ll).getVisibility());

            // Restores the page before the reload, so the retry succeeds and the loading view goes
            // away.
            Store.get().list("marketPages").add(page);
            loading.findViewById(R.id.reload_tv).performClick();
            waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals("静安广场", text(home.getView(), R.id.tv_market));
        } finally {
            // Adds the page back only if the test did not, so it is never listed twice.
            if (!Store.get().list("marketPages").contains(page)) {
                Store.get().list("marketPages").add(page);
            }
        }
    }

    @Test
    public void pageAnsweredWhileAwayShowsOnReturn() throws Exception {
        // Registered on the default EventBus so the test can see when a HomePageResponse is
        // posted.
        Replies replies = new Replies(HomePageResponse.class);
        EventBus.getDefault().register(replies);
        try {
            prefs().edit().putBoolean("start", true).commit();
            Context app = RuntimeEnvironment.getApplication();
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            opened.add(c);
            // the user leaves the app before the market page comes back (the stand-in waits for
            // its store until then)
            synchronized (Store.get()) {
                // Holding the Store's lock across setup and pause keeps the page reply back until
                // the activity is paused. The reply therefore lands while the user is away, and
                // resume must show it.
                c.setup().pause();
            }
            waitFor(() -> replies.count > 0);
            c.resume();
            RecyclerView list = home(c.get()).getView().findViewById(R.id.sku_lv);
            waitFor(() -> items(list) > 4);
            assertEquals("静安广场", text(home(c.get()).getView(), R.id.tv_market));
        } finally {
            // The default bus outlives the test, so the subscriber is always unregistered.
            EventBus.getDefault().unregister(replies);
        }
    }

    // ---- helpers

    private HomeFragment openHome() throws Exception {
        // The default form waits until the feed has loaded.
        return openHome(true);
    }

    /** Opens the app as a later launch (consent given) and waits for the home tab; loaded: until the feed shows. */
    private HomeFragment openHome(boolean loaded) throws Exception {
        // commit writes synchronously, so the flag is set before MainActivity is built.
        prefs().edit().putBoolean("start", true).commit();
        Context app = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, so MainActivity starts as it does from the launcher.
        MainActivity main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits for both the fragment and its view, since home returns null until the fragment is
        // added.
        waitFor(() -> home(main) != null && home(main).getView() != null);
        HomeFragment home = home(main);
        if (loaded) {
            RecyclerView list = home.getView().findViewById(R.id.sku_lv);
            // More than 4 items means at least one feed SKU has arrived beyond the four modules.
            waitFor(() -> items(list) > 4);
        }
        return home;
    }

    /** Signs a stand-in user in (prefs "user" as the login leaves them). */
    static void signIn(long userId) {
        // The same secret goes into the server session and the preferences, so the two sides
        // agree.
        Store.Session session = Store.get().newSession(userId);
        session.setSecret("home-secret-" + userId);
        prefs().edit().putString("token", session.token).putString("secret", "home-secret-" + userId)
                .putLong("userId", userId).commit();
    }

    private static HomeFragment home(MainActivity main) {
        // Scans every fragment of MainActivity and returns null while no HomeFragment has been
        // added yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; the idle then runs the work
        // they posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The row the list lays out at this adapter position (scrolled to it). */
    static View row(RecyclerView list, int position) {
        // After scrolling and draining the looper, the list is measured and laid out on a fixed
        // 1080 by 1920 area, so the layout manager places the row before it is looked up.
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View view = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row at " + position, view);
        return view;
    }

    /** The items the list's adapter holds (modules and feed; without the header). */
    static int items(RecyclerView list) {
        // Counts the adapter's data, which leaves out the header. Data index i therefore shows at
        // position i + 1.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View firstClickable(ViewGroup group) {
        // A depth-first search in child order; a child with a listener is returned before its own
        // descendants are searched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = firstClickable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no descendant has a click listener.
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static android.content.SharedPreferences prefs() {
        // All the preferences this class reads or writes live in the "user" file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run (the launch countdown) and the stand-in answer, until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds of real time. Each round moves the looper clock 100 ms and
        // sleeps 10 ms so background answers can arrive, then the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("not shown in time");
    }
}
