package com.renrevel.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the order tests: a new signed-in user of one's own (so that the tests do not share orders),
 * that user's copies of the data file's orders, taps, and the screens, popups and dialogs a tap opens.
 */
public final class OrderTestSupport {

    public static long userId;

    private OrderTestSupport() {
    }

    /** A new user with 1000 seeds, signed in. */
    public static void signInNewUser() throws Exception {
        AppTestSupport.start();
        Store store = Store.get();
        JsonObject user = store.config().getAsJsonObject("newUser").deepCopy();
        user.addProperty("name", "买家");
        user.addProperty("mobile", "1390000" + String.format("%04d", store.nextId("testMobiles")));
        user.addProperty("redPackageAmount", 1000);
        userId = Json.num(store.add("users", user), "id");
        AppTestSupport.signIn(userId);
    }

    /** The default delivery address of the signed-in user. */
    public static void addAddress() {
        Store.get().add("addresses", Json.obj("userId", userId, "customerName", "小番", "customerContact", "13800000001",
                "customerProvince", "上海市", "customerCity", "上海市", "customerCounty", "静安区",
                "customerAddress", "南京西路1号", "defaultAddress", 1));
    }

    /** A copy of the data file's order seedId for the signed-in user, under new codes. */
    public static JsonObject copyOrder(long seedId) {
        JsonObject order = Store.get().byId("orders", seedId).deepCopy();
        order.remove("id");
        String code = "T" + System.nanoTime();
        order.addProperty("orderCode", "O" + code);
        order.addProperty("orderBatch", "H" + code);
        order.addProperty("userId", userId);
        return Store.get().add("orders", order);
    }

    /** The first goods row of an order as the order list hands it to the screens (extra "goods"). */
    public static OrderGoods goodsOf(JsonObject order) {
        JsonObject goods = order.getAsJsonArray("orderGoods").get(0).getAsJsonObject().deepCopy();
        goods.addProperty("orderCode", Json.str(order, "orderCode"));
        return new Gson().fromJson(goods, OrderGoods.class);
    }

    public static List<JsonObject> ordersOfUser() {
        return Store.get().ofUser("orders", userId);
    }

    /** A tap a second after the last one (the screens ignore taps in quick succession). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Waits for the next activity the screen starts. */
    public static Intent waitForStart(Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The content of the popup the screen showed last. */
    public static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the view showing this text in the latest dialog (a confirm dialog's button, a picker's "确定"). */
    public static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            fail("no \"" + text + "\" in the dialog");
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
