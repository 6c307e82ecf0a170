/*
 * Robolectric tests of a counter's storefront screen, ShoppeActivity, and its goods, posts and
 * videos pages, run against the store behind StandInServer. Screens are opened with openDrawn,
 * which holds the Store monitor while the first frames draw, so pages are attached before any
 * reply comes. Lists are read through their fragments and waited on, since replies come
 * asynchronously. Taps depend on the static click guards reset by forgetTaps, and follows on the
 * signed-in user made by newUserSignedIn.
 */
package com.renrevel.shoppe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.renrevel.AppTestSupport.Replies;
import com.renrevel.R;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.shoppe.entities.ShoppeIndexResponse;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.signIn;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A counter's storefront — header, goods (category, sort, search), follow, posts and videos. */
@RunWith(RobolectricTestRunner.class)
public class ShoppeActivityTest {

    @After
    public void tearDown() {
        // Closes every screen the test opened so none is left to receive later tests' replies.
        closeAll();
    }

    @Test
    public void storefrontShowsTheCounterAndFiltersItsGoods() throws Exception {
        // The user's id is kept to find the follow this test creates.
        long userId = ShoppeActivityTest.newUserSignedIn();
        ShoppeActivity shop = openDrawn(ShoppeActivity.class, new Intent().putExtra("counterId", 1L));
        View page = shop.getWindow().getDecorView();
        waitFor(() -> "花漾专柜".equals(text(page, R.id.tv_shoppe)));
        assertEquals("静安广场购物中心", text(page, R.id.tv_market));
        assertEquals("上海市静安区南京西路 1F", text(page, R.id.tv_floor));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_contact).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_see_full_view).getVisibility());

        View goodsPage = page(shop, ShoppeGoodsFragment.class);
        RecyclerView goods = goodsPage.findViewById(R.id.recyclerView);
        // Counter 1 starts with three goods.
        waitFor(() -> count(goods) == 3);
        rowOf(goods, 1).performClick();
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), product.getComponent().getClassName());
        // The second row is the good with id 2.
        assertEquals(2L, product.getLongExtra("id", 0));

        // 分类: 护肤 > 面部护理 > 精华
        ((CheckBox) goodsPage.findViewById(R.id.cb_category)).setChecked(true);
        // Checking the category box schedules the popup; dropDown lets it show.
        dropDown();
        RecyclerView tree = popup().getContentView().findViewById(R.id.recyclerView);
        // Tapping the first two rows expands 护肤 and then 面部护理, giving four rows: the two parents
        // and the two children, 面霜 and 精华.
        shown(tree, 0).performClick();
        shown(tree, 1).performClick();
        assertEquals(4, tree.getAdapter().getItemCount());
        // Row 3 is 精华, which becomes the box's label and narrows the goods to one.
        shown(tree, 3).performClick();
        assertEquals("精华", ((CheckBox) goodsPage.findViewById(R.id.cb_category)).getText().toString());
        waitFor(() -> count(goods) == 1);
        assertEquals("修护精华 30ml", text(rowOf(goods, 0), R.id.tvSubCounterName));

        // 全部分类, then 排序: price from low to high
        ((CheckBox) goodsPage.findViewById(R.id.cb_category)).setChecked(true);
        dropDown();
        // 全部分类 lifts the category filter, bringing back all three goods.
        popup().getContentView().findViewById(R.id.tv_all).performClick();
        waitFor(() -> count(goods) == 3);
        ((CheckBox) goodsPage.findViewById(R.id.cb_sort)).setChecked(true);
        dropDown();
        LinearLayout sorts = popup().getContentView().findViewById(R.id.ll_sort);
        // Child 1 of the sort list is the low-to-high price option.
        assertEquals("价格从低到高", ((TextView) sorts.getChildAt(1)).getText().toString());
        sorts.getChildAt(1).performClick();
        // Low to high puts the 50 ml cream first and the serum, the dearest, last.
        waitFor(() -> "保湿面霜 50ml".equals(text(rowOf(goods, 0), R.id.tvSubCounterName))
                && "修护精华 30ml".equals(text(rowOf(goods, 2), R.id.tvSubCounterName)));

        // the shop's own search box
        EditText box = shop.findViewById(R.id.et_search);
        box.setText("面霜");
        // The search action of the keyboard runs the shop's search; two of its goods match 面霜.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(goods) == 2);

        // 关注: the server keeps the follow
        goodsPage.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> "已关注".equals(text(goodsPage, R.id.tv_attention)));
        // The follow is stored with the user id, counter 1 as target and follow type 1.
        assertNotNull(Store.get().first("follows", o -> Json.num(o, "userId") == userId && Json.num(o, "targetId") == 1
                && Json.num(o, "followType") == 1));
    }

    @Test
    public void postsAndVideosOfTheCounter() throws Exception {
        start();
        ShoppeActivity shop = openDrawn(ShoppeActivity.class, new Intent().putExtra("counterId", 1L));
        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Pager item 1 is the posts page while posts are shown.
        RecyclerView posts = page(shop, ShoppeExploreFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> count(posts) == 2);
        View newest = rowOf(posts, 0);
        assertEquals("精华试用", text(newest, R.id.tv_title));
        newest.performClick();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post id travels as a string extra, not a long.
        assertEquals("2", detail.getStringExtra("id"));

        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(2);
        // With posts shown, the videos page is pager item 2.
        RecyclerView videos = page(shop, ShoppeVideoFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> count(videos) == 2);
        // the room on now, then the recording
        assertEquals(View.VISIBLE, rowOf(videos, 0).findViewById(R.id.ll_play).getVisibility());
        View recording = rowOf(videos, 1);
        assertEquals("冬季护肤直播回放", text(recording, R.id.tv_introduce));
        recording.performClick();
        Intent video = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppeVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The video detail gets both the video id and the counter id.
        assertEquals(1L, video.getLongExtra("videoId", 0));
        assertEquals(1L, video.getLongExtra("counterId", 0));
    }

    @Test
    public void counterWithoutRoomAndUnknownCounter() throws Exception {
        start();
        // Resets click guards left by earlier tests, since this test does not call
        // newUserSignedIn.
        forgetTaps();
        ShoppeActivity other = openDrawn(ShoppeActivity.class, new Intent().putExtra("counterId", 2L));
        waitFor(() -> "滨江花漾专柜".equals(text(other.getWindow().getDecorView(), R.id.tv_shoppe)));
        // Counter 2 shows the grey contact button, which only shows a toast.
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_contact_gray).getVisibility());
        other.findViewById(R.id.tv_contact_gray).performClick();
        assertEquals("店长不在线,请稍后再试", ShadowToast.getTextOfLatestToast());
        // signed out, following asks the user to log in (a second later: the tap guard)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The follow tap comes after the one-second idle, so the tap guard lets it through.
        View goodsPage = page(other, ShoppeGoodsFragment.class);
        goodsPage.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The label stays "+ 关注", as no follow was made while signed out.
        assertEquals("+ 关注", text(goodsPage, R.id.tv_attention));

        // Counter 99 has no store row, so the screen's load fails.
        ShoppeActivity unknown = openDrawn(ShoppeActivity.class, new Intent().putExtra("counterId", 99L));
        // the screen's own loading view (the pages have theirs)
        View loading = ((ViewGroup) ((ViewGroup) unknown.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The failed layout of the screen's own loading view showing means the header load failed.
        waitFor(() -> loading.findViewById(R.id.failed_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void headerAnsweredWhileAwayShowsOnReturnAndNotAnotherCounters() throws Exception {
        start();
        // Counts ShoppeIndexResponse events, which are posted whether or not a screen is showing.
        Replies replies = new Replies(ShoppeIndexResponse.class);
        EventBus.getDefault().register(replies);
        ActivityController<ShoppeActivity> first = Robolectric.buildActivity(ShoppeActivity.class,
                new Intent().putExtra("counterId", 1L));
        try {
            // the user leaves before the header comes back (the stand-in waits for its store until then)
            synchronized (Store.get()) {
                // The screen is paused before the lock is released, so its header reply can only
                // arrive while it is away.
                first.setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                first.pause();
            }
            // The first counter's header has been posted while its screen is paused.
            waitFor(() -> replies.count == 1);
            // and opens another counter, whose header comes while the first is away
            ShoppeActivity other = open(ShoppeActivity.class, new Intent().putExtra("counterId", 2L));
            waitFor(() -> "滨江花漾专柜".equals(text(other.getWindow().getDecorView(), R.id.tv_shoppe)));
            first.resume();
            // After resuming, the first screen still shows counter 1, not the later header of
            // counter 2.
            assertEquals("花漾专柜", text(first.get().getWindow().getDecorView(), R.id.tv_shoppe));
        } finally {
            EventBus.getDefault().unregister(replies);
            first.pause().stop().destroy();
        }
    }

    @Test
    public void withPostsOffAPullOnTheVideoTabRefreshesTheVideos() throws Exception {
        start();
        // With posts turned off, the pager holds no posts page, so item 1 is the videos page.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("interactionVal", "OFF").commit();
        ShoppeActivity shop = openDrawn(ShoppeActivity.class, new Intent().putExtra("counterId", 1L));
        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView videos = page(shop, ShoppeVideoFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> count(videos) == 2);
        SwipeRefreshLayout pull = shop.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is private, so it is read by reflection and called as a pull would
        // call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Marking the layout as refreshing first lets the wait below end only when the refresh
        // completes.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void leavingBeforeTheFollowIsAnsweredKeepsTheAppRunning() throws Exception {
        long userId = newUserSignedIn();
        ShoppeActivity shop = openDrawn(ShoppeActivity.class, new Intent().putExtra("counterId", 1L));
        waitFor(() -> "花漾专柜".equals(text(shop.getWindow().getDecorView(), R.id.tv_shoppe)));
        View goodsPage = page(shop, ShoppeGoodsFragment.class);
        // The follow is tapped and every screen closed while the store is locked, so the reply
        // comes after the screens are gone.
        synchronized (Store.get()) {
            goodsPage.findViewById(R.id.tv_attention).performClick();
            closeAll();
        }
        // The follow reaches the store even though its screen has closed.
        waitFor(() -> Store.get().first("follows", o -> Json.num(o, "userId") == userId) != null);
        // The pause and idle let any reply handling posted to the main thread run; the test passes
        // only if that throws nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user of one's own (its cart and follows start empty), signed in; the tap guard forgets earlier tests' taps. */
    static long newUserSignedIn() throws Exception {
        // The config's new-user template is copied, so adding a name does not change it for later
        // users.
        JsonObject user = Store.get().config().getAsJsonObject("newUser").deepCopy();
        user.addProperty("name", "逛店的人");
        // The store assigns the id of each added user, so every test signs in as a user of its
        // own.
        long userId = Json.num(Store.get().add("users", user), "id");
        signIn(userId);
        forgetTaps();
        return userId;
    }

    /** Forgets earlier tests' taps: DoubleUtils' last tap, and ButterKnife's click guard left closed by a tap whose reopening never ran. */
    static void forgetTaps() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Both fields are static, hence the null target; a last tap time of -1000 makes the next
        // tap far enough from it to count.
        last.setLong(null, -1000);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Reopening ButterKnife's shared guard lets the next @OnClick tap through.
        enabled.setBoolean(null, true);
    }

    /** The row the list lays out at this position (its taps need their adapter position). */
    static View shown(RecyclerView list, int position) {
        // Measures 1080 wide and at most 1920 high, then lays out, so the layout manager has
        // placed the rows; a position not laid out gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The sort bar drops its popup 10 ms after a box is checked. */
    private static void dropDown() {
        // 50 ms covers the 10 ms delay before the popup shows; the assertion fails the test if
        // none has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(popup().isShowing());
    }

    /**
     * Opens the screen and lets it draw its first frames (attaching its pages) before the stand-in answers it, as a
     * device does before a reply comes: meanwhile the stand-in's handlers wait for the store.
     */
    static <T extends android.app.Activity> T openDrawn(Class<T> screen, Intent intent) {
        // While the monitor is held, the server's handlers wait, so the 100 ms idle draws the
        // screen before any reply.
        synchronized (Store.get()) {
            T opened = open(screen, intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return opened;
        }
    }

    private static View page(ShoppeActivity shop, Class<? extends Fragment> type) throws Exception {
        // Fragments attach asynchronously, so this waits until one of the type has a view.
        waitFor(() -> find(shop, type) != null);
        return find(shop, type);
    }

    private static View find(ShoppeActivity shop, Class<? extends Fragment> type) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static PopupWindow popup() {
        // Only the most recently shown popup is returned, so callers read it just after dropDown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
