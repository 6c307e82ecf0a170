/*
 * Tests the mine tab inside the launched MainActivity, reached through openMineTab. openMineTab
 * sets the start preference, opens the launch intent, waits for the launch page to go and taps the
 * mine tab. The signed-in test seeds the user's balance, an order and coupons in the Store, then
 * checks the counts, the server-driven banners and recommendations, and the bell's target. The
 * signed-out test clears the stored credentials and checks the login state and that a row tap
 * leads to LoginActivity. The third test loads a second page of recommendations while the tab is
 * hidden, counting CartRecommendResponse events on EventBus, and checks that the page is still
 * added once the tab returns.
 */
package com.renrevel.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.AppTestSupport.Replies;
import com.renrevel.R;
import com.renrevel.cart.entities.CartRecommendResponse;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.message.activity.MessageActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.login.activity.AccountTestSupport.nextStarted;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.login.activity.AccountTestSupport.prefs;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.mine.activity.MineTestSupport.forgetTaps;
import static com.renrevel.mine.activity.MineTestSupport.signedInUser;
import static com.renrevel.mine.activity.MineTestSupport.text;
import static com.renrevel.mine.activity.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of the running app, signed in and signed out; its bell opens the messages. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void mineTabShowsTheUserCountsAndWhatTheServerOffers() throws Exception {
        long userId = signedInUser();
        Store store = Store.get();
        // The tab shows this balance as its first count, "35".
        store.user(userId).addProperty("redPackageAmount", 35);
        // One order in status 10 makes the payment badge read 1, while the send-goods badge stays
        // hidden.
        store.add("orders", Json.obj("userId", userId, "status", 10, "orderCode", "M" + userId));
        // One unexpired coupon; with the expired one below left out, the count shown is 1.
        store.add("userCoupons", Json.obj("userId", userId, "batchCode", "B001", "useStatus", 1));
        store.add("userCoupons", Json.obj("userId", userId, "useStatus", 1, "endTime", "2020-01-01")); // expired: not counted
        MineFragment mine = openMineTab();
        View page = mine.getView();

        // The user's name from the Store reaching the screen marks the profile reply as handled.
        waitFor(() -> text(page, R.id.name).equals(Json.str(store.user(userId), "name")));
        assertEquals(View.GONE, page.findViewById(R.id.no_login_layout).getVisibility());
        assertEquals("35", text(page, R.id.mine_state_num));
        assertEquals("1", text(page, R.id.mine_attention_num));
        assertEquals("1", text(page, R.id.payment_img_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.payment_img_num).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.send_goods_num).getVisibility());
        // A signed-in user sees the open-membership label on the VIP button, not the login one.
        assertEquals("立即开通", text(page, R.id.mine_vip_layout_btn));
        // what user/findAppUserRelateSku and the recommendations bring
        waitFor(() -> page.findViewById(R.id.bannerView2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.zhitonghaiwai).getVisibility());
        RecyclerView recommended = page.findViewById(R.id.recommentList);
        // The recommendations come in their own reply, so they get their own wait.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getData().size() > 0);
        // Recommendation prices are formatted as "¥ " plus two decimals.
        assertEquals("¥ 129.00", text(rowOf(recommended, 0), R.id.tvSalePrice));

        page.findViewById(R.id.mine_news).performClick();
        // openMineTab drained the starts made during launch, so the next started intent is the
        // bell's.
        Intent bell = nextStarted(mine.getActivity());
        assertEquals(MessageActivity.class.getName(), bell.getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheLoginStateAndRowsAskForALogin() throws Exception {
        start();
        // Dropping the token, secret and user id signs the app out before it launches.
        prefs().edit().remove("token").remove("secret").remove("userId").commit();
        // Resets DoubleUtils' last-click times so the favourites tap below is not swallowed as a
        // repeat.
        forgetTaps();
        MineFragment mine = openMineTab();
        View page = mine.getView();

        waitFor(() -> page.findViewById(R.id.no_login_layout).getVisibility() == View.VISIBLE);
        assertEquals("去登录", text(page, R.id.mine_vip_layout_btn));
        // The name stays empty and the balance number is replaced by its icon.
        assertEquals("", text(page, R.id.name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_mine_state_num).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mine_state_num).getVisibility());

        // A row that needs an account sends a signed-out user to the login screen instead.
        page.findViewById(R.id.layout_favorites).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(mine.getActivity()).getComponent().getClassName());
    }

    @Test
    public void moreRecommendationsAnsweredOnAnotherTabStillShow() throws Exception {
        signedInUser();
        // 20 more goods on sale: the recommendations fill a page of 20 and have more
        List<Long> added = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            added.add(Json.num(Store.get().add("counterSkus", Json.obj("skuId", 9100 + i, "counterId", 1, "goodsId", 9100 + i,
                    "goodsName", "推荐好物 " + i, "salePrice", 10, "linePrice", 10, "status", 1)), "id"));
        }
        Replies replies = new Replies(CartRecommendResponse.class);
        try {
            // 20 extra goods on sale give a full first page of 20, so the list can ask for more.
            MineFragment mine = openMineTab();
            View page = mine.getView();
            RecyclerView recommended = page.findViewById(R.id.recommentList);
            waitFor(() -> ((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getData().size() == 20);
            // Registered only after the first page showed, so a count of 1 below means the
            // load-more reply alone.
            EventBus.getDefault().register(replies);
            // the user pulls up at the end for more, and taps the home tab before they come back
            synchronized (Store.get()) {
                ((NestedScrollView) page.findViewById(R.id.scrollView)).scrollTo(0, Integer.MAX_VALUE);
                // The drag and the tab switch run while this thread holds the Store's monitor, so
                // any code synchronizing on the Store waits until the tab is hidden.
                View pull = page.findViewById(R.id.swipeRefresh);
                // All events share one down time; MotionEvent.obtain takes down time, event time,
                // action, x, y and meta state.
                long now = SystemClock.uptimeMillis();
                // Each pair is an action and a y: down at 300, moves to 150 and 10, up at 10, an
                // upward drag of 290 px at x = 100 after the scroll view was sent to its bottom.
                int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}};
                for (int[] move : moves) {
                    pull.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
                }
                // The home tab hides the mine fragment; idling the looper applies that before the
                // monitor is released.
                mine.getActivity().findViewById(R.id.layout_home).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(mine.isHidden());
            }
            // The load-more reply arrives while the tab is hidden.
            waitFor(() -> replies.count == 1);
            mine.getActivity().findViewById(R.id.layout_mine).performClick();
            waitFor(() -> !mine.isHidden());
            // Back on the tab, the list holds more than the first 20, so the reply handled while
            // hidden was kept.
            assertTrue(((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getData().size() > 20);
        } finally {
            EventBus.getDefault().unregister(replies);
            // Runs even on failure, so later tests do not see the 20 extra goods.
            Store.get().remove("counterSkus", s -> added.contains(Json.num(s, "id")));
        }
    }

    /** The app as a later launch opens it (consent given), its mine tab tapped. */
    private static MineFragment openMineTab() throws Exception {
        // Set before every launch here, signed in or out.
        prefs().edit().putBoolean("start", true).commit();
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent opens MainActivity as a launcher tap would.
        MainActivity main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The tab is tapped only after the launch page is no longer shown.
        waitFor(() -> !main.findViewById(R.id.launch_page).isShown());
        main.findViewById(R.id.layout_mine).performClick();
        // Waits until the fragment exists and its view is inflated, since tests read straight from
        // getView.
        waitFor(() -> mine(main) != null && mine(main).getView() != null);
        // getNextStartedActivity removes one intent per call, so this loop empties the queue and
        // later nextStarted calls see only the tab's starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before is not the tab's doing
        }
        return mine(main);
    }

    /**
     * Returns the first MineFragment the activity's fragment manager holds, or null before the tab
     * was first shown.
     */
    private static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
