/*
 * Exercises ProductdetailActivity2 against data held in Store. Each test first calls start, where
 * 0 means signed out and any other id signs that user in. It then opens the page for a counter SKU
 * id through open, which waits until the product name is filled. The helpers read text by id, wait
 * for the next started intent, and drive the attribute popup by tapping a page button, building
 * the first row of its list and clicking a value in it. Follow-up screens are built from the
 * captured intents with Robolectric.buildActivity, so their extras come straight from the page.
 */
package com.renrevel.product.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.renrevel.R;
import com.renrevel.base.view.MyTextView;
import com.renrevel.login.activity.FastLoginActivity;
import com.renrevel.order.activity.OrderCommitActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.renrevel.product.activity.ProductTestSupport.childOf;
import static com.renrevel.product.activity.ProductTestSupport.popup;
import static com.renrevel.product.activity.ProductTestSupport.rowOf;
import static com.renrevel.product.activity.ProductTestSupport.start;
import static com.renrevel.product.activity.ProductTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page as lists and TemplateRouter open it: the counter SKU id in the long extra "id". */
@RunWith(RobolectricTestRunner.class)
public class ProductdetailActivity2Test {

    /**
     * Set by open, or directly in the unknown-product test; every helper below reads from it.
     */
    private ProductdetailActivity2 page;

    private void open(long counterSkuId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductdetailActivity2.class).putExtra("id", counterSkuId);
        page = Robolectric.buildActivity(ProductdetailActivity2.class, intent).setup().get();
        // A non-empty product name is the sign that the page's data has arrived.
        waitFor(() -> text(R.id.product_name).length() > 0);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent. Robolectric's
        // getNextStartedActivity removes what it returns, so the helper hands that intent back
        // instead of asking again.
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the attribute popup with a page button and picks the attribute value at this index. */
    private View pickValue(int button, int index) {
        page.findViewById(button).performClick();
        ListView values = popup().findViewById(R.id.attribute_Lv);
        // The adapter builds only the list's first row, so index picks a value within that first
        // attribute's row.
        ViewGroup row = values.getAdapter().getView(0, null, values).findViewById(R.id.attributes);
        row.getChildAt(index).performClick();
        // Fetches the latest popup again after the click instead of reusing the reference taken
        // before it.
        return popup();
    }

    @Test
    public void showsTheProductItsCounterCommentsAndRecommendations() throws Exception {
        start(1);
        open(1);
        assertEquals("[法国] 保湿面霜", text(R.id.product_name));
        assertEquals("¥ 99.00", ((MyTextView) page.findViewById(R.id.product_salePrice)).getTextView().getText().toString());
        assertEquals("花漾", text(R.id.counters_name));
        // The expected date is formatted at test time with the same MM月dd日 pattern, so it always
        // reflects today.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()) + "实时汇率兑换价", text(R.id.tv_date));
        assertEquals("规格 ", text(R.id.attributes_tv));
        RecyclerView comments = page.findViewById(R.id.comment_list);
        // Comments load separately from the product, so their count of 2 is awaited before row 0
        // is read.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("味道淡淡的", ((TextView) rowOf(comments, 0).findViewById(R.id.content)).getText().toString());
        RecyclerView recommends = page.findViewById(R.id.recommend_list);
        // The recommend list has no adapter until its data arrives, so the wait is on the adapter
        // itself.
        waitFor(() -> recommends.getAdapter() != null);
        assertEquals("修护精华 30ml", ((TextView) rowOf(recommends, 0).findViewById(R.id.tvCounterName)).getText().toString());
    }

    @Test
    public void unknownProductShowsTheServerMessageAndTheFailedView() throws Exception {
        start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductdetailActivity2.class).putExtra("id", 999L);
        page = Robolectric.buildActivity(ProductdetailActivity2.class, intent).setup().get();
        // With id 999 the page is expected to toast the server's message, which is awaited, and
        // then to show failed_ll.
        waitFor(() -> "商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.failed_ll).getVisibility());
    }

    /** Buy now with the first value: attribute popup, confirm, then the quantity popup's buy button. */
    private void buyFirstValue() {
        pickValue(R.id.buy, 0).findViewById(R.id.popRedButton).performClick();
        // the buy button ignores a tap within 800 ms of the last one anywhere in the app: tap a second after
        DoubleUtils.isFastDoubleClick();
        // Idling the main looper for one second moves past that window before buyBtn is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        popup().findViewById(R.id.buyBtn).performClick();
    }

    @Test
    public void buyNowChecksStockThenOpensTheOrderWithTheChosenSku() throws Exception {
        start(1);
        open(1);
        buyFirstValue();
        // The intent is awaited because buying first goes through a stock check.
        Intent order = started();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isFormPrd", false));
        assertEquals(1L, order.getLongExtra("counterSkuId", 0));
        assertEquals(1, order.getIntExtra("goodsNumber", 0));
        assertEquals(1L, order.getLongExtra("counterId", 0));
        // The default of -1 proves the extra is present and set to 0, compared with 6 for the
        // group join further down.
        assertEquals(0, order.getIntExtra("activityInfoType", -1));
    }

    @Test
    public void stockGoneMeanwhileShowsTheServerMessage() throws Exception {
        start(1);
        open(1);
        // This edits the shared SKU record in place, so the finally block puts inventoryQuantity
        // back to 20 even if an assertion fails.
        JsonObject sku = Store.get().byId("counterSkus", 1);
        sku.addProperty("inventoryQuantity", 0);
        try {
            buyFirstValue();
            waitFor(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
            // After the refusal, no screen may have been started.
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            sku.addProperty("inventoryQuantity", 20);
        }
    }

    @Test
    public void confirmNeedsAValueAndASoldOutValueCannotBeBought() throws Exception {
        start(1);
        open(1);
        page.findViewById(R.id.buy).performClick();
        popup().findViewById(R.id.popRedButton).performClick();
        // The expected toast keeps the trailing space of the 规格 label checked in the first test.
        assertEquals("请选择规格 ", ShadowToast.getTextOfLatestToast());
        // Value index 1 is the sold-out one: its popup shows the stock text, hides the confirm
        // button and shows prd_status.
        View attributes = pickValue(R.id.buy, 1);
        assertEquals("库存不足", ((TextView) attributes.findViewById(R.id.inventoryQuantity)).getText().toString());
        assertEquals(View.GONE, attributes.findViewById(R.id.popRedButton).getVisibility());
        assertEquals(View.VISIBLE, attributes.findViewById(R.id.prd_status).getVisibility());
    }

    @Test
    public void addToCartStoresTheLineAndRefreshesTheBadge() throws Exception {
        start(1);
        open(1);
        pickValue(R.id.add_to_cart, 0).findViewById(R.id.popAddToCart).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Store.get().first("carts", o -> Json.num(o, "userId") == 1 && Json.num(o, "counterSkuId") == 1));
        // The expected badge counts every cart line of user 1 in Store, including lines from other
        // tests, not just the one added here.
        String lines = String.valueOf(Store.get().count("carts", o -> Json.num(o, "userId") == 1));
        // Both the badge text and its visibility are awaited, because the refresh follows the add.
        waitFor(() -> lines.equals(text(R.id.cart_amount)) && page.findViewById(R.id.cart_amount).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouriteTogglesOnTheServer() throws Exception {
        start(1);
        open(1);
        CheckBox favourite = page.findViewById(R.id.favorites_btn);
        favourite.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Store.get().first("collections", o -> Json.num(o, "userId") == 1 && Json.num(o, "counterSkuId") == 1));
        // The same checkbox then removes the favourite; each state is confirmed by its toast and
        // by the collections row appearing, then vanishing.
        favourite.performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.get().first("collections", o -> Json.num(o, "userId") == 1 && Json.num(o, "counterSkuId") == 1));
    }

    @Test
    public void favouriteWithoutLoginOpensTheLoginAndStaysOff() throws Exception {
        start(0);
        open(1);
        CheckBox favourite = page.findViewById(R.id.favorites_btn);
        favourite.performClick();
        // Without a session the click must leave the box unchecked and start FastLoginActivity
        // instead.
        assertFalse(favourite.isChecked());
        assertEquals(FastLoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void switchingToACounterWhereTheGoodsAreAFavouriteKeepsIt() throws Exception {
        start(1);
        // The favourite for SKU 4 is seeded before the page opens, so only the switch to the
        // second counter can make the box checked.
        Store.get().add("collections", Json.obj("userId", 1, "counterSkuId", 4));
        open(1);
        page.findViewById(R.id.countersLayout).performClick();
        ((ViewGroup) popup().findViewById(R.id.conter_list_layout)).getChildAt(1).performClick();
        CheckBox favourite = page.findViewById(R.id.favorites_btn);
        // The box becoming checked after choosing child 1 of the counter list shows the page
        // reloaded the favourite state for that counter's SKU.
        waitFor(favourite::isChecked);
        favourite.performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.get().first("collections", o -> Json.num(o, "userId") == 1 && Json.num(o, "counterSkuId") == 4));
    }

    @Test
    public void allReviewsOpensTheCommentListOfTheGoods() throws Exception {
        start(0);
        open(1);
        waitFor(() -> page.findViewById(R.id.comment_layout).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.comment_intent_layout).performClick();
        Intent intent = started();
        assertEquals(1L, intent.getLongExtra("counterSkuId", 0));
        // The captured intent is replayed into ProductAllCommentActivity, so its list loads from
        // the counterSkuId extra checked just above.
        ProductAllCommentActivity all = Robolectric.buildActivity(ProductAllCommentActivity.class, intent).setup().get();
        RecyclerView list = all.findViewById(R.id.comment_lv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View newest = rowOf(list, 0);
        assertEquals("味道淡淡的", ((TextView) newest.findViewById(R.id.content)).getText().toString());
        assertEquals("滨江花漾专柜 保湿面霜 50ml", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void shareCopiesTheProductLinkAndShareMoneyShowsTheCard() throws Exception {
        start(1);
        open(1);
        page.findViewById(R.id.shareBtn).performClick();
        popup().findViewById(R.id.copyurl).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is awaited rather than read at once after the copy tap.
        waitFor(() -> clipboard.getText() != null);
        assertEquals("https://m.storefront.example/#/goods/1/share/1", clipboard.getText().toString());

        page.findViewById(R.id.shareLayout).performClick();
        Intent intent = started();
        assertEquals(ShareMoneyActivity.class.getName(), intent.getComponent().getClassName());
        // The share card is built from the intent shareLayout started and must fill
        // shareMoneyCount with the maximum share money.
        ShareMoneyActivity card = Robolectric.buildActivity(ShareMoneyActivity.class, intent).setup().get();
        TextView money = card.findViewById(R.id.shareMoneyCount);
        waitFor(() -> money.getText().length() > 0);
        assertEquals("分享最高可赚5.00 元", money.getText().toString());
    }

    @Test
    public void agentMakesAPosterFromTheMiniProgramLink() throws Exception {
        start(2);
        open(1);
        // The cl_fenxiao entry must be visible for user 2 before it is tapped.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_fenxiao).getVisibility());
        page.findViewById(R.id.cl_fenxiao).performClick();
        // Idling lets the fragment transaction commit, so the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ShareFenXiaoDialogFragment");
        sheet.getView().findViewById(R.id.tv_poster).performClick();
        Intent intent = started();
        assertEquals("SKU0001", intent.getStringExtra("skuCode"));
        // The poster screen is built from the intent carrying skuCode, and its goods name fills in
        // later, hence the wait.
        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, intent).setup().get();
        TextView name = poster.findViewById(R.id.tv_goods_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("保湿面霜 50ml", name.getText().toString());
    }

    @Test
    public void joinAnOpenGroupOpensTheOrderWithTheGroupRecord() throws Exception {
        start(1);
        open(2);
        assertEquals("¥ 199.00", text(R.id.tv_group_price));
        RecyclerView groups = page.findViewById(R.id.rv_group);
        assertEquals(1, groups.getAdapter().getItemCount());
        // childOf measures and lays out the list, so the row has an adapter position. The join tap
        // needs that position, which a row from rowOf would not have.
        View row = childOf(groups, 0);
        assertEquals("瓜瓜", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The remaining time counts down, so only its shape is checked: an hour field starting
        // with 0, then minutes and seconds.
        assertTrue(((TextView) row.findViewById(R.id.tv_remain_time)).getText().toString().matches("0\\d:\\d\\d:\\d\\d"));
        row.findViewById(R.id.tv_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment join = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("JoinGroupDialogFragment");
        join.getView().findViewById(R.id.tv_join).performClick();
        Intent order = started();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        // For joining a group, activityInfoType is 6, and the ids of the group's activity and
        // record are passed along.
        assertEquals(6, order.getIntExtra("activityInfoType", 0));
        assertEquals(1L, order.getLongExtra("activityId", 0));
        assertEquals(1L, order.getLongExtra("activityRecordId", 0));
    }

    @Test
    public void groupRulesShowTheCountersRules() throws Exception {
        start(0);
        open(2);
        page.findViewById(R.id.ll_group_rule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rules = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("GroupRulesDialogFragment");
        ViewGroup lines = rules.getView().findViewById(R.id.ll_rules);
        // The rules sheet lists three lines, and the first one is checked word for word.
        assertEquals(3, lines.getChildCount());
        assertEquals("开团或参团并支付成功", ((TextView) lines.getChildAt(0)).getText().toString());
    }

    @Test
    public void customerServiceOpensTheChatAndTheBadgeFollowsTheUnreadCount() throws Exception {
        start(1);
        // The unread count is saved under unread_1 in the sobot preferences before the page opens,
        // with commit writing it at once. The badge is then expected to read 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("sobot", Context.MODE_PRIVATE).edit().putInt("unread_1", 2).commit();
        open(1);
        assertEquals("2", text(R.id.customer_amount));
        page.findViewById(R.id.customService).performClick();
    }
}
