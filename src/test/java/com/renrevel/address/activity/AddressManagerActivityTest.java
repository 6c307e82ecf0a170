package com.renrevel.address.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.address.entities.AddressData;
import com.renrevel.order.OrderTestSupport;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book, its select mode for the order screen, and editing an address. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        // Idling after the screens are destroyed lets work queued during their destruction run
        // before the next test resets the bus.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order screen opens the list with isSelect; tapping the seeded address returns it as selectAddress. */
    @Test
    public void selectModeReturnsTheTappedAddress() throws Exception {
        AppTestSupport.signIn(1);
        AddressManagerActivity screen = AppTestSupport.open(AddressManagerActivity.class,
                new Intent().putExtra("isSelect", true));
        RecyclerView list = screen.findViewById(R.id.loction_lv);
        // The adapter is checked for null because the list may not have one until its reply has
        // been handled.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // rowOf binds a fresh holder through the screen's adapter instead of looking up a laid-out
        // child.
        android.view.View row = AppTestSupport.rowOf(list, 0);
        assertEquals("小番", AppTestSupport.text(row, R.id.name));
        assertEquals("138****0001", AppTestSupport.text(row, R.id.phone_num));
        row.findViewById(R.id.address_info_layout).performClick();

        // Select mode sets its result and finishes within the tap itself, so no wait is needed
        // before these checks.
        assertTrue(screen.isFinishing());
        AddressData chosen = (AddressData) shadowOf(screen).getResultIntent().getSerializableExtra("selectAddress");
        assertEquals("南京西路1号", chosen.getCustomerAddress());
    }

    /** The edit button opens the add screen with isUpdate and the address; saving stores the new values. */
    @Test
    public void editedAddressIsSavedOnTheServer() throws Exception {
        JsonObject address = signInWithAddress();
        AddressManagerActivity manager = AppTestSupport.open(AddressManagerActivity.class, new Intent());
        RecyclerView list = manager.findViewById(R.id.loction_lv);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        AppTestSupport.rowOf(list, 0).findViewById(R.id.loction_edit).performClick();
        // The edit tap's Intent carries isUpdate and the address; the add screen is opened from it
        // unchanged.
        Intent edit = shadowOf(manager).getNextStartedActivity();

        AddressAddActivity screen = AppTestSupport.open(AddressAddActivity.class, edit);
        // The region line joins the seeded province, city and county names with spaces.
        assertEquals("上海市 上海市 静安区", AppTestSupport.text(screen.getWindow().getDecorView(), R.id.loction_tv));
        ((EditText) screen.findViewById(R.id.address_edt)).setText("淮海中路2号");
        screen.findViewById(R.id.address_save).performClick();

        // The screen finishes only after the update reply arrives, hence the wait rather than a
        // direct check.
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("淮海中路2号", Json.str(address, "customerAddress"));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    }

    /** Deleting the default address passes the default on to the next one (what finddefault gives the order screen). */
    @Test
    public void deletingTheDefaultMakesTheNextOneDefault() throws Exception {
        JsonObject first = signInWithAddress();
        // A second address for the same user, not the default, so the default can move to it.
        JsonObject next = Store.get().add("addresses", Json.obj("userId", Json.num(first, "userId"), "customerName", "小瓜",
                "customerContact", "13900000003", "customerAddress", "淮海中路2号", "defaultAddress", 0));
        AddressManagerActivity manager = AppTestSupport.open(AddressManagerActivity.class, new Intent());
        RecyclerView list = manager.findViewById(R.id.loction_lv);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0 is taken to be the seeded default address; deleting it needs the confirmation in
        // the dialog that follows.
        AppTestSupport.rowOf(list, 0).findViewById(R.id.loction_delete).performClick();
        OrderTestSupport.clickInLatestDialog("确定");

        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, Json.num(next, "defaultAddress"));
    }

    /** A new address with an empty name is not sent: the screen says so and the server holds nothing new. */
    @Test
    public void emptyNameIsRefused() throws Exception {
        JsonObject address = signInWithAddress();
        long userId = Json.num(address, "userId");
        // An Intent without isUpdate opens the form in add mode; the name field is left empty.
        AddressAddActivity screen = AppTestSupport.open(AddressAddActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.phone_num_edt)).setText("13900000002");
        ((EditText) screen.findViewById(R.id.address_edt)).setText("淮海中路2号");
        screen.findViewById(R.id.address_save).performClick();

        // The check runs within the tap, so the toast can be read at once without waiting.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        // Still only the seeded address, which shows no request was sent.
        assertEquals(1, Store.get().ofUser("addresses", userId).size());
    }

    /** A reply without data (status 500 with the server's message) is shown as a toast. */
    @Test
    public void failedUpdateKeepsTheForm() throws Exception {
        JsonObject address = signInWithAddress();
        // Adding 1000 to the seeded id gives an id the Store does not hold, so the update reply
        // comes back as a failure.
        AddressData gone = new Gson().fromJson(Json.obj("id", Json.num(address, "id") + 1000, "customerName", "小番",
                "customerContact", "13800000001", "customerProvince", "上海市", "customerCity", "上海市",
                "customerAddress", "南京西路1号"), AddressData.class);
        AddressAddActivity screen = AppTestSupport.open(AddressAddActivity.class,
                new Intent().putExtra("isUpdate", true).putExtra("address", gone));
        screen.findViewById(R.id.address_save).performClick();

        AppTestSupport.waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }

    /**
     * Seeds a fresh user and signs in as that user; the address returned is that user's default
     * (defaultAddress 1) and carries full province, city and county names and codes.
     */
    private static JsonObject signInWithAddress() throws Exception {
        AppTestSupport.start();
        JsonObject user = Store.get().add("users", Json.obj("name", "地址测试", "mobile", "13900000002"));
        long userId = Json.num(user, "id");
        AppTestSupport.signIn(userId);
        return Store.get().add("addresses", Json.obj("userId", userId, "customerName", "小番",
                "customerContact", "13800000001", "customerProvince", "上海市", "provinceCode", "310000",
                "customerCity", "上海市", "cityCode", "310100", "customerCounty", "静安区", "countyCode", "310106",
                "customerAddress", "南京西路1号", "defaultAddress", 1));
    }
}
