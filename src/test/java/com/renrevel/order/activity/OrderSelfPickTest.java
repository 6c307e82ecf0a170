/*
 * Drives the self-pickup flow under Robolectric. A new user gets two copied orders, the pickup
 * list opens with extra postion 1 and must settle on a single card, and tapping that card starts
 * the pickup-code screen. That screen is opened with the very intent the list started, so the
 * orderCode extra is what loads its code, status, QR image and map. The map centre is read by
 * reflection from BaiduMap, and the two buttons under the map are checked by the intents they
 * start.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.shoppe.activity.MapViewActivity;
import com.renrevel.standin.Json;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The self-pickup orders (OrderAllOneSelfPickActivity from Mine's 自提订单), an order's pickup
 * code with its QR code, the pickup address and the store map.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSelfPickTest {

    /**
     * Runs after every test so that activities opened through AppTestSupport.open do not carry
     * over into the next test.
     */
    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void listsPickupOrdersAndShowsThePickupCode() throws Exception {
        OrderTestSupport.signInNewUser();
        // Only this order is kept, because its orderCode is later matched against the extra the
        // card passes on. The second copy still leaves the wait below expecting a single row.
        JsonObject order = OrderTestSupport.copyOrder(6);
        OrderTestSupport.copyOrder(3);
        OrderAllOneSelfPickActivity pickups = AppTestSupport.open(OrderAllOneSelfPickActivity.class, new Intent().putExtra("postion", 1));
        // A one-element array lets the lambda hand the found list back out, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment page : pickups.getSupportFragmentManager().getFragments()) {
                // Only the page the user can see counts. Its view stays null until the fragment
                // has created it, so it must be checked before findViewById.
                if (page.getUserVisibleHint() && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.recyclerview);
                }
            }
            // Polls until the visible page's adapter holds exactly one row, so a list that fills
            // in late still passes.
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        View card = AppTestSupport.rowOf(list[0], 0);
        assertEquals("待取货", text(card, R.id.orderState));
        assertEquals("取货码: 860006", text(card, R.id.takeDeliveryCode));

        // The tap's intent is captured rather than followed. open then launches it, so the code
        // screen gets exactly the extras the list put on it.
        card.findViewById(R.id.item_main).performClick();
        Intent code = OrderTestSupport.waitForStart(pickups);
        assertEquals(Json.str(order, "orderCode"), code.getStringExtra("orderCode"));
        Activity screen = AppTestSupport.open(OrderSelfPickCodeActivity.class, code);
        // The code screen's text has no space after the colon, unlike the list card's text.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.code).equals("取货码:860006"));
        assertEquals("待领取", text(screen.getWindow().getDecorView(), R.id.status));
        assertNotNull(((ImageView) screen.findViewById(R.id.qr_code_img)).getDrawable());
        // the map is centred on the store (latitude 31.2235, longitude 121.4455)
        Field shown = BaiduMap.class.getDeclaredField("mapStatus");
        // mapStatus is a private field, so it must be made accessible before get. The delta of 0
        // in the asserts below demands exact coordinates.
        shown.setAccessible(true);
        MapStatus centre = (MapStatus) shown.get(((MapView) screen.findViewById(R.id.bmapView)).getMap());
        assertEquals(31.2235, centre.target.latitude, 0);
        assertEquals(121.4455, centre.target.longitude, 0);

        screen.findViewById(R.id.storeMapUpLayout).performClick();
        Intent map = OrderTestSupport.waitForStart(screen);
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        // The longitude travels as a String extra, so it is compared as text and not as a double.
        assertEquals("121.4455", map.getStringExtra("longitude"));
        screen.findViewById(R.id.addressAskBtn).performClick();
        Intent address = OrderTestSupport.waitForStart(screen);
        assertEquals("静安广场 B1 花漾专柜", address.getStringExtra("address1"));
    }
}
