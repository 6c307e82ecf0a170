/*
 * Drives the cart screen under Robolectric against the Store that the app's requests read and
 * write. Each test seeds cart lines with line, opens the screen, acts on its views, and then
 * checks both the rendered text and the stored rows. child and group bind rows straight from the
 * list's adapter instead of finding them on screen, so a wait calls them again after each change
 * rather than holding an old row. Counter totals, the freight and the settle button appear on the
 * last row of each counter, and invalid items and the empty-cart view sit in the list footer.
 */
package com.renrevel.cart.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.coupon.entities.CouponsUnusedResp;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.order.activity.OrderCommitActivity;
import com.renrevel.product.activity.CounterProductListActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static com.renrevel.order.OrderTestSupport.clickInLatestDialog;
import static com.renrevel.order.OrderTestSupport.latestPopup;
import static com.renrevel.order.OrderTestSupport.tap;
import static com.renrevel.order.OrderTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart page (CartActivity, as Mine, a storefront or a product page open it, no
 * extras), against the backend stand-in, for a new user whose cart the tests fill: counter 1 (花漾专柜)
 * with 保湿面霜 50ml and 修护精华 30ml (a team-buy SKU), counter 2 (滨江花漾专柜) with 保湿面霜 50ml at a
 * freight of 10, counter 3 (花漾保税仓) with 保湿面霜 in 50ml and 100ml, and an item no longer on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /**
     * The opened cart and its counter list; openCart sets both, and the logged-out test sets them
     * itself.
     */
    private Activity cart;
    private ExpandableListView list;

    /**
     * Runs before every test, so each test starts with a new user whose cart holds only the lines
     * it adds.
     */
    @Before
    public void signIn() throws Exception {
        AppTestSupport.start();
        OrderTestSupport.signInNewUser();
    }

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /** A line of the signed-in user's cart, as cart/add leaves it. */
    static JsonObject line(long counterSkuId, long number, int selected) {
        JsonObject sku = Store.get().byId("counterSkus", counterSkuId);
        return Store.get().add("carts", Json.obj("userId", OrderTestSupport.userId, "counterId", Json.num(sku, "counterId"),
                "counterSkuId", counterSkuId, "goodsNumber", number, "isSelected", selected));
    }

    /**
     * groups is the number of counters the seeded lines should form. Waiting for that count means
     * the cart reply has been bound before a test reads any row.
     */
    private void openCart(int groups) throws Exception {
        cart = open(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        list = cart.findViewById(R.id.expandablelist);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == groups);
    }

    /** The row of a cart line as the list binds it (the last line of a counter carries its footer). */
    private View child(int group, int child) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // With a null convertView, each call binds a new row from the adapter's current data. A
        // single-line counter's only row is therefore also its last row and carries the footer.
        return adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1, null, list);
    }

    /** The list's footer: empty cart, invalid items, recommendations. */
    private View footer() {
        // deletesTheSelectedAndTheInvalidItems keeps the returned view and waits for it to hide.
        // The last position of the flat adapter must therefore give the footer view itself, not a
        // copy.
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private View group(int group) {
        // Binds the counter header as expanded. That header holds the counter name, the freight
        // hint, the coupon entry and the counter checkbox.
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    @Test
    public void changesAQuantity() throws Exception {
        // SKU 1 costs 99, so one more unit gives a counter total of 2 × 99 = 198.
        JsonObject line = line(1, 1, 1);
        openCart(1);
        tap(child(0, 0).findViewById(R.id.btnIncrease));
        // The total is re-read through child inside the wait, because a row bound before the reply
        // would still show 99.
        waitFor(() -> text(child(0, 0), R.id.price_tv).equals("¥ 198.00"));
        assertEquals(2, Json.num(line, "goodsNumber"));
    }

    @Test
    public void aCartLeftBeforeItsReplyLoadsOnReturn() throws Exception {
        line(1, 1, 1);
        // setup() takes the activity through create, start and resume, and the immediate pause
        // leaves it paused while the cart request is still open.
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().pause();
        waitFor(() -> !controller.get().cartRequested); // the reply came while the cart was left
        // Once the reply has been handled while paused, resuming must still bind the cart; the
        // group count below checks this.
        controller.resume();
        list = controller.get().findViewById(R.id.expandablelist);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // This activity was built with Robolectric directly instead of with open, so the test runs
        // its teardown steps itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void selectsAnItemAndAWholeCounter() throws Exception {
        // Both lines are at counter 1 and start selected, for a total of 99 + 259 = 358.
        JsonObject cream = line(1, 1, 1);
        JsonObject serum = line(2, 1, 1);
        openCart(1);
        ((CheckBox) child(0, 0).findViewById(R.id.product_select)).setChecked(false);
        waitFor(() -> text(child(0, 1), R.id.price_tv).equals("¥ 259.00"));
        assertEquals(0, Json.num(cream, "isSelected"));

        ((CheckBox) group(0).findViewById(R.id.branch_select)).setChecked(true);
        waitFor(() -> text(child(0, 1), R.id.price_tv).equals("¥ 358.00"));
        assertEquals(1, Json.num(cream, "isSelected"));
        assertEquals(1, Json.num(serum, "isSelected"));
    }

    @Test
    public void changesTheSkuOfALine() throws Exception {
        // The line starts unselected. The popup shows the stock of the current SKU first (10) and
        // the 100ml SKU's stock (8) after the switch.
        JsonObject line = line(6, 1, 0); // 花漾保税仓: 保湿面霜 50ml, its 100ml in stock too
        openCart(1);
        tap(child(0, 0).findViewById(R.id.mode_select));
        View popup = latestPopup();
        ListView attributes = popup.findViewById(R.id.attribute_Lv);
        waitFor(() -> attributes.getAdapter() != null);
        assertEquals("库存: 10", ((TextView) popup.findViewById(R.id.inventoryQuantity)).getText().toString());
        // The option row is not attached to a window, so withText walks its views to find the
        // "100ml" choice.
        withText(attributes.getAdapter().getView(0, null, attributes), "100ml").performClick();
        assertEquals("库存: 8", ((TextView) popup.findViewById(R.id.inventoryQuantity)).getText().toString());
        popup.findViewById(R.id.popRedButton).performClick();
        // Confirming replaces the line's SKU in the store with SKU 7 rather than adding a second
        // line.
        waitFor(() -> Json.num(line, "counterSkuId") == 7);
        waitFor(() -> text(child(0, 0), R.id.mode_select).equals("100ml"));
    }

    @Test
    public void theSkuPopupClosesWhenConfirmedBeforeItsAttributesLoad() throws Exception {
        line(6, 1, 0);
        openCart(1);
        tap(child(0, 0).findViewById(R.id.mode_select));
        // Confirm is tapped at once, before the attributes adapter is set; the popup must close
        // even with no choice loaded.
        latestPopup().findViewById(R.id.popRedButton).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void deletesTheSelectedAndTheInvalidItems() throws Exception {
        line(1, 1, 1);
        // An off-sale line forms no counter group, so only one group is expected. It shows in the
        // footer's invalid-items section instead.
        line(5, 1, 1); // no longer on sale
        openCart(1);
        View footerFailures = footer().findViewById(R.id.cl_failure_goods);
        assertEquals(View.VISIBLE, footerFailures.getVisibility());
        tap(footer().findViewById(R.id.tv_delete_failure_goods));
        // Deleting invalid items asks for confirmation first, and the section hides only after 确定.
        clickInLatestDialog("确定");
        waitFor(() -> footerFailures.getVisibility() == View.GONE);

        ((CheckBox) cart.findViewById(R.id.edit_cart)).setChecked(true);
        tap(cart.findViewById(R.id.bottom_left_layout_edit));
        tap(cart.findViewById(R.id.tv_delete));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.get().ofUser("carts", OrderTestSupport.userId).size());
    }

    @Test
    public void movesTheSelectedItemsToFavourites() throws Exception {
        line(1, 1, 1);
        // SKU 4 belongs to counter 2, so two groups form. It starts unselected, yet both lines end
        // in favourites, so the edit-bar tap must have selected it before tv_move_collect.
        line(4, 1, 0);
        openCart(2);
        ((CheckBox) cart.findViewById(R.id.edit_cart)).setChecked(true);
        tap(cart.findViewById(R.id.bottom_left_layout_edit));
        tap(cart.findViewById(R.id.tv_move_collect));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        assertEquals(2, Store.get().ofUser("collections", OrderTestSupport.userId).size());
        assertEquals(0, Store.get().ofUser("carts", OrderTestSupport.userId).size());
    }

    @Test
    public void claimsACounterCoupon() throws Exception {
        line(1, 1, 1);
        openCart(1);
        // The coupon entry sits on counter 1's header, and the check needs it visible before
        // tapping.
        View couponEntry = group(0).findViewById(R.id.tv_coupon);
        assertEquals(View.VISIBLE, couponEntry.getVisibility());
        tap(couponEntry);
        RecyclerView coupons = latestPopup().findViewById(R.id.recycler_view);
        waitFor(() -> coupons.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) coupons.getAdapter();
        // The first coupon in the adapter data is batch B001.
        CouponsUnusedResp.DataBean first = (CouponsUnusedResp.DataBean) adapter.getData().get(0);
        assertEquals("B001", first.getBatchCode());
        rowOf(coupons, 0).findViewById(R.id.use_btn).performClick();
        // Waits on the same DataBean the adapter holds, so a claim must update that item in place
        // to status 1.
        waitFor(() -> first.getStatus() == 1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claim is stored as a userCoupons row for this user, keeping the batch code and a
        // 20.0 discount.
        JsonObject held = Store.get().first("userCoupons", c -> Json.num(c, "userId") == OrderTestSupport.userId);
        assertEquals("B001", Json.str(held, "batchCode"));
        assertEquals(20.0, Json.dec(held, "discountAmount"), 0.001);
    }

    @Test
    public void addsItemsToReachFreeShipping() throws Exception {
        // Counter 2 sells this SKU at 95 and ships free from 99, so the hint asks for 99 − 95 = 4
        // more.
        JsonObject line = line(4, 1, 1);
        openCart(1);
        assertEquals("满99元免运费，还差¥4.00", text(group(0), R.id.express_info));
        tap(group(0).findViewById(R.id.look_more));
        Intent addOn = waitForStart(cart);
        assertEquals(CounterProductListActivity.class.getName(), addOn.getComponent().getClassName());
        assertEquals(2, addOn.getLongExtra("counterId", 0));
        // The counter total is passed as a two-decimal string, not as a number.
        assertEquals("95.00", addOn.getStringExtra("totalPrice"));

        // Opens the started intent as a real activity, so the product list gets the same counterId
        // and total.
        Activity goods = open(CounterProductListActivity.class, addOn);
        RecyclerView skus = goods.findViewById(R.id.search_result_listview);
        waitFor(() -> skus.getAdapter().getItemCount() == 1);
        rowOf(skus, 0).findViewById(R.id.add_cart_tv).performClick();
        // Adding the same SKU raises the existing line to 2, so the cart shows 2 and the total is
        // 2 × 95 = 190.
        waitFor(() -> text(goods.getWindow().getDecorView(), R.id.cart_number).equals("购物车（2）"));
        assertEquals("¥190.00", text(goods.getWindow().getDecorView(), R.id.price_tv));
        assertEquals(2, Json.num(line, "goodsNumber"));
    }

    @Test
    public void settlesACounter() throws Exception {
        line(1, 1, 1);
        openCart(1);
        // With one line, the first row is also the last, so it carries the settle button.
        View footer = child(0, 0);
        // The count in brackets is the number of selected lines at the counter; with two lines and
        // one selected, it still reads 1.
        assertEquals("结算花漾(1)", text(footer, R.id.item_settle_btn));
        tap(footer.findViewById(R.id.item_settle_btn));
        Intent order = waitForStart(cart);
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getLongExtra("counterId", 0));
        // The -1 default makes sure an absent extra would fail the check, not pass as 0.
        assertEquals(0, order.getIntExtra("bondedFlag", -1));
    }

    @Test
    public void aCounterWithMoreThanItsStockIsNotSettled() throws Exception {
        // Six of SKU 4 against its stock of five; settling must stop with a toast and start
        // nothing.
        line(4, 6, 1); // the counter has 5
        openCart(1);
        tap(child(0, 0).findViewById(R.id.item_settle_btn));
        waitFor(() -> "保湿面霜 50ml 商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null because no intent was started.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void theQuantityStopsAtTheStock() throws Exception {
        // The line already holds the full stock of 5, so the increase is refused.
        JsonObject line = line(4, 5, 1);
        openCart(1);
        tap(child(0, 0).findViewById(R.id.btnIncrease));
        // Read straight after the tap with no wait, so the refusal happens without waiting for a
        // reply.
        assertEquals("最多只能购买5件", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Json.num(line, "goodsNumber"));
    }

    @Test
    public void aLoggedOutCartAsksToLogIn() throws Exception {
        // Removes the token that the @Before sign-in stored, so the screen opens logged out.
        // openCart is not used because no counter groups are expected.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().remove("token").commit();
        cart = open(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        list = cart.findViewById(R.id.expandablelist);
        waitFor(() -> text(footer(), R.id.goto_buy).equals("去登录"));
        assertEquals(View.VISIBLE, footer().findViewById(R.id.empty_cart_layuout).getVisibility());
        // Logged out, the list has no groups; only the footer's empty-cart view with its log-in
        // button is shown.
        assertTrue(list.getExpandableListAdapter().isEmpty());
    }

    /** The view showing this text inside a row that is not attached to a window. */
    static View withText(View view, String text) {
        // Matches only a TextView whose whole text equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match, or null if no
            // descendant matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
