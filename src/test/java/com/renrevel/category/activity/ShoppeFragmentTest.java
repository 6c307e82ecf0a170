/*
 * Opens the app from its launcher intent, lets the launch page count down on the main looper,
 * switches to the 线上 tab and waits for ShoppeShoppeFragment's view. Each test then reads rows from
 * that tab's child fragments, which child finds, and checks the intents that taps start on the
 * shell. The @Before method drains the queue of started intents, so each getNextStartedActivity
 * call in a test returns only the intent from the tap before it.
 */
package com.renrevel.category.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrevel.R;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.search.activity.SearchResultActivity;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.renrevel.shoppe.activity.ShoppeGuideActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 线上 tab of the running app — counters A-Z (专柜) and the categories (品类). */
@RunWith(RobolectricTestRunner.class)
public class ShoppeFragmentTest {

    private MainActivity main;

    @Before
    public void openOnlineTab() throws Exception {
        // Starts the support with no sign-in; this tab is checked without a user.
        start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("start", true).commit();
        // The package's launch intent gives the app's launcher activity; open casts it to
        // MainActivity.
        main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the launch image counts down on the clock
        for (int i = 0; i < 100 && main.findViewById(R.id.launch_page).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        main.findViewById(R.id.layout_online).performClick();
        // The child fragment and its view appear only after the tab switch, so both are awaited.
        waitFor(() -> child(ShoppeShoppeFragment.class) != null && child(ShoppeShoppeFragment.class).getView() != null);
        // The empty loop consumes every intent that the launch queued, leaving the queue empty for
        // the tests.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before is not the tab's doing
        }
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void countersAToZOpenTheStorefrontAndTheGuide() throws Exception {
        RecyclerView list = child(ShoppeShoppeFragment.class).getView().findViewById(R.id.recyclerView);
        // The five rows mix letter headers and counters: row 0 is the B header, row 1 its counter,
        // row 2 the H header and row 3 a counter.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("B", text(rowOf(list, 0), R.id.tv_title));
        assertEquals("滨江花漾专柜", text(rowOf(list, 1), R.id.tv_counter));
        assertEquals("滨江天地购物中心 2F", text(rowOf(list, 1), R.id.tv_address));
        assertEquals("H", text(rowOf(list, 2), R.id.tv_title));
        View huayang = rowOf(list, 3);
        assertEquals("花漾专柜", text(huayang, R.id.tv_counter));

        // Each tap reads one intent from the queue. The row opens the storefront, and tv_guide
        // opens the guide, both with counterId 1.
        huayang.performClick();
        Intent storefront = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppeActivity.class.getName(), storefront.getComponent().getClassName());
        assertEquals(1L, storefront.getLongExtra("counterId", 0));
        huayang.findViewById(R.id.tv_guide).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(1L, guide.getLongExtra("counterId", 0));
    }

    @Test
    public void categoriesOpenTheirGoodsAndBrands() throws Exception {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Page 1 of the pager holds CategoryFragment, which child then finds.
        pager.setCurrentItem(1);
        waitFor(() -> child(CategoryFragment.class) != null && child(CategoryFragment.class).getView() != null);
        View page = child(CategoryFragment.class).getView();
        RecyclerView menu = page.findViewById(R.id.menuListView);
        LinearLayout modules = page.findViewById(R.id.item_layout);
        // The checks need both menu entries and all three modules of the first entry.
        waitFor(() -> menu.getAdapter().getItemCount() == 2 && modules.getChildCount() == 3);
        assertEquals("护肤", text(rowOf(menu, 0), R.id.title));
        assertEquals("彩妆", text(rowOf(menu, 1), R.id.title));
        // the banner, then 面部护理 (categories with names) and 热门品牌 (brands)
        assertEquals("面部护理", text(modules.getChildAt(1), R.id.list_title));
        RecyclerView categories = modules.getChildAt(1).findViewById(R.id.image_list);
        View cream = rowOf(categories, 0);
        assertEquals("面霜", text(cream, R.id.title));
        cream.performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), goods.getComponent().getClassName());
        // A category tap sends from 1 with the category's id and title. The brand tap below sends
        // from 2 with the brand's id.
        assertEquals(1, goods.getIntExtra("from", -1));
        assertEquals(111L, goods.getLongExtra("id", 0));
        assertEquals("面霜", goods.getStringExtra("title"));

        RecyclerView brands = modules.getChildAt(2).findViewById(R.id.image_list);
        // Row 1 of the brand module, whose id is 2.
        rowOf(brands, 1).performClick();
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(2, brand.getIntExtra("from", -1));
        assertEquals(2L, brand.getLongExtra("id", 0));

        // the other menu entry shows its own modules
        rowOf(menu, 1).findViewById(R.id.main_layout).performClick();
        assertEquals("唇部", text(modules.getChildAt(0), R.id.list_title));
    }

    private Fragment child(Class<? extends Fragment> type) {
        // Only a ShoppeFragment whose view exists is searched; this helper looks in its child
        // fragment manager, not in the shell's.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShoppeFragment && tab.getView() != null) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }
}
