/*
 * Places orders through OrderCommitActivity, opened with the extras the product page's buy button
 * sets, and checks the orders stored for a fresh user and the intent that opens OrderPayActivity.
 * The screen holds a delivery page (OrderFirmFragment) and a pickup page (OrderOneselfFragment);
 * page finds either one's view, and tests switch to pickup through the second child of
 * tab_select_rg. Each test waits for the loaded total before pressing commit. The failure cases
 * assert that no order was stored.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.address.activity.UploadIndentityPicActivity;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.order.view.SwitchButton;
import com.renrevel.order.view.tipdialog.TipDialog;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Placing an order for delivery or for store pickup, from the product page's
 * "立即购买" (the extras it sets), then the rules the order page checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrderPlaceTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Set by open, or directly by the bonded test that needs other extras, and read by page.
     */
    private OrderCommitActivity screen;

    /**
     * Buys one of counter sku 1 at counter 1, with bondedFlag 0 and activity type and id 0.
     */
    private OrderCommitActivity open() {
        Intent intent = new Intent().putExtra("isFormPrd", true).putExtra("counterSkuId", 1L).putExtra("goodsNumber", 1)
                .putExtra("counterId", 1L).putExtra("bondedFlag", 0).putExtra("activityInfoType", 0).putExtra("activityId", 0L);
        screen = AppTestSupport.open(OrderCommitActivity.class, intent);
        return screen;
    }

    /**
     * Index 0 finds the delivery page and any other index the pickup page, returning the first
     * match's view. A page not yet added fails the test.
     */
    private View page(int index) {
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        for (Fragment f : pages) {
            if (index == 0 ? f instanceof OrderFirmFragment : f instanceof OrderOneselfFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void placesAnOrderForDeliveryAndOpensPayment() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderTestSupport.addAddress();
        OrderCommitActivity activity = open();
        View delivery = page(0);
        // The total of ¥ 99.00 shows once the goods and price have loaded; the address line ends
        // with the default address added above.
        waitFor(() -> text(delivery, R.id.total_pay).equals("¥ 99.00"));
        assertTrue(text(delivery, R.id.address).endsWith("南京西路1号"));

        OrderTestSupport.tap(delivery.findViewById(R.id.commit_order));
        Intent pay = OrderTestSupport.waitForStart(activity);

        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // Only this user's orders are listed, so exactly one order means one commit made one
        // order.
        List<JsonObject> orders = OrderTestSupport.ordersOfUser();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        // The pay screen gets the batch code under "orderCode" and the payment as "99.00". The
        // order starts at status 10 with the address's consignee.
        assertEquals(Json.str(order, "orderBatch"), pay.getStringExtra("orderCode"));
        assertEquals("99.00", pay.getStringExtra("paymoney"));
        assertEquals(10, Json.num(order, "status"));
        assertEquals("小番", Json.str(order, "customerName"));
    }

    @Test
    public void placesAnOrderForStorePickup() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderTestSupport.addAddress();
        OrderCommitActivity activity = open();
        ((RadioGroup) activity.findViewById(R.id.tab_select_rg)).getChildAt(1).performClick();
        View pickup = page(1);
        // The pickup phone is the default address's contact 13800000001; the wait also covers the
        // store address and the total.
        waitFor(() -> text(pickup, R.id.storeAddress).equals("静安广场 B1 花漾专柜")
                && text(pickup, R.id.pickPhone).equals("13800000001") && text(pickup, R.id.total_pay).equals("¥ 99.00"));

        // The time picker is confirmed with its preset selection; the value it writes into
        // pickUptime is later compared with the stored takeDeliveryTime.
        pickup.findViewById(R.id.pickUptime).performClick();
        OrderTestSupport.clickInLatestDialog("确定");
        ((CheckBox) pickup.findViewById(R.id.protocol_agree_cb)).setChecked(true);
        OrderTestSupport.tap(pickup.findViewById(R.id.commit_order));
        // Commit on the pickup page opens a confirm popup, and the popup's commit button places
        // the order.
        View confirm = OrderTestSupport.latestPopup();
        confirm.findViewById(R.id.commit).performClick();
        Intent pay = OrderTestSupport.waitForStart(activity);

        // A pickup order is marked by isFromOneself on the pay intent and acquireType "1" on the
        // stored order.
        assertTrue(pay.getBooleanExtra("isFromOneself", false));
        JsonObject order = OrderTestSupport.ordersOfUser().get(0);
        assertEquals("1", Json.str(order, "acquireType"));
        assertEquals(text(pickup, R.id.pickUptime), Json.str(order, "takeDeliveryTime"));
        assertEquals(Json.str(order, "orderBatch"), pay.getStringExtra("orderCode"));
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOne() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderCommitActivity activity = open();
        // No address was added, so the page shows address_add_layout instead of an address.
        View delivery = page(0);
        waitFor(() -> delivery.findViewById(R.id.address_add_layout).getVisibility() == View.VISIBLE
                && text(delivery, R.id.total_pay).equals("¥ 99.00"));

        OrderTestSupport.tap(delivery.findViewById(R.id.commit_order));
        // Committing without an address adds a TipDialog as a child fragment of the first page and
        // stores no order.
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !first.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(first.getChildFragmentManager().getFragments().get(0) instanceof TipDialog);
        assertEquals(0, OrderTestSupport.ordersOfUser().size());
    }

    @Test
    public void aCouponAndSeedsLowerTheTotalAndAreSpent() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderTestSupport.addAddress();
        // A coupon for this user at counter 1 with discountAmount 20, fullAmount 99 and useStatus
        // 1. The 99.00 total meets the 99 threshold, so the page counts it as one usable coupon.
        Store.get().add("userCoupons", Json.obj("userId", OrderTestSupport.userId, "counterId", 1, "discountCode", "DT" + System.nanoTime(),
                "title", "专柜满减券", "typeName", "满减券", "discountType", 1, "discountAmount", 20, "fullAmount", 99, "useStatus", 1,
                "beginTime", "2024-01-01", "endTime", "2099-12-31"));
        OrderCommitActivity activity = open();
        View delivery = page(0);
        waitFor(() -> text(delivery, R.id.total_pay).equals("¥ 99.00") && text(delivery, R.id.coupon_use).equals("1张可用"));

        OrderTestSupport.tap(delivery.findViewById(R.id.coupon_layout));
        // The coupon list opens in a popup; clicking its single row applies the coupon, lowering
        // 99 by 20 to 79.
        ListView coupons = OrderTestSupport.latestPopup().findViewById(R.id.describeListView);
        waitFor(() -> coupons.getAdapter().getCount() == 1);
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        waitFor(() -> text(delivery, R.id.total_pay).equals("¥ 79.00"));

        ((SwitchButton) delivery.findViewById(R.id.switchButton)).setChecked(true);
        // 1000 seeds are 10 yuan
        waitFor(() -> text(delivery, R.id.total_pay).equals("¥ 69.00"));
        // With seeds on, 79 less 10 gives 69, the payment the stored order should carry.
        OrderTestSupport.tap(delivery.findViewById(R.id.commit_order));
        assertNotNull(OrderTestSupport.waitForStart(activity));

        JsonObject order = OrderTestSupport.ordersOfUser().get(0);
        assertEquals("69.00", Json.str(order, "payment"));
        // Placing the order spends all 1000 seeds, leaving 0, and moves the coupon's useStatus
        // from 1 to 2.
        assertEquals(0, Json.num(Store.get().user(OrderTestSupport.userId), "redPackageAmount"));
        assertEquals(2, Json.num(Store.get().first("userCoupons", c -> Json.num(c, "userId") == OrderTestSupport.userId), "useStatus"));
    }

    /**
     * Bonded goods (花漾保税仓, bondedFlag 2) need an identity named as the consignee (602 dialog), with both ID
     * photos (601 opens UploadIndentityPicActivity); then the order is made and keeps the identity.
     */
    @Test
    public void bondedGoodsNeedAMatchingIdentityWithPhotos() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderTestSupport.addAddress();
        // The default identity is 李四, who does not match the address's consignee 小番, so the first
        // commit must fail on the name.
        Store.get().add("identities", Json.obj("userId", OrderTestSupport.userId, "userName", "李四",
                "identificationCard", "310101199001011111", "isDefaultIdentification", 1));
        // The matching identity 小番 starts with empty front and back images, so the second commit
        // must fail on the photos.
        JsonObject own = Store.get().add("identities", Json.obj("userId", OrderTestSupport.userId, "userName", "小番",
                "identificationCard", "310101199001012222", "frontImage", "", "backImage", "", "isDefaultIdentification", 0));
        // Opened directly with counter sku 6, counter 3 and bondedFlag 2, since open always sends
        // bondedFlag 0.
        screen = AppTestSupport.open(OrderCommitActivity.class, new Intent().putExtra("isFormPrd", true)
                .putExtra("counterSkuId", 6L).putExtra("goodsNumber", 1).putExtra("counterId", 3L).putExtra("bondedFlag", 2));
        View delivery = page(0);
        // A total of ¥ 85.00 and the name 李四 show that the bonded goods and the default identity
        // have loaded.
        waitFor(() -> text(delivery, R.id.total_pay).equals("¥ 85.00") && text(delivery, R.id.tv_name).equals("李四"));

        OrderTestSupport.tap(delivery.findViewById(R.id.commit_order));
        waitForDialog("实名认证信息与收货人信息不匹配");
        // 立即更换 starts the identity chooser; its result is faked with the 小番 identity, converted
        // from the store object through Gson.
        OrderTestSupport.clickInLatestDialog("立即更换");
        Intent choose = OrderTestSupport.waitForStart(screen);
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra("identity", new Gson().fromJson(own, ListAppUserIdentityResponse.Identity.class)));
        OrderTestSupport.tap(delivery.findViewById(R.id.commit_order));
        // With the name now matching, the missing photos raise the upload dialog. Its button opens
        // UploadIndentityPicActivity, and still no order exists.
        waitForDialog("上传身份证照片");
        OrderTestSupport.clickInLatestDialog("立即上传");
        assertEquals(UploadIndentityPicActivity.class.getName(), OrderTestSupport.waitForStart(screen).getComponent().getClassName());
        assertEquals(0, OrderTestSupport.ordersOfUser().size());

        // Both image paths are filled on the 小番 identity, and the third commit reaches payment
        // with that identity's id stored on the order.
        own.addProperty("frontImage", "/uploads/front.jpg");
        own.addProperty("backImage", "/uploads/back.jpg");
        OrderTestSupport.tap(delivery.findViewById(R.id.commit_order));
        assertEquals(OrderPayActivity.class.getName(), OrderTestSupport.waitForStart(screen).getComponent().getClassName());
        assertEquals(Json.num(own, "id"), Json.num(OrderTestSupport.ordersOfUser().get(0), "identificationId"));
    }

    /**
     * Polls until the latest dialog is showing with this title in dialog_title; an older dialog
     * with another title does not count.
     */
    private static void waitForDialog(String title) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title).equals(title));
    }

    @Test
    public void pickupNeedsTheAgreementAndATime() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderTestSupport.addAddress();
        OrderCommitActivity activity = open();
        ((RadioGroup) activity.findViewById(R.id.tab_select_rg)).getChildAt(1).performClick();
        View pickup = page(1);
        waitFor(() -> text(pickup, R.id.pickPhone).equals("13800000001"));

        // The agreement is checked before the pickup time: the first commit toasts about the
        // agreement, and once it is ticked the next commit asks for a time.
        OrderTestSupport.tap(pickup.findViewById(R.id.commit_order));
        assertEquals("请同意到店自取服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pickup.findViewById(R.id.protocol_agree_cb)).setChecked(true);
        OrderTestSupport.tap(pickup.findViewById(R.id.commit_order));
        assertEquals("请设置取货时间", ShadowToast.getTextOfLatestToast());
        assertEquals(0, OrderTestSupport.ordersOfUser().size());
    }
}
