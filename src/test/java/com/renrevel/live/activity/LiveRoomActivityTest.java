/*
 * Drives LiveRoomActivity, opened with a status and a roomId extra, against the shared Store. For
 * an on-air room it checks that the view count rises, the stream plays, chats load and send, a
 * coupon dialog appears and an order links to payment. Other tests cover likes, the co-host queue,
 * adding a recommended good to the cart, an off-air room's recording in full screen across
 * recreation, a coupon pushed while the room is stopped, and an unknown room closing. Counters of
 * room 1 are read before opening, so expectations are relative. tearDown removes the orders, chats
 * and messages the tests add.
 */
package com.renrevel.live.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.renrevel.R;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.signIn;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a live stream in its room, as ActivityUtils.openLiveRoom opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @After
    public void tearDown() {
        closeAll();
        // Removes the order by its code OLIVE1, so the next run does not find the order to pay
        // twice.
        Store.get().remove("orders", o -> "OLIVE1".equals(Json.str(o, "orderCode")));
        // Every chat with the text the first test sends is dropped, whatever room it went to.
        Store.get().remove("liveChats", c -> "好看".equals(Json.str(c, "message")));
        // Only messages with an id above 1 are removed, so the message with id 1 stays for the
        // next test while the coupon added in the background test goes.
        Store.get().remove("liveMessages", m -> Json.num(m, "id") > 1);
    }

    /**
     * Both extras are ints; status 2 is used for an on-air room and 0 for a recording, and roomId
     * picks the room to load.
     */
    private static LiveRoomActivity openRoom(int status, int roomId) {
        return open(LiveRoomActivity.class, new Intent().putExtra("status", status).putExtra("roomId", roomId));
    }

    /**
     * Reads a counter of room 1 directly from the Store, so a test can compare values before and
     * after the screen acts; it always looks at room 1, whatever room was opened.
     */
    private static long room(String field) {
        return Json.num(Store.get().byId("liveRooms", 1), field);
    }

    @Test
    public void roomOnAirPlaysItsStreamWithChatsGoodsAndTheOrderToPay() throws Exception {
        signIn(2);
        JsonArray goods = new JsonArray();
        goods.add(Json.obj("goodsName", "修护精华 30ml", "goodsNumber", 1, "skuMmageUrl", "https://images.example/p2.png"));
        // A status-10 order of user 2 at counter 1 with one good; the room shows it under
        // tvTopayOrder, and the pay screen later receives its orderBatch.
        Store.get().add("orders", Json.obj("orderCode", "OLIVE1", "orderBatch", "HLIVE1", "userId", 2, "counterId", 1,
                "status", 10, "payment", 259.0, "createDate", System.currentTimeMillis(), "orderGoods", goods));
        // Read before opening, so the check below holds whatever count earlier runs left: 41
        // before must give 42 after, shown as 42观看.
        long seen = room("seeCount");

        LiveRoomActivity room = openRoom(2, 1);
        View page = room.getWindow().getDecorView();
        waitFor(() -> "花漾专柜".equals(text(page, R.id.tvCounterName)));
        assertEquals(seen + 1, room("seeCount"));
        assertEquals((seen + 1) + "观看", text(page, R.id.tvAudienceCount));
        assertTrue(((PLVideoTextureView) room.findViewById(R.id.plVideoView)).isPlaying());
        ListView chats = room.findViewById(R.id.lvImContent);
        // Two chat rows must load for the room before the viewer sends anything; the sent line
        // makes three.
        waitFor(() -> chats.getAdapter().getCount() == 2);
        // the anchor's coupon push on the room's channel
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("coupon") != null);
        EditText send = room.findViewById(R.id.etSendText);
        send.setText("好看");
        // onEditorAction with IME_ACTION_SEND runs the same path as the keyboard's send key.
        send.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> chats.getAdapter().getCount() == 3);
        // The sent line must also be stored under room 1, not only shown in the list; tearDown
        // deletes it by its text.
        assertNotNull(Store.get().first("liveChats", c -> Json.num(c, "roomId") == 1 && "好看".equals(Json.str(c, "message"))));
        waitFor(() -> room.findViewById(R.id.tvTopayOrder).getVisibility() == View.VISIBLE);
        assertTrue(text(page, R.id.tvTopayOrder).contains("修护精华 30ml"));

        room.findViewById(R.id.tvTopayOrder).performClick();
        Intent pay = shadowOf(room).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen's orderCode extra carries HLIVE1, the order's orderBatch, not its
        // orderCode OLIVE1.
        assertEquals("HLIVE1", pay.getStringExtra("orderCode"));
    }

    @Test
    public void likesTheRoomSeesTheCoHostQueueAndAddsARecommendedGoodToTheCart() throws Exception {
        signIn(2);
        JsonObject line = Store.get().first("carts", c -> Json.num(c, "userId") == 2 && Json.num(c, "counterSkuId") == 1);
        // A missing cart line counts as zero, so the final check expects exactly one more unit in
        // either case.
        long inCart = line == null ? 0 : Json.num(line, "goodsNumber");
        long likes = room("likeCount");
        LiveRoomActivity room = openRoom(2, 1);
        View page = room.getWindow().getDecorView();
        waitFor(() -> "花漾专柜".equals(text(page, R.id.tvCounterName)));

        room.findViewById(R.id.ivPraise).performClick();
        // The label is the stored like count plus one with 赞 appended, and the Store must hold the
        // same number.
        waitFor(() -> ((likes + 1) + "赞").equals(text(page, R.id.tvLikeCount)));
        assertEquals(likes + 1, room("likeCount"));

        // 确认连线 queues the viewer on the room's channel, 取消连线 takes them off
        room.findViewById(R.id.ivPhone).performClick();
        // btJoinPusher toggles: the first click puts this viewer in the queue (当前等待人数:1人), the
        // second takes them off, clearing the label and leaving liveQueue empty.
        room.findViewById(R.id.btJoinPusher).performClick();
        waitFor(() -> "当前等待人数:1人".equals(text(page, R.id.tvWaitNum)));
        room.findViewById(R.id.btJoinPusher).performClick();
        waitFor(() -> "".equals(text(page, R.id.tvWaitNum)) && Store.get().list("liveQueue").isEmpty());

        room.findViewById(R.id.ivLiveRecommend).performClick();
        ListView recommended = room.findViewById(R.id.lvLiveRecommendList);
        waitFor(() -> recommended.getAdapter().getCount() == 3);
        View first = recommended.getAdapter().getView(0, null, recommended);
        assertEquals("保湿面霜 50ml", text(first, R.id.tvCounterName));
        first.findViewById(R.id.tvAddCart).performClick();
        // Advances the main looper by two seconds so work the add-to-cart click posts with a delay
        // runs before the cart is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> {
            JsonObject now = Store.get().first("carts", c -> Json.num(c, "userId") == 2 && Json.num(c, "counterSkuId") == 1);
            return now != null && Json.num(now, "goodsNumber") == inCart + 1;
        });
    }

    @Test
    public void roomNotOnAirShowsItsRecordingFullScreen() throws Exception {
        signIn(2);
        // Built with an ActivityController instead of open() because the test calls recreate()
        // later and tears the activity down itself in the finally block.
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent().putExtra("status", 0).putExtra("roomId", 2)).setup();
        try {
            LiveRoomActivity room = controller.get();
            View page = room.getWindow().getDecorView();
            waitFor(() -> "滨江花漾专柜".equals(text(page, R.id.tvCounterName)));
            assertTrue(((PLVideoTextureView) room.findViewById(R.id.plVideoView)).isPlaying());
            // a room that is not on air takes no likes
            String likes = text(page, R.id.tvLikeCount);
            room.findViewById(R.id.ivPraise).performClick();
            // The toast is read without waiting, so the refusal for an off-air room must come
            // straight from the click.
            assertEquals("该专柜暂无直播", ShadowToast.getTextOfLatestToast());
            assertEquals(likes, text(page, R.id.tvLikeCount));

            // full screen: the video moves into VideoFullScrDialog
            room.findViewById(R.id.ivFullScreen).performClick();
            waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("work_progress") != null);
            // The full-screen dialog is found by the tag work_progress and cast to
            // VideoFullScrDialog.
            VideoFullScrDialog full = (VideoFullScrDialog) room.getSupportFragmentManager().findFragmentByTag("work_progress");
            waitFor(() -> full.getFlVideoParent() != null && full.getFlVideoParent().findViewById(R.id.plVideoView) != null);

            // the system re-creates the room: the dialog it restores has no video to show and closes
            controller.recreate();
            // controller.get() is used because after recreate the old room instance no longer
            // holds the fragments.
            waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("work_progress") == null);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCouponPushedWhileTheViewerIsOnAnotherScreenIsKeptForTheRoom() throws Exception {
        signIn(2);
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent().putExtra("status", 2).putExtra("roomId", 1)).setup();
        LiveRoomActivity room = controller.get();
        try {
            waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("coupon") != null);
            ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("coupon")).dismiss();
            waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("coupon") == null);
            // The coupon already shown is dismissed and the room is paused and stopped before the
            // new message is stored, so a dialog that reappears can only come from a push received
            // in the background.
            controller.pause().stop();
            Store.get().add("liveMessages", Json.obj("roomId", 1, "couponMsg", Json.obj("batchCode", "B002",
                    "discountAmount", "50", "discountInfo", "满199元可用", "discountName", "花漾专柜大额券")));
            // Three seconds of main-looper time lets delayed or repeating work posted by the room
            // run and pick up the stored message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("coupon") != null);
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void unknownRoomSaysSoAndCloses() throws Exception {
        signIn(2);
        LiveRoomActivity room = openRoom(2, 99);
        // isFinishing is polled because the room closes only after its lookup for room 99 answers.
        waitFor(room::isFinishing);
        assertEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
    }
}
