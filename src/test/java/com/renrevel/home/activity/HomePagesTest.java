/*
 * Robolectric tests that open the market-news list and the template pages a module action leads
 * to, and check what each page shows and what a tap starts. Every screen is launched through open,
 * which builds it with Robolectric, keeps its controller in opened for close to tear down, and
 * idles the main looper through HomeFragmentTest.idle. Template pages are never started straight
 * from a hand-made Intent. Instead, routed passes a BaseType action to TemplateRouter.openTemplate
 * from a bare host Activity and reuses the Intent the router would have started, so routing is
 * exercised too. Page data comes from Store, served through StandInServer, and waitFor polls until
 * the asynchronous answers reach the views.
 */
package com.renrevel.home.activity;

import static com.renrevel.home.activity.HomeFragmentTest.items;
import static com.renrevel.home.activity.HomeFragmentTest.prefs;
import static com.renrevel.home.activity.HomeFragmentTest.row;
import static com.renrevel.home.activity.HomeFragmentTest.text;
import static com.renrevel.home.activity.HomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.standin.Json;
import com.renrevel.standin.StandInServer;
import com.renrevel.standin.Store;
import com.renrevel.utils.TemplateRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Market news and the campaign / template pages a module opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * Every controller opened during a test, in launch order, including the bare host activities
     * that routed creates; close pauses, stops and destroys each of them.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void start() {
        // Started before the SDKs and before any screen opens, so the requests a page sends on
        // creation find the server up.
        StandInServer.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        // what the start leaves from the stand-in's settings (user/systemConfigInfo)
        prefs().edit().putString("real_h5_url", "https://m.storefront.example")
                .putString("total_mould_url", "/#/mould/").commit();
    }

    @After
    public void close() {
        // setup() leaves each activity resumed, so pause, stop, destroy walks it down in lifecycle
        // order; the host activities from routed are closed the same way.
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        // delivers what EventBus queued for the main thread before the test ends (a queued delivery
        // the end of the test drops would hold back every later one in this JVM)
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsListOpensFromTheTickerNewsAndRoutesATap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageListNewActivity.class);
        intent.putExtra("newsId", 2L);
        // newsId 2 is the tapped ticker item; the list is expected to start from it and hold
        // exactly two rows.
        HomePageListNewActivity news = open(HomePageListNewActivity.class, intent);
        RecyclerView list = news.findViewById(R.id.list_news);
        // The adapter fills asynchronously, so its count is polled rather than read straight after
        // setup.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // from the tapped news on, newest first
        assertEquals("修护精华限时九折", text(row(list, 0), R.id.content));
        assertEquals("花漾专柜", text(row(list, 0), R.id.counter_name));
        assertEquals("花漾专柜冬季新品到店", text(row(list, 1), R.id.content));

        row(list, 0).findViewById(R.id.layout).performClick();
        // getNextStartedActivity returns the Intent Robolectric recorded instead of launching it,
        // so the detail screen never opens; the tapped row is expected to carry product id 2.
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("id", 0));
    }

    @Test
    public void templatePage1021ShowsModulesProductsAndSeedsButton() throws Exception {
        HomePage1021Activity page = open(HomePage1021Activity.class, routed(template(1021, 578, "番瓜子")));
        assertEquals("番瓜子", text(page.getWindow().getDecorView(), R.id.title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_get).getVisibility());
        RecyclerView list = page.findViewById(R.id.sku_lv);
        // The first row comes before the products, so two products mean at least three items, and
        // the product rows sit at indexes 1 and 2.
        waitFor(() -> items(list) >= 1 + 2);
        assertEquals("保湿面霜 50ml", text(row(list, 1), R.id.tvSubCounterName));
        assertEquals("修护精华 30ml", text(row(list, 2), R.id.tvSubCounterName));
    }

    @Test
    public void sharingATemplatePageToWeChatIsRecorded() throws Exception {
        // Signs in as user 2 so the share record can be matched by userId below.
        HomeFragmentTest.signIn(2);
        HomePage1021Activity page = open(HomePage1021Activity.class, routed(template(1021, 578, "番瓜子")));
        // Waits for the page's first content before opening the share sheet.
        waitFor(() -> items(page.findViewById(R.id.sku_lv)) >= 1);
        page.findViewById(R.id.share_btn).performClick();
        // The latest popup window is the share sheet the share button just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.weixin).performClick();
        assertFalse(popup.isShowing());
        // The share is recorded asynchronously, so Store is polled for one by user 2 whose shareId
        // is the template id 578 as a string and whose shareType is 6.
        waitFor(() -> Store.get().first("shares", o -> Json.num(o, "userId") == 2
                && "578".equals(Json.str(o, "shareId")) && Json.num(o, "shareType") == 6) != null);
    }

    @Test
    public void unknownTemplatePageShowsTheServerMessage() throws Exception {
        // The routed extras are opened in HomePage1021Activity; id 999 is expected to have no
        // page, so this test checks the error path: a server toast, the loading view gone, no get
        // button and an empty list.
        HomePage1021Activity page = open(HomePage1021Activity.class, routed(template(1022, 999, "活动")));
        waitFor(() -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_get).getVisibility());
        assertEquals(0, items(page.findViewById(R.id.sku_lv)));
    }

    @Test
    public void childPageShowsTheTemplateH5AndItsProducts() throws Exception {
        ChildPageActivity page = open(ChildPageActivity.class, routed(template(1020, 600, "新品速递")));
        assertEquals("新品速递", text(page.getWindow().getDecorView(), R.id.title));
        RecyclerView list = page.findViewById(R.id.sku_lv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_sku).getVisibility());
        assertEquals("修护精华 30ml", text(row(list, 0), R.id.tvSubCounterName));
        // Row 1 is expected to be product 4, so a tap on it records a detail Intent with id 4.
        row(list, 1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, next.getLongExtra("id", 0));

        // pulling the page down loads its products again, in place of the old ones
        JsonArray skuIds = Store.get().by("marketPages", "viewId", "600").getAsJsonArray("skuIds");
        // Drops the second sku from the page's record in Store, so a reload returns one product. A
        // count of exactly 1 then proves the list was replaced rather than appended to. The
        // finally block adds the sku back so later tests see the data unchanged.
        JsonElement last = skuIds.remove(1);
        try {
            View layout = page.findViewById(R.id.swipeRefresh);
            long now = SystemClock.uptimeMillis();
            // Down at y=10, moves to 300 and 600, up at 600, all at x=100 with one timestamp: a
            // 590-pixel drag down that the swipeRefresh layout is expected to treat as a pull to
            // refresh.
            int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
            for (int[] move : moves) {
                // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, in
                // that order.
                layout.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
            }
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            assertEquals("修护精华 30ml", text(row(list, 0), R.id.tvSubCounterName));
        } finally {
            skuIds.add(last);
        }
    }

    @Test
    public void h5TemplateOpensInTheWebPage() throws Exception {
        // Built by hand rather than with template, because this action carries a link and a share
        // flag instead of a template id.
        BaseType rush = new BaseType();
        rush.setTemplateType(5001);
        rush.setTemplateLink("/#/qiang");
        rush.setTitle("限时购");
        rush.setOpenShare(1);
        WebViewActivity page = open(WebViewActivity.class, routed(rush));
        assertEquals("限时购", text(page.getWindow().getDecorView(), R.id.title));
        // The share button stays hidden even though openShare is 1.
        assertEquals(View.GONE, page.findViewById(R.id.share_btn).getVisibility());
        // The loaded URL is real_h5_url, as written in start, followed directly by the template
        // link, with nothing added between them.
        assertEquals("https://m.storefront.example/#/qiang",
                ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.wb)).getUrl());
    }

    /** A module's action that opens a template page. */
    private static BaseType template(int type, long templateId, String title) {
        BaseType action = new BaseType();
        action.setTemplateType(type);
        action.setTemplateId(templateId);
        action.setTitle(title);
        return action;
    }

    /** The Intent TemplateRouter sends for this module action (from a module tap). */
    private Intent routed(BaseType action) {
        // A plain Activity acts as the host, so the router's startActivity is recorded by
        // Robolectric instead of opening a screen; it goes into opened and is closed like the
        // others.
        Activity host = open(Activity.class, new Intent());
        TemplateRouter.openTemplate(host, action);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails right here if the router started nothing for this action, rather than later on a
        // null Intent.
        assertTrue(intent != null);
        return intent;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity and makes it visible; idling afterwards
        // lets the work those callbacks posted run before the test reads any views.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        HomeFragmentTest.idle();
        return c.get();
    }
}
