package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.renrevel.R;
import com.renrevel.shoppe.entities.FloorInfo;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @SuppressWarnings("unchecked")
    private static List<FloorInfo> adapterData(RecyclerView list) {
        return ((BaseQuickAdapter<FloorInfo, ?>) list.getAdapter()).getData();
    }
}
