package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.renrevel.R;
import com.renrevel.shoppe.entities.FloorInfo;
import com.renrevel.shoppe.view.ChaneseAllMapView;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a counter on the mall map — its floors, its shop on the floor's map, and the map screen of a pickup counter. */
@RunWith(RobolectricTestRunner.class)
public class ShoppeGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        start();
        ShoppeActivityTest.forgetTaps();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void guideShowsTheCounterOnItsFloor() throws Exception {
        ShoppeGuideActivity guide = open(ShoppeGuideActivity.class, new Intent().putExtra("counterId", 1L));
        RecyclerView floors = guide.findViewById(R.id.recyclerView);
        waitFor(() -> adapterData(floors).size() == 2);
        assertEquals("1F", text(ShoppeActivityTest.shown(floors, 0), R.id.tv_floor));
        assertTrue(adapterData(floors).get(0).isChecked());
        // the floor's map comes in, with the counter's shop on it picked
        View card = guide.findViewById(R.id.cl_detail);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("花漾专柜", text(card, R.id.tv_shoppe));
        assertEquals("静安广场购物中心  ( 静安广场)  1F", text(card, R.id.tv_market));
        card.performClick();
        Intent storefront = shadowOf(guide).getNextStartedActivity();
        assertEquals(ShoppeActivity.class.getName(), storefront.getComponent().getClassName());
        assertEquals(1L, storefront.getLongExtra("counterId", 0));

        // 2F has no shops: no map
        ShoppeActivityTest.shown(floors, 1).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(adapterData(floors).get(1).isChecked());
    }

    @Test
    public void mapScreenShowsThePlaceItIsGiven() {
        MapViewActivity map = open(MapViewActivity.class, new Intent().putExtra("title", "专柜地址")
                .putExtra("longitude", "121.4455").putExtra("latitude", "31.2235"));
        assertEquals("专柜地址", text(map.getWindow().getDecorView(), R.id.title));
        map.findViewById(R.id.back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void aMapThatDoesNotComeShowsTheFailedViewAndRetryLoadsIt() throws Exception {
        // a counter in a mall branch that the map server does not know yet
        long branchId = Store.get().nextId("branches");
        JsonObject counter = Store.get().add("counters", Json.obj("name", "新开专柜", "branchId", branchId, "floor", 1));
        Store.get().add("floors", Json.obj("branchId", branchId, "floor", 1));
        try {
            ShoppeGuideActivity guide = open(ShoppeGuideActivity.class, new Intent().putExtra("counterId", Json.num(counter, "id")));
            View loading = guide.findViewById(R.id.loading_view);
            // the failed state: the progress part gone, the loading view still up
            waitFor(() -> loading.getVisibility() == View.VISIBLE
                    && loading.findViewById(R.id.rl_progress_bar).getVisibility() == View.GONE);
            Store.get().add("branches", Json.obj("id", branchId, "name", "新馆"));
            loading.findViewById(R.id.reload_tv).performClick();
            waitFor(() -> loading.getVisibility() == View.GONE);
        } finally {
            Store.get().remove("counters", c -> c == counter);
            Store.get().remove("floors", f -> Json.num(f, "branchId") == branchId);
            Store.get().remove("branches", b -> Json.num(b, "id") == branchId);
        }
    }

    @Test
    public void aStraightDragPansTheMapAndOnlyATapPicksAShop() throws Exception {
        // a second shop on the counter's floor, below the first one
        JsonObject below = Store.get().add("counters", Json.obj("name", "楼下专柜", "branchId", 1, "floor", 1,
                "mapRect", Json.GSON.toJsonTree(new int[]{40, 140, 140, 40})));
        try {
            ShoppeGuideActivity guide = open(ShoppeGuideActivity.class, new Intent().putExtra("counterId", 1L));
            View card = guide.findViewById(R.id.cl_detail);
            waitFor(() -> card.getVisibility() == View.VISIBLE);
            ChaneseAllMapView map = guide.findViewById(R.id.chaneseAllMapView);
            float top = map.getMatrixTranslateY();
            // straight up from the first shop: the map follows
            touch(map, 110, 85, 0, -200);
            assertEquals(top - 200, map.getMatrixTranslateY(), 0.5f);
            // straight across, starting on the shop below: the map follows, and nothing is picked
            float left = map.getMatrixTranslateX();
            touch(map, 110, 160, 150, 0);
            assertEquals(left + 150, map.getMatrixTranslateX(), 0.5f);
            assertEquals("花漾专柜", text(card, R.id.tv_shoppe));
            // a tap on it picks it
            touch(map, 110, 160, 0, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
            assertEquals("楼下专柜", text(card, R.id.tv_shoppe));
        } finally {
            Store.get().remove("counters", c -> c == below);
        }
    }

    /** Puts a finger on this point of the map (in the map's own units), moves it by dx, dy pixels in five steps and lifts it. */
    private static void touch(ChaneseAllMapView map, float mapX, float mapY, int dx, int dy) {
        float x = mapX * map.getMatrixScaleX() + map.getMatrixTranslateX();
        float y = mapY * map.getMatrixScaleX() + map.getMatrixTranslateY();
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 5f, y + dy * step / 5f, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @SuppressWarnings("unchecked")
    private static List<FloorInfo> adapterData(RecyclerView list) {
        return ((BaseQuickAdapter<FloorInfo, ?>) list.getAdapter()).getData();
    }
}
