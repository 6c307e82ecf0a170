/*
 * Opens OrderPayActivity with the extras the order list's pay button passes and checks the outcome
 * of each pay method. Alipay hands off to an alipays: link; with billing answering unpaid, the
 * result page opens and the order keeps status 10. WeChat Pay stops at a toast when WeChat is not
 * installed. An order at status 50 hides the methods. The last test starts from the presale
 * balance button of OrderDetailActivity and checks the intent it builds for OrderPayActivity.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order from the order list's "去支付" (extras orderCode = the host order code,
 * order, paymoney); the billing services are outside ones that answer unpaid, so the order stays
 * unpaid (back from Alipay the 支付结果 page opens, claiming no payment). Paying a presale balance
 * from the order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * The host batch code goes under "orderCode", the order code under "order" and the payment
     * under "paymoney". The wait for ll_weixin to show means the screen has set up its pay
     * methods.
     */
    private OrderPayActivity openPay(JsonObject order) throws Exception {
        Intent intent = new Intent().putExtra("orderCode", Json.str(order, "orderBatch"))
                .putExtra("order", Json.str(order, "orderCode")).putExtra("paymoney", Json.str(order, "payment"));
        OrderPayActivity activity = AppTestSupport.open(OrderPayActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.ll_weixin).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(1);
        OrderPayActivity activity = openPay(order);
        // Seed 1's payment of 99.00 appears in the commit button.
        assertEquals("确认支付 ¥99.00", ((Button) activity.findViewById(R.id.commit_btn)).getText().toString());

        OrderTestSupport.tap(activity.findViewById(R.id.ll_alipay));
        assertTrue(((RadioButton) activity.findViewById(R.id.alipay)).isChecked());
        OrderTestSupport.tap(activity.findViewById(R.id.commit_btn));
        // The started intent is the hand-off to the Alipay app, recognised by its alipays scheme.
        // By then a payment record for the batch exists in state NOTPAY.
        Intent alipay = OrderTestSupport.waitForStart(activity);
        assertEquals("alipays", alipay.getData().getScheme());
        JsonObject payment = Store.get().first("payments", p -> Json.str(order, "orderBatch").equals(Json.str(p, "orderBatch")));
        assertEquals("NOTPAY", Json.str(payment, "state"));

        // the billing service comes back without payment
        shadowOf(activity).receiveResult(alipay, Activity.RESULT_CANCELED, null);
        // receiveResult delivers the cancelled result to the screen, which then starts the result
        // page. That recorded start is opened as a real activity, and the order's status stays at
        // 10.
        Activity result = AppTestSupport.open(OrderPaySuccessActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("支付结果", text(result.getWindow().getDecorView(), R.id.title));
        assertEquals(10, Json.num(order, "status"));
    }

    @Test
    public void weChatPayNeedsWeChat() throws Exception {
        OrderTestSupport.signInNewUser();
        OrderPayActivity activity = openPay(OrderTestSupport.copyOrder(1));
        // WeChat Pay is checked by default, so commit is tapped without choosing a method.
        assertTrue(((RadioButton) activity.findViewById(R.id.weixinpay)).isChecked());

        OrderTestSupport.tap(activity.findViewById(R.id.commit_btn));
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric has no WeChat app installed, so the screen refuses with a toast and starts
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aClosedOrderCannotBePaid() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(1);
        // Status 50 is set on the copy before the screen opens, and the intent carries only
        // orderCode and paymoney.
        order.addProperty("status", 50);
        Intent intent = new Intent().putExtra("orderCode", Json.str(order, "orderBatch")).putExtra("paymoney", "99.00");
        OrderPayActivity activity = AppTestSupport.open(OrderPayActivity.class, intent);
        waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the Alipay row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_alipay).getVisibility());
    }

    @Test
    public void paysAPresaleBalanceFromTheOrderDetail() throws Exception {
        OrderTestSupport.signInNewUser();
        JsonObject order = OrderTestSupport.copyOrder(5);
        OrderDetailActivity detail = AppTestSupport.open(OrderDetailActivity.class, new Intent()
                .putExtra("orderCode", Json.str(order, "orderCode")).putExtra("state", ""));
        // Seed 5 is a presale order whose detail shows the balance section once loaded.
        waitFor(() -> detail.findViewById(R.id.balancePayLayout).getVisibility() == View.VISIBLE);

        OrderTestSupport.tap(detail.findViewById(R.id.orderBalancePayBtn));
        Fragment[] dialog = new Fragment[1];
        // The dialog fragment is searched on every poll because it is added after the tap. The
        // wait also needs its view to show the balance of 209.00.
        waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof AdvanceSalePayDialog && f.getView() != null) {
                    dialog[0] = f;
                }
            }
            return dialog[0] != null && text(dialog[0].getView(), R.id.moneyPay).equals("209.00");
        });
        OrderTestSupport.tap(dialog[0].getView().findViewById(R.id.toPay));
        Intent pay = OrderTestSupport.waitForStart(detail);

        // The balance button leads to OrderPayActivity with the batch code and 209.00, and a
        // balanceOrders record for the batch now exists.
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(Json.str(order, "orderBatch"), pay.getStringExtra("orderCode"));
        assertEquals("209.00", pay.getStringExtra("paymoney"));
        assertTrue(Store.get().first("balanceOrders", b -> Json.str(order, "orderBatch").equals(Json.str(b, "orderBatch"))) != null);
    }
}
