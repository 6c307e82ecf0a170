/*
 * Robolectric tests of the search screen and its results screen against the store behind
 * StandInServer. Search history lives in the "search" preferences as a comma-terminated keyword
 * list, newest first, and is cleared before each test. Results load asynchronously, so each check
 * waits with waitFor after finding a page's list through its fragment. Two tests hold the Store
 * monitor to keep replies back. This lets a pause or a sort change come first, and shows that late
 * or stale replies do not corrupt what the lists show.
 */
package com.renrevel.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.AppTestSupport.Replies;
import com.renrevel.R;
import com.renrevel.search.entities.SearchResultShoppeResponse;
import com.renrevel.search.entities.SkuListBaseResponse;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.renrevel.standin.Json;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by keyword (hot words, suggestions, history, goods and counters), and a category's or brand's goods. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before the history is cleared, on each test.
        start();
        history().edit().clear().commit();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void searchBoxOffersHotWordsSuggestionsAndHistory() throws Exception {
        // Seeds one past search, in the same trailing-comma format the screen writes.
        history().edit().putString("keyword", "口红,").commit();
        SeachActivity box = open(SeachActivity.class, new Intent());
        ViewGroup hot = box.findViewById(R.id.hot_layout);
        // Hot words arrive asynchronously; more than one child means the list has been filled.
        waitFor(() -> hot.getChildCount() > 1);
        // the default hot word first, then the most searched
        assertEquals("面霜", label(hot.getChildAt(0)));
        assertEquals("精华", label(hot.getChildAt(1)));
        ViewGroup past = box.findViewById(R.id.history_layout);
        assertEquals("口红", label(past.getChildAt(0)));

        EditText edit = box.findViewById(R.id.search_edit);
        edit.setText("面霜");
        ListView suggestions = box.findViewById(R.id.suggest_list);
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("保湿面霜 50ml", suggestions.getAdapter().getItem(0));
        assertEquals("保湿面霜 100ml", suggestions.getAdapter().getItem(1));
        // Position 1 selects the second suggestion, "保湿面霜 100ml", which becomes the keyword of the
        // result screen.
        suggestions.performItemClick(null, 1, 1);
        Intent result = shadowOf(box).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("保湿面霜 100ml", result.getStringExtra("keyword"));
        // Across these tests, "from" 0 goes with a keyword, 1 with a category id and 2 with a
        // brand id.
        assertEquals(0, result.getIntExtra("from", -1));

        // an emptied box hides them; 清空 forgets the history
        edit.setText("");
        // No wait is needed: hiding the suggestions happens as the text changes.
        assertEquals(View.GONE, suggestions.getVisibility());
        box.findViewById(R.id.clear_history).performClick();
        assertEquals(0, past.getChildCount());
        assertEquals(View.GONE, box.findViewById(R.id.history_title_layout).getVisibility());
    }

    @Test
    public void keywordSearchListsGoodsAndCountersAndKeepsHistory() throws Exception {
        // Records the keyword's search count before searching (0 if it has no hot-word row), so
        // the later check shows the search raised it.
        long searched = Store.get().by("hotWords", "word", "面霜") == null ? 0 : Json.num(Store.get().by("hotWords", "word", "面霜"), "count");
        SearchResultActivity screen = open(SearchResultActivity.class, new Intent().putExtra("from", 0).putExtra("keyword", "面霜"));
        assertEquals("面霜", ((TextView) screen.findViewById(R.id.search_edt)).getText().toString());
        RecyclerView goods = list(screen, SearchResultGoodsFragment.class);
        waitFor(() -> count(goods) == 5);
        assertEquals("保湿面霜 50ml", text(rowOf(goods, 0), R.id.tvSubCounterName));
        assertEquals("3家专柜在售", text(rowOf(goods, 0), R.id.tv_shoppe_count));
        // The new keyword is saved as "面霜,", replacing nothing since setup cleared the history.
        assertEquals("面霜,", history().getString("keyword", null));
        assertTrue(Json.num(Store.get().by("hotWords", "word", "面霜"), "count") > searched);

        // 价格, tapped once: the dearest first
        goods.getRootView().findViewById(R.id.price).performClick();
        // One tap on price puts the dearest good first; waiting for that row shows the re-sorted
        // page has arrived.
        waitFor(() -> "保湿面霜 100ml".equals(text(rowOf(goods, 0), R.id.tvSubCounterName)));
        assertTrue(text(rowOf(goods, 3), R.id.tvBuyPrice).contains("95.00"));
        rowOf(goods, 3).performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), product.getComponent().getClassName());
        // The fourth row after sorting is the good with id 4, priced 95.00.
        assertEquals(4L, product.getLongExtra("id", 0));

        // 专柜: the counters selling it, each with its goods
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Selecting pager item 1 shows the counters page, whose list is found once its fragment
        // has a view.
        RecyclerView counters = list(screen, SearchResultShoppeFragment.class);
        waitFor(() -> count(counters) == 3);
        View first = rowOf(counters, 0);
        assertTrue(text(first, R.id.tv_shoppe).startsWith("花漾专柜"));
        // The first counter row lists its two matching goods inline.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.ll_goods)).getChildCount());
        first.performClick();
        Intent storefront = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoppeActivity.class.getName(), storefront.getComponent().getClassName());
        assertEquals(1L, storefront.getLongExtra("counterId", 0));
    }

    @Test
    public void categoryAndBrandListTheirGoods() throws Exception {
        SearchResultActivity category = open(SearchResultActivity.class,
                new Intent().putExtra("from", 1).putExtra("id", 11L).putExtra("title", "面部护理"));
        assertEquals("面部护理", ((TextView) category.findViewById(R.id.search_edt)).getText().toString());
        RecyclerView goods = list(category, SearchResultGoodsFragment.class);
        // 面部护理 holds 面霜 and 精华
        waitFor(() -> count(goods) == 6);
        assertEquals("修护精华 30ml", text(rowOf(goods, 1), R.id.tvSubCounterName));
        category.findViewById(R.id.back).performClick();
        // The back button finishes the screen instead of leaving it open.
        assertTrue(category.isFinishing());

        // a brand with no goods on sale: an empty list
        SearchResultActivity brand = open(SearchResultActivity.class,
                new Intent().putExtra("from", 2).putExtra("id", 2L).putExtra("title", "滨江"));
        RecyclerView none = list(brand, SearchResultGoodsFragment.class);
        // The loading view sits two levels above the list, beside it in the page layout.
        View loading = ((View) none.getParent().getParent()).findViewById(R.id.loading_view);
        // An empty list alone cannot tell "no goods" from "still loading", so the test waits for
        // loading to end first.
        waitFor(() -> loading.getVisibility() == View.GONE);
        // The history check that follows shows both titles saved, newest first: the brand before
        // the category.
        assertEquals(0, count(none));
        // the counters page searches the title, and keeps it as a search
        assertEquals("滨江,面部护理,", history().getString("keyword", null));
    }

    @Test
    public void resultsAnsweredWhileAwayShowOnReturn() throws Exception {
        // Replies counts the SkuListBaseResponse events posted, whether or not the screen is
        // showing.
        Replies replies = new Replies(SkuListBaseResponse.class);
        EventBus.getDefault().register(replies);
        ActivityController<SearchResultActivity> c = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("from", 0).putExtra("keyword", "面霜"));
        try {
            // the user leaves before the goods come back (the stand-in waits for its store until then)
            synchronized (Store.get()) {
                // setup() creates, starts and resumes the screen. The 100 ms idle lets it send its
                // request, and it is paused before the lock is released, so the reply can only
                // arrive while paused.
                c.setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                c.pause();
            }
            // The reply has now been posted to a paused screen.
            waitFor(() -> replies.count > 0);
            c.resume();
            RecyclerView goods = list(c.get(), SearchResultGoodsFragment.class);
            // Five goods after resuming show the reply was kept and applied on return, not
            // dropped.
            waitFor(() -> count(goods) == 5);
        } finally {
            EventBus.getDefault().unregister(replies);
            // Runs even when a wait fails, so the screen is torn down and its EventBus
            // subscriptions with it.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aSortChangeShowsOnlyTheNewSortsFirstPage() throws Exception {
        // 21 goods named 排序霜, each at a counter of its own: a page of 20 and one more, of goods and of counters
        List<Long> counterIds = new ArrayList<>();
        // Sale price i makes "排序霜 21" the dearest good, and counter 21 the one selling it.
        for (int i = 1; i <= 21; i++) {
            // The id the store assigns to each new counter is kept so the rows can be removed
            // afterwards.
            long counterId = Json.num(Store.get().add("counters", Json.obj("name", "排序专柜" + i, "branchId", 1, "floor", 1)), "id");
            counterIds.add(counterId);
            Store.get().add("counterSkus", Json.obj("skuId", 9000 + i, "counterId", counterId, "goodsName", "排序霜 " + i,
                    "imageUrl", "https://images.example/p1.png", "salePrice", i, "linePrice", i, "status", 1));
        }
        Replies goodsReplies = new Replies(SkuListBaseResponse.class);
        Replies counterReplies = new Replies(SearchResultShoppeResponse.class);
        try {
            SearchResultActivity screen = open(SearchResultActivity.class, new Intent().putExtra("from", 0).putExtra("keyword", "排序霜"));
            RecyclerView goods = list(screen, SearchResultGoodsFragment.class);
            RecyclerView counters = list(screen, SearchResultShoppeFragment.class);
            // 21 matches fill exactly one page of 20 per list, leaving one item for page 2.
            waitFor(() -> count(goods) == 20 && count(counters) == 20);
            // Registered only after the first pages, so the counts below cover just the page-2 and
            // re-sort replies.
            EventBus.getDefault().register(goodsReplies);
            EventBus.getDefault().register(counterReplies);
            // each list asks for page 2, and the user taps 价格 before it comes back
            synchronized (Store.get()) {
                // Reaching position 20, one past the loaded items, is how each list is made to ask
                // for page 2; the idle lets those requests go out.
                rowOf(goods, 20);
                rowOf(counters, 20);
                shadowOf(Looper.getMainLooper()).idle();
                // Tapping price while the store is locked leaves each list with two pending
                // requests: the old sort's page 2 and the new sort's page 1.
                page(screen, SearchResultGoodsFragment.class).findViewById(R.id.price).performClick();
                page(screen, SearchResultShoppeFragment.class).findViewById(R.id.price).performClick();
            }
            // Two replies per list: the stale page 2 and the new first page.
            waitFor(() -> goodsReplies.count == 2 && counterReplies.count == 2);
            // Still 20: the stale page 2 was not appended to the new sort's page.
            assertEquals(20, count(goods));
            // The dearest good first shows the new sort's page replaced the old list.
            assertEquals("排序霜 21", text(rowOf(goods, 0), R.id.tvSubCounterName));
            assertEquals(20, count(counters));
            assertTrue(text(rowOf(counters, 0), R.id.tv_shoppe).startsWith("排序专柜21"));
        } finally {
            EventBus.getDefault().unregister(goodsReplies);
            EventBus.getDefault().unregister(counterReplies);
            // The store is shared by later tests, so the added counters, goods and the hot word
            // recorded by searching are removed.
            Store.get().remove("counterSkus", s -> counterIds.contains(Json.num(s, "counterId")));
            Store.get().remove("counters", c -> counterIds.contains(Json.num(c, "id")));
            Store.get().remove("hotWords", w -> "排序霜".equals(Json.str(w, "word")));
        }
    }

    private static RecyclerView list(SearchResultActivity screen, Class<? extends Fragment> page) throws Exception {
        // Fragments attach asynchronously, so this waits until the page's fragment has a view.
        waitFor(() -> page(screen, page) != null);
        return page(screen, page).findViewById(R.id.search_result_listview);
    }

    private static View page(SearchResultActivity screen, Class<? extends Fragment> page) {
        // Returns the first fragment of the type that has a view, or null while none has.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // The adapter's data list, not getItemCount(), so a load-more or other extra row of
        // BaseQuickAdapter is not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String label(View tag) {
        return ((TextView) tag).getText().toString();
    }

    private static SharedPreferences history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE);
    }
}
