/*
 * Submits after-sales applications through OrderServiceActivity and checks them in the store and
 * on OrderServiceDetailActivity. Each test signs in a fresh user and copies seed order 2 under new
 * codes, so a record found by order code can only be that test's own. apply fills and sends the
 * form. The intent it starts, or the one the after-sales tab's card starts, is then opened as the
 * detail screen. close runs closeAll after every test so no screen outlives its test.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for after-sales on a received item (the order card's "申请售后", extras
 * goods and state) and its progress (the card's "售后进度").
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSalesTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Opens the apply screen with the extras the order card passes: the goods of the order's first
     * row and state "40". It checks radbtn2 and handle2, writes a feedback text and presses apply.
     * The screen is returned so the caller can wait for what it starts or check that it stayed
     * open.
     */
    private Activity apply(JsonObject order) {
        Activity screen = AppTestSupport.open(OrderServiceActivity.class, new Intent()
                .putExtra("goods", OrderTestSupport.goodsOf(order)).putExtra("state", "40"));
        ((RadioButton) screen.findViewById(R.id.radbtn2)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.handle2)).setChecked(true);
        ((EditText) screen.findViewById(R.id.feedback_edt)).setText("颜色和图片不一样");
        screen.findViewById(R.id.apply).performClick();
        return screen;
    }

    @Test
    public void appliesAndShowsTheProgress() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(2);
        Activity screen = apply(order);
        Intent progress = OrderTestSupport.waitForStart(screen);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // radbtn2 is expected to be stored as reason "商品与描述不符" and handle2 as type 2, which the
        // detail screen shows as "换货".
        JsonObject record = Store.get().first("afterSales", o -> Json.str(order, "orderCode").equals(Json.str(o, "orderCode")));
        assertEquals("商品与描述不符", Json.str(record, "reason"));
        assertEquals(2, Json.num(record, "type"));

        // Robolectric only records a started activity, so the recorded intent is opened here as a
        // real detail screen.
        Activity detail = AppTestSupport.open(OrderServiceDetailActivity.class, progress);
        // The detail loads its data after opening; once the reason shows, the other fields are
        // read without waiting.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.reason).equals("商品与描述不符"));
        assertEquals("换货", text(detail.getWindow().getDecorView(), R.id.type));
        assertEquals("颜色和图片不一样", text(detail.getWindow().getDecorView(), R.id.content));
        assertEquals("客服处理中", text(detail.getWindow().getDecorView(), R.id.handleResult));
    }

    /** 售后进度 on a card of the 售后 tab opens the progress of that order's item. */
    @Test
    public void theAfterSalesCardShowsTheProgress() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(2);
        OrderTestSupport.waitForStart(apply(order));
        order.addProperty("status", 60); // the counter has taken the case
        // Opens the order list on tab index 5, passed under the extra key "postion".
        OrderActivity orders = AppTestSupport.open(OrderActivity.class, new Intent().putExtra("postion", 5));
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.viewpager)).getAdapter()).getItem(5);
        // Waits for the tab's view to exist and for its list to hold exactly one card, the order
        // just applied for.
        waitFor(() -> tab.getView() != null && ((RecyclerView) tab.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        // The progress button is found through the parent of order_pay rather than on the card
        // itself.
        View card = AppTestSupport.rowOf(tab.getView().findViewById(R.id.recyclerview), 0);
        ((View) card.findViewById(R.id.order_pay).getParent()).findViewById(R.id.order_progress).performClick();

        Activity detail = AppTestSupport.open(OrderServiceDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.reason).equals("商品与描述不符"));
    }

    @Test
    public void anItemCanBeAppliedForOnce() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(2);
        // Set on the object before apply, so the goods extra that goodsOf builds from it carries
        // afterSaleStatus 1.
        order.getAsJsonArray("orderGoods").get(0).getAsJsonObject().addProperty("afterSaleStatus", 1);
        Activity screen = apply(order);
        waitFor(() -> "该商品已申请售后".equals(ShadowToast.getTextOfLatestToast()));
        // A refused application leaves the screen open.
        assertTrue(!screen.isFinishing());
    }
}
