/*
 * Checks the order screens against copies of seed orders whose roles the tests fix. Seed 1 is
 * unpaid and listed on tab 1, and seed 3 awaits shipment and has no tracking. Seed 4 is shipped,
 * listed on tab 3 and has two tracking steps, and seed 2 can be deleted. listOnTab opens
 * OrderActivity on a tab and returns the list the user sees, and openDetail opens
 * OrderDetailActivity by order code; each waits for loaded data before the test asserts. State
 * changes are read back from the copied order objects.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.standin.Json;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My orders by status (OrderActivity as the Mine page opens it, extra "postion"), an
 * order's detail, cancel / delete / confirm receipt / urge, and tracking a shipment.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Set by listOnTab and read by visibleList, so visibleList only works once listOnTab has
     * opened the screen.
     */
    private OrderActivity orders;

    /**
     * Asserts that the pager starts on the requested tab, then polls until the visible tab has a
     * list with at least one card; a tab that stays empty never satisfies the wait.
     */
    private RecyclerView listOnTab(int position) throws Exception {
        orders = AppTestSupport.open(OrderActivity.class, new Intent().putExtra("postion", position));
        assertEquals(position, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array lets the lambda hand the found list out.
        waitFor(() -> (list[0] = visibleList()) != null && list[0].getAdapter().getItemCount() > 0);
        return list[0];
    }

    /** The list of the tab the user sees. */
    private RecyclerView visibleList() {
        // A pager keeps neighbouring tab fragments alive, so having a view is not enough. The
        // user-visible hint picks the shown tab, and null is returned while none has a view yet.
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    /**
     * The empty "state" extra is passed as shown; the wait on orderId matching the code ensures
     * the detail has loaded this order.
     */
    private OrderDetailActivity openDetail(JsonObject order) throws Exception {
        OrderDetailActivity detail = AppTestSupport.open(OrderDetailActivity.class, new Intent()
                .putExtra("orderCode", Json.str(order, "orderCode")).putExtra("state", ""));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.orderId).equals(Json.str(order, "orderCode")));
        return detail;
    }

    @Test
    public void theToPayTabListsTheUnpaidOrders() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject unpaid = OrderTestSupport.copyOrder(1);
        // A seed-3 copy is added so that a count of 1 proves tab 1 leaves it out.
        OrderTestSupport.copyOrder(3);
        RecyclerView list = listOnTab(1);

        assertEquals(1, list.getAdapter().getItemCount());
        View card = AppTestSupport.rowOf(list, 0);
        assertEquals("待付款", text(card, R.id.orderState));
        assertEquals("合计：¥99.00", text(card, R.id.totalCost));
        // The expected text is built from the order's createDate millis with the card's pattern,
        // so it holds for any seed date in the default time zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(Json.num(unpaid, "createDate"))), text(card, R.id.orderCreateTime));
        assertEquals(View.VISIBLE, card.findViewById(R.id.order_pay).getVisibility());
    }

    @Test
    public void theDetailShowsTheOrder() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(3);
        View screen = openDetail(order).getWindow().getDecorView();

        assertEquals("待发货", text(screen, R.id.orderStateTop));
        assertEquals("上海市 上海市 静安区 南京西路1号", text(screen, R.id.address));
        assertEquals("支付宝支付", text(screen, R.id.payType));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Json.num(order, "createDate"))), text(screen, R.id.createTime));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.order_fast).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.goods_list)).getChildCount());
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItAndTheDetail() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(1);
        OrderDetailActivity detail = openDetail(order);

        // tap idles a second first, since the screens ignore taps in quick succession; the cancel
        // then asks for confirmation in a dialog.
        OrderTestSupport.tap(detail.findViewById(R.id.order_cancel));
        OrderTestSupport.clickInLatestDialog("确定");
        waitFor(detail::isFinishing);
        // After cancelling, the copied order is expected to reach status 50.
        assertEquals(50, Json.num(order, "status"));
    }

    @Test
    public void confirmingReceiptFinishesTheOrderAndTheListReloads() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(4);
        RecyclerView list = listOnTab(3);
        View card = AppTestSupport.rowOf(list, 0);

        // The card's confirm button is clicked directly, and the confirmation dialog follows.
        card.findViewById(R.id.order_confirm).performClick();
        OrderTestSupport.clickInLatestDialog("确定");
        waitFor(() -> "确定收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, Json.num(order, "status"));
        // The list reloads and the card leaves tab 3, so the count drops to 0.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void urgingAndDeletingFromTheList() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject toSend = OrderTestSupport.copyOrder(3);
        JsonObject done = OrderTestSupport.copyOrder(2);
        RecyclerView list = listOnTab(0);
        // Tab 0 lists both copies; the steps below expect the seed-3 copy in row 0 and the seed-2
        // copy in row 1.
        assertEquals(2, list.getAdapter().getItemCount());

        AppTestSupport.rowOf(list, 0).findViewById(R.id.order_fast).performClick();
        waitFor(() -> "已提醒卖家尽快发货".equals(ShadowToast.getTextOfLatestToast()));
        // Urging is recorded as an urged flag on the order.
        assertTrue(Json.bool(toSend, "urged"));

        AppTestSupport.rowOf(list, 1).findViewById(R.id.order_delete).performClick();
        OrderTestSupport.clickInLatestDialog("确定");
        // Deleting drops the seed-2 card, leaving only the seed-3 copy.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Json.bool(done, "deleted"));
    }

    @Test
    public void tracksAShipment() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(4);
        Activity express = AppTestSupport.open(OrderExpressActivity.class, new Intent().putExtra("orderCode", Json.str(order, "orderCode")));
        RecyclerView steps = express.findViewById(R.id.recyclerview);
        // Waiting for the adapter gives the screen time to load the tracking before the fields are
        // read.
        waitFor(() -> steps.getAdapter() != null);

        assertEquals("中通快递", text(express.getWindow().getDecorView(), R.id.express_name));
        assertEquals("运输中", text(express.getWindow().getDecorView(), R.id.express_state));
        assertEquals(2, steps.getAdapter().getItemCount());
        assertEquals("快件已到达上海静安网点", text(AppTestSupport.rowOf(steps, 0), R.id.express_context));
    }

    @Test
    public void anOrderNotShippedHasNoTracking() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(3);
        Activity express = AppTestSupport.open(OrderExpressActivity.class, new Intent().putExtra("orderCode", Json.str(order, "orderCode")));
        View noData = express.findViewById(R.id.no_data);
        // For an order with no tracking, no_data shows and the data layout stays gone.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, express.findViewById(R.id.data_info_layout).getVisibility());
    }
}
