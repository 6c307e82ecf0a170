/*
 * Exercises the bargain and group-buy screens of the mine section against the Store, with a user
 * signed in before each test. Bargain tests add a bargain, see it in CutPriceRecordActivity and
 * open its CutPriceDetailActivity with its helper and countdown; another user's bargain shows the
 * failure view. Group tests add a team-buying and an order of type 6 linked to it. They then
 * follow it from FightGroupActivity's tabs to FightGroupDetailActivity and GroupDetailActivity.
 * The open group is kept in a field so tearDown can remove it.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrevel.R;
import com.renrevel.activities.activity.GroupDetailActivity;
import com.renrevel.activities.activity.GroupGoodsListActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static com.renrevel.coupon.activity.CouponTestSupport.closeScreens;
import static com.renrevel.coupon.activity.CouponTestSupport.signedInUser;
import static com.renrevel.coupon.activity.CouponTestSupport.shown;
import static com.renrevel.product.activity.ProductTestSupport.childOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bargains with a bargain's helpers, my group-buy orders, an order's group. */
@RunWith(RobolectricTestRunner.class)
public class BargainAndGroupTest {

    private long userId;
    /**
     * Set only by the open-group test; while it stays null tearDown removes nothing.
     */
    private JsonObject group;

    @Before
    public void setUp() throws Exception {
        userId = signedInUser();
    }

    @After
    public void tearDown() {
        closeScreens();
        // the product page of the team-buy SKU lists open groups: leave none of this test's behind
        if (group != null) {
            // Compared by reference with the object kept from add, so only this test's group is
            // removed.
            Store.get().remove("teamBuyings", g -> g == group);
        }
    }

    @Test
    public void myBargainsAndOneWithTheFriendsWhoHelped() throws Exception {
        JsonArray helpers = new JsonArray();
        helpers.add(Json.obj("userId", 2, "bargainAmount", 12.5, "bargainTime", "2024-01-05 10:00"));
        JsonObject bargain = Store.get().add("bargains", Json.obj("activityId", 1, "userId", userId, "status", 0,
                "bargainAmount", 12.5, "payment", -1, "surplusSeconds", 3630, "helpers", helpers));
        CutPriceRecordActivity records = open(CutPriceRecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // getData counts only the records, whereas the adapter's item count may also include rows
        // the adapter adds itself.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View row = childOf(list, 0);
        assertEquals("保湿面霜 50ml", text(row, R.id.tv_goods_name));
        assertEquals("砍价中", text(row, R.id.tv_status));
        assertEquals("继续砍价", text(row, R.id.tv_action));

        row.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        // The row passes the bargain's Store id as an int extra named originatorId.
        assertEquals(Json.num(bargain, "id"), next.getIntExtra("originatorId", 0));
        CutPriceDetailActivity detail = open(CutPriceDetailActivity.class, next);
        RecyclerView people = detail.findViewById(R.id.rv_people);
        // The adapter is null until the detail has loaded, so both conditions are checked.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        assertEquals("1人正在参与", shown(detail, R.id.tv_count));
        assertTrue(shown(detail, R.id.tv_time_down).startsWith("距结束 01:00:"));
        assertEquals("瓜瓜", text(childOf(people, 0), R.id.tv_name));
        // The helper's 12.5 is shown with two decimals as 砍掉12.50元.
        assertEquals("砍掉12.50元", text(childOf(people, 0), R.id.tv_cut_price));
        RecyclerView more = detail.findViewById(R.id.rv_goods);
        waitFor(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 2);
    }

    @Test
    public void someoneElsesBargainIsNotShown() throws Exception {
        JsonObject other = Store.get().add("bargains", Json.obj("activityId", 1, "userId", 2, "status", 0,
                "bargainAmount", 1, "payment", -1, "surplusSeconds", 3600));
        // The id is cast to int because the screen takes originatorId as an int extra.
        CutPriceDetailActivity detail = open(CutPriceDetailActivity.class, new Intent().putExtra("originatorId", (int) Json.num(other, "id")));
        View failed = detail.findViewById(R.id.failed_ll);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOpenGroupFromMyOrdersToItsGroup() throws Exception {
        Store store = Store.get();
        store.user(userId).addProperty("avatar", "https://images.example/u9.png");
        // The user is the only member of a two-person group, hence 还差1人 and two member rows on the
        // group's page.
        group = store.add("teamBuyings", Json.obj("activityId", 1, "userId", userId, "memberIds", ids(userId),
                "surplusSeconds", 3630, "buyTime", "2024-02-01 10:00:00"));
        String code = "G" + userId;
        JsonArray goods = new JsonArray();
        goods.add(Json.obj("goodsName", "修护精华 30ml", "goodsNumber", 1, "goodsPrice", 199, "optionName", "30ml", "counterSkuId", 2,
                "skuMmageUrl", "https://images.example/p2.png", "afterSaleStatus", 0));
        // The order points at the group through teamBuyingId; its status 20 and type 6 put it
        // among the group-buy orders.
        store.add("orders", Json.obj("orderCode", code, "orderBatch", "H" + code, "userId", userId, "counterId", 1, "counterName", "花漾专柜",
                "status", 20, "type", 6, "teamBuyingId", Json.num(group, "id"), "createDate", System.currentTimeMillis(),
                "totalCost", 199, "transportFee", 0, "payment", 199, "payTypeName", "微信支付", "payTradeNo", "T" + code,
                "customerName", "新用户", "customerContact", "13900000000", "customerProvince", "上海市", "customerAddress", "南京西路1号",
                "orderGoods", goods));

        FightGroupActivity groups = open(FightGroupActivity.class, new Intent());
        // The list lives in the first pager fragment, so it is found through that fragment's view.
        RecyclerView list = groups.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View row = childOf(list, 0);
        assertEquals("拼团中", text(row, R.id.tv_status));
        assertEquals("邀请参团", text(row, R.id.tv_right));

        row.performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(code, next.getStringExtra("orderCode"));
        FightGroupDetailActivity detail = open(FightGroupDetailActivity.class, next);
        waitFor(() -> "拼团中".equals(shown(detail, R.id.tv_status)));
        assertEquals("还差1人拼团成功 剩余", shown(detail, R.id.tv_remain_count));
        // 3630 seconds left shows as 01:00:xx.
        assertTrue(shown(detail, R.id.tv_remain_time).startsWith("01:00:"));
        assertEquals("邀请好友", shown(detail, R.id.tv_action));

        // the group's page, as the group detail link opens it
        GroupDetailActivity page = open(GroupDetailActivity.class, new Intent().putExtra("id", (int) Json.num(group, "id")));
        RecyclerView members = page.findViewById(R.id.rv_people);
        waitFor(() -> members.getAdapter() != null);
        assertEquals("拼团中，还差1人", shown(page, R.id.tv_group_status));
        assertEquals(2, members.getAdapter().getItemCount());
        assertEquals("团长", text(childOf(members, 0), R.id.tv_name));
        // The second row is the empty seat, labelled 待加入.
        assertEquals("待加入", text(childOf(members, 1), R.id.tv_name));
        assertEquals("2人团", text(page.findViewById(R.id.gd_team_count), R.id.tv_right));
        assertEquals("邀请好友", shown(page, R.id.tv_action));
    }

    @Test
    public void aSucceededGroupIsUnderItsTabAndItsPageOffersMoreGroups() throws Exception {
        Store store = Store.get();
        JsonObject full = store.add("teamBuyings", Json.obj("activityId", 1, "userId", 2, "memberIds", ids(2, userId),
                "surplusSeconds", 0, "buyTime", "2024-02-01 10:00:00"));
        store.add("orders", Json.obj("orderCode", "S" + userId, "userId", userId, "counterId", 1, "status", 20, "type", 6,
                "teamBuyingId", Json.num(full, "id"), "payment", 199, "orderGoods", new JsonArray()));
        FightGroupActivity groups = open(FightGroupActivity.class, new Intent());
        ((androidx.viewpager.widget.ViewPager) groups.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView list = groups.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("拼团成功", text(childOf(list, 0), R.id.tv_status));
        assertEquals("催发", text(childOf(list, 0), R.id.tv_right));

        GroupDetailActivity page = open(GroupDetailActivity.class, new Intent().putExtra("id", (int) Json.num(full, "id")));
        waitFor(() -> "拼团成功".equals(shown(page, R.id.tv_group_status)));
        // On a completed group the action button leads to the list of other group goods.
        page.findViewById(R.id.tv_action).performClick();
        assertEquals(GroupGoodsListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the memberIds array in the order given; ids(2, 9) gives [2,9].
     */
    private static JsonArray ids(long... ids) {
        JsonArray a = new JsonArray();
        for (long id : ids) {
            a.add(id);
        }
        return a;
    }
}
