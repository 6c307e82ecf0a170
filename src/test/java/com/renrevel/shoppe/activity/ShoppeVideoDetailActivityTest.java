/*
 * Robolectric tests of the counter video screen, each opened with the same intent() extras for
 * video 1, counter 1 and a fixed title. Both tests drive the goods panel that the cart-amount
 * button opens and read its rows through the BaseQuickAdapter data. The first test gets its setup
 * from ShoppeActivityTest.newUserSignedIn; the second calls start and forgetTaps itself before
 * opening the screen.
 */
package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Watch a counter's video and put the goods it shows in the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppeVideoDetailActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so no screen from one test is still open in the
        // next.
        closeAll();
    }

    @Test
    public void videoShowsItsGoodsAndAddsOneToTheCart() throws Exception {
        long userId = ShoppeActivityTest.newUserSignedIn();
        // Read before the screen opens, because the assertion below expects the screen to show
        // this stored count plus one.
        long seen = Json.num(Store.get().byId("playbacks", 1), "seeCount");
        ShoppeVideoDetailActivity video = open(ShoppeVideoDetailActivity.class, intent());
        View page = video.getWindow().getDecorView();
        // The counter name arriving is the sign that the detail has loaded, so the fields read
        // next are already filled.
        waitFor(() -> "花漾专柜".equals(text(page, R.id.counter_name)));
        assertEquals((seen + 1) + " 围观", text(page, R.id.counter_preson));
        // The badge's "2" matches the two goods the panel lists below.
        assertEquals("2", text(page, R.id.cart_amount));

        page.findViewById(R.id.cart_amount).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.product_list_layout).getVisibility());
        RecyclerView goods = video.findViewById(R.id.prd_list_view);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        // Row 0 is the cream; the store check at the end looks for a cart row with counterSkuId 1
        // for this user.
        View cream = rowOf(goods, 0);
        assertEquals("保湿面霜 50ml", text(cream, R.id.tvCounterName));
        cream.findViewById(R.id.tvAddCart).performClick();
        // The add finishes asynchronously, so the test waits for its success toast before it looks
        // in the store.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Store.get().first("carts", c -> Json.num(c, "userId") == userId && Json.num(c, "counterSkuId") == 1));
    }

    @Test
    public void signedOutAddingOpensLoginAndClosingEmptiesThePanel() throws Exception {
        start();
        ShoppeActivityTest.forgetTaps();
        ShoppeVideoDetailActivity video = open(ShoppeVideoDetailActivity.class, intent());
        RecyclerView goods = video.findViewById(R.id.prd_list_view);
        // Waits for the goods to load, or there would be no row 1 to tap.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == 2);
        rowOf(goods, 1).findViewById(R.id.tvAddCart).performClick();
        // Signed out, the add opens the login screen instead of adding to the cart.
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        video.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.product_list_layout).getVisibility());
        video.findViewById(R.id.cart_amount).performClick();
        // Closing the panel empties its list, so the cart button only shows this toast until the
        // goods load again.
        assertEquals("暂无商品", ShadowToast.getTextOfLatestToast());
        // the goods come again, and the cart button shows them
        waitFor(() -> ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == 2);
        video.findViewById(R.id.cart_amount).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.product_list_layout).getVisibility());
    }

    /**
     * Shared by both tests so they open the same video, counter and title.
     */
    private static Intent intent() {
        return new Intent().putExtra("videoId", 1L).putExtra("counterId", 1L).putExtra("title", "冬季护肤直播回放");
    }
}
