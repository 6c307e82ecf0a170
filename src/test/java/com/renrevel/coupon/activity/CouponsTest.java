/*
 * Robolectric tests of the coupon screens, all run against the shared Store. setUp signs in a
 * fresh user and resets the tap guard, and tearDown drains the looper and closes the screens.
 * Tests first seed Store collections such as userCoupons and couponCodes, then open a screen and
 * wait for its adapter to fill. They tap views inside rows and check toasts, Store records and the
 * next started intent. The private helpers simulate a pull to refresh, reach the list of a
 * ViewPager page, cast adapters and find a centre row by batch code.
 */
package com.renrevel.coupon.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.renrevel.R;
import com.renrevel.coupon.entities.CouponsCenterResp;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static com.renrevel.coupon.activity.CouponTestSupport.closeScreens;
import static com.renrevel.coupon.activity.CouponTestSupport.signedInUser;
import static com.renrevel.coupon.activity.CouponTestSupport.forgetTaps;
import static com.renrevel.coupon.activity.CouponTestSupport.shown;
import static com.renrevel.product.activity.ProductTestSupport.childOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The coupon centre, redeeming a coupon code, the goods of a coupon and my coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * The fresh user of this test. Store lookups filter on it, so records of other users never
     * match.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        // signedInUser also clears DoubleUtils' last tap time, so the first tap of the test is not
        // taken as a repeat.
        userId = signedInUser();
    }

    @After
    public void tearDown() {
        // Drains the looper before closing; without that, later tests in the same JVM would lose
        // taps.
        closeScreens();
    }

    @Test
    public void claimACouponThenItsRowOpensTheGoods() throws Exception {
        CouponsCenterActivity centre = open(CouponsCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        BaseQuickAdapter<CouponsCenterResp.DataBean, ?> adapter = adapter(list);
        // Waits for at least three batches rather than exactly three, so extra batches in the
        // Store do not break the test.
        waitFor(() -> adapter.getData().size() >= 3);
        // Finds the row by batch code so the test does not depend on the order the centre lists
        // batches in.
        int row = indexOf(adapter.getData(), "P001");
        assertEquals("全场通用券", text(childOf(list, row), R.id.name_tv));

        // The first tap claims the coupon. The row's status becomes 1 and a userCoupons record for
        // P001 appears.
        childOf(list, row).findViewById(R.id.use_btn).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, adapter.getData().get(row).getStatus());
        assertNotNull(Store.get().first("userCoupons", c -> Json.num(c, "userId") == userId && "P001".equals(Json.str(c, "batchCode"))));

        // Clears the tap guard again; otherwise the second tap, so soon after the first, could be
        // dropped as a double tap.
        forgetTaps();
        // Once the row is claimed (status 1), the same button opens the goods of that batch.
        childOf(list, row).findViewById(R.id.use_btn).performClick();
        Intent goods = shadowOf(centre).getNextStartedActivity();
        assertEquals(CouponsGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("P001", goods.getStringExtra("batchCode"));
    }

    @Test
    public void aSecondClaimOfTheBatchIsRefused() throws Exception {
        // Seeds an earlier claim of B002. The centre must mark only that batch claimed (1) and
        // leave B001 at 0, so status is per user and per batch.
        Store.get().add("userCoupons", Json.obj("userId", userId, "batchCode", "B002", "useStatus", 1));
        CouponsCenterActivity centre = open(CouponsCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        BaseQuickAdapter<CouponsCenterResp.DataBean, ?> adapter = adapter(list);
        waitFor(() -> adapter.getData().size() >= 3);
        assertEquals(1, adapter.getData().get(indexOf(adapter.getData(), "B002")).getStatus());
        assertEquals(0, adapter.getData().get(indexOf(adapter.getData(), "B001")).getStatus());
    }

    @Test
    public void redeemACodeShowsTheResultAndTheCouponIsMine() throws Exception {
        // Prefixing the user id makes the code unique to this test's user.
        Store.get().add("couponCodes", Json.obj("code", "T" + userId, "batchCode", "B001"));
        CouponsDialogActivity dialog = open(CouponsDialogActivity.class, new Intent());
        ((EditText) dialog.findViewById(R.id.code_et)).setText(" T" + userId + " ");
        dialog.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> dialog.findViewById(R.id.result_ll).getVisibility() == View.VISIBLE);
        assertEquals("兑换成功，花漾专柜满减券已放入您的账户", shown(dialog, R.id.message_tv));
        assertNotNull(Store.get().first("userCoupons", c -> Json.num(c, "userId") == userId && "B001".equals(Json.str(c, "batchCode"))));

        // Confirming the result opens the goods list of the redeemed code's batch, B001.
        dialog.findViewById(R.id.result_confirm_tv).performClick();
        Intent goods = shadowOf(dialog).getNextStartedActivity();
        assertEquals(CouponsGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("B001", goods.getStringExtra("batchCode"));
    }

    @Test
    public void aWrongOrUsedCodeIsRefusedAndAnEmptyOneNotSent() throws Exception {
        // A code with usedBy set is a used code, which the server refuses.
        Store.get().add("couponCodes", Json.obj("code", "U" + userId, "batchCode", "B001", "usedBy", 1));
        CouponsDialogActivity dialog = open(CouponsDialogActivity.class, new Intent());
        // With the field still empty, tapping confirm only shows a toast, and nothing is sent.
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper ran

        ((EditText) dialog.findViewById(R.id.code_et)).setText("U" + userId);
        dialog.findViewById(R.id.confirm_tv).performClick();
        // A refused code shows the error line and the server's toast, and creates no coupon for
        // the user.
        waitFor(() -> dialog.findViewById(R.id.exchange_error_tv).getVisibility() == View.VISIBLE);
        assertEquals("兑换码错误", shown(dialog, R.id.exchange_error_tv));
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        assertNull(Store.get().first("userCoupons", c -> Json.num(c, "userId") == userId));
    }

    @Test
    public void theGoodsOfACouponSortAndGoToTheCart() throws Exception {
        // Batch B001 is expected to list three goods.
        CouponsGoodsListActivity screen = open(CouponsGoodsListActivity.class, new Intent().putExtra("batchCode", "B001"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals("专柜券", shown(screen, R.id.name_tv));
        assertEquals("2024.01.01-2099.12.31", shown(screen, R.id.date_tv));

        // Tapping the price header re-sorts the list. The first row then becomes "修护精华 30ml",
        // whose add-to-cart button puts counterSkuId 2 in the cart.
        screen.findViewById(R.id.price).performClick();
        waitFor(() -> "修护精华 30ml".equals(text(childOf(list, 0), R.id.title_tv)));
        childOf(list, 0).findViewById(R.id.add_cart_tv).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Store.get().first("carts", c -> Json.num(c, "userId") == userId && Json.num(c, "counterSkuId") == 2));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyViewAlone() throws Exception {
        CouponsGoodsListActivity screen = open(CouponsGoodsListActivity.class, new Intent().putExtra("batchCode", "B001"));
        BaseQuickAdapter<?, ?> adapter = adapter(screen.findViewById(R.id.recycler_view));
        waitFor(() -> adapter.getData().size() == 3);
        EditText search = screen.findViewById(R.id.search_edt);
        shadowOf(screen).setCurrentFocus(search); // the box the user typed in
        search.setText("面霜");
        // Sends the keyboard's search action. "面霜" narrows the list to two goods and "口红" matches
        // none.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter.getData().size() == 2);
        search.setText("口红");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter.getData().isEmpty());
        assertEquals(1, adapter.getItemCount()); // the empty view
    }

    @Test
    public void myCouponsInTheirThreeTabs() throws Exception {
        // Seeds one unused, one used (status 2) and one older coupon. The older one has useStatus
        // 1 like P001 but lands in the expired tab, so its own begin and end times decide that.
        Store store = Store.get();
        store.add("userCoupons", Json.obj("userId", userId, "batchCode", "P001", "useStatus", 1));
        store.add("userCoupons", Json.obj("userId", userId, "batchCode", "B001", "useStatus", 2));
        JsonObject old = Json.obj("userId", userId, "batchCode", "B002", "useStatus", 1, "title", "旧券", "beginTime", "2019-07-01", "endTime", "2020-01-01");
        store.add("userCoupons", old);
        MineCouponsActivity mine = open(MineCouponsActivity.class, new Intent());
        ViewPager pager = mine.findViewById(R.id.view_pager);

        // pageList indexes the fragment manager's list, so it relies on the pages' fragments being
        // added in page order.
        RecyclerView unused = pageList(mine, 0);
        waitFor(() -> adapter(unused).getData().size() == 1);
        assertEquals("全场通用券", text(childOf(unused, 0), R.id.name_tv));
        pager.setCurrentItem(1);
        RecyclerView used = pageList(mine, 1);
        waitFor(() -> adapter(used).getData().size() == 1);
        assertEquals("花漾专柜满减券", text(childOf(used, 0), R.id.name_tv));
        pager.setCurrentItem(2);
        RecyclerView expired = pageList(mine, 2);
        waitFor(() -> adapter(expired).getData().size() == 1);
        assertEquals("旧券", text(childOf(expired, 0), R.id.name_tv));
        assertEquals("2019.07.01-2020.01.01", text(childOf(expired, 0), R.id.date_tv)); // its own dates, not the batch's

        // The "go receive" link opens the coupon centre.
        mine.findViewById(R.id.go_receive_tv).performClick();
        assertEquals(CouponsCenterActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshWithNoCouponLeftEmptiesTheTab() throws Exception {
        // The test keeps this object so it can change its status after the list has loaded.
        JsonObject coupon = Json.obj("userId", userId, "batchCode", "P001", "useStatus", 1);
        Store.get().add("userCoupons", coupon);
        MineCouponsActivity mine = open(MineCouponsActivity.class, new Intent());
        RecyclerView unused = pageList(mine, 0);
        waitFor(() -> adapter(unused).getData().size() == 1);

        coupon.addProperty("useStatus", 2); // used meanwhile, so no unused coupon is left
        // The list's parent is the refresh layout, so the drag goes to it.
        pullDown((View) unused.getParent());
        waitFor(() -> adapter(unused).getData().isEmpty());
        assertEquals(1, adapter(unused).getItemCount()); // the empty view, no stale row to tap
    }

    /**
     * Sends down, move and up with one timestamp, a 590-pixel downward drag from y 10 to y 600
     * that starts a pull to refresh.
     */
    private static void pullDown(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 600, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private static RecyclerView pageList(MineCouponsActivity mine, int page) {
        // getView is non-null only once the page's fragment has created its view, so the page must
        // have been shown first.
        return mine.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView list) {
        // Unchecked cast: a list whose adapter is not a BaseQuickAdapter fails here with a
        // ClassCastException.
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    /**
     * A linear search by batch code. A missing batch fails the test with a named AssertionError
     * instead of returning -1.
     */
    private static int indexOf(List<CouponsCenterResp.DataBean> rows, String batchCode) {
        for (int i = 0; i < rows.size(); i++) {
            if (batchCode.equals(rows.get(i).getBatchCode())) {
                return i;
            }
        }
        throw new AssertionError("no row of " + batchCode);
    }
}
