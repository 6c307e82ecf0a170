/*
 * Exercises the favourites screen for a new signed-in user whose favourites are seeded in the
 * Store as collections records keyed by counter-SKU id and date. Tests open the screen with an
 * empty Intent and wait for the list adapter, counting rows plus one footer. They then tap rows or
 * row buttons and check both the screen and the Store. Together they cover opening a product,
 * adding to the cart and unfavouriting. They also cover the empty view on first load and after a
 * resume, and the toast shown when the list request is refused for lack of a signed-in user.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.login.activity.AccountTestSupport.nextStarted;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.login.activity.AccountTestSupport.prefs;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.mine.activity.MineTestSupport.favourite;
import static com.renrevel.mine.activity.MineTestSupport.row;
import static com.renrevel.mine.activity.MineTestSupport.signedInUser;
import static com.renrevel.mine.activity.MineTestSupport.text;
import static com.renrevel.mine.activity.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The favourites, as the mine tab opens them (no extras). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void unfavouriteRemovesTheRowAndAddToCartFillsTheCart() throws Exception {
        long userId = signedInUser();
        // SKU 2 is favourited a day after SKU 1, so it lists first.
        favourite(userId, 1, "2024-01-02 10:00:00");
        favourite(userId, 2, "2024-01-03 10:00:00");
        FavoritesActivity favourites = open(FavoritesActivity.class, new Intent());
        ListView list = favourites.findViewById(R.id.favorites_lv);
        // Two favourites plus the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 1);

        View latest = row(list, 0);
        assertEquals("修护精华 30ml", text(latest, R.id.product_name));
        assertEquals("259.00", text(latest, R.id.product_price));
        assertEquals("静安广场", text(latest, R.id.branchname));
        // Tapping a row starts the product page with the row's counter-SKU id under the extra
        // "id", 2 for this newest row.
        list.performItemClick(latest, 0, 0);
        Intent detail = nextStarted(favourites);
        assertEquals(ProductdetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("id", 0));

        // row(list, 1) is a fresh view from getView, yet its order button still runs the listener
        // the adapter binds; this adds SKU 1 to the cart.
        row(list, 1).findViewById(R.id.order).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart record must belong to this user and carry counter-SKU 1.
        assertNotNull(Store.get().first("carts", o -> Json.num(o, "userId") == userId && Json.num(o, "counterSkuId") == 1));

        // Unfavouriting the SKU 2 row leaves SKU 1's row, which moves up to position 0.
        row(list, 0).findViewById(R.id.cancel).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertEquals("保湿面霜 50ml", text(row(list, 0), R.id.product_name));
        // The removal reaches the Store's collections, leaving one.
        assertEquals(1, Store.get().ofUser("collections", userId).size());
    }

    @Test
    public void noFavouritesShowsTheEmptyView() throws Exception {
        signedInUser();
        FavoritesActivity favourites = open(FavoritesActivity.class, new Intent());
        // With no favourites the empty layout replaces the list.
        waitFor(() -> favourites.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favourites.findViewById(R.id.favorites_lv).getVisibility());
    }

    @Test
    public void aReturnAfterTheLastFavouriteWentElsewhereShowsTheEmptyView() throws Exception {
        long userId = signedInUser();
        favourite(userId, 1, "2024-01-02 10:00:00");
        // Built with a controller rather than open so the test can pause and resume the same
        // activity; setup takes it through create, start and resume.
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class, new Intent()).setup();
        ListView list = controller.get().findViewById(R.id.favorites_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);

        controller.pause();
        // The last favourite disappears from the Store while the screen is paused, as if removed
        // on another screen.
        Store.get().remove("collections", o -> Json.num(o, "userId") == userId);
        controller.resume();
        // Only a reload on resume can notice the removal, so the empty layout showing proves the
        // screen fetched again.
        waitFor(() -> controller.get().findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // This controller's activity is taken through to destroy by the test itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefusedListShowsTheServerMessage() throws Exception {
        start();
        // Removing the stored token, secret and user id leaves the request without a signed-in
        // user, so it is refused.
        prefs().edit().remove("token").remove("secret").remove("userId").commit();
        FavoritesActivity favourites = open(FavoritesActivity.class, new Intent());
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The loading view is hidden even when the list request fails.
        assertEquals(View.GONE, favourites.findViewById(R.id.loading_view).getVisibility());
    }
}
