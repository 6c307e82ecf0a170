/*
 * A Robolectric test that signs in as user 2, opens LiveActivity and waits until the room on air
 * fills the header. It then checks that the loading view is hidden, that three hot-sale goods are
 * laid out and that the replays list holds three entries. Finally it taps the single-picture card
 * and checks the room Intent. tearDown closes every screen through AppTestSupport.
 */
package com.renrevel.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.signIn;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The live page — the room on air, its hot goods, the replays, and into the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void livePageShowsTheRoomOnAirAndItsGoodsAndOpensTheRoom() throws Exception {
        signIn(2);
        LiveActivity page = open(LiveActivity.class, new Intent());
        View root = page.getWindow().getDecorView();
        waitFor(() -> "花漾冬季护肤专场".equals(text(root, R.id.tv_title)));
        assertEquals("专柜直供 边看边买", text(root, R.id.content));
        assertEquals(View.GONE, page.loadingView.getVisibility());
        // room 1's goods on sale: 1, 2 and 3
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.llHotSale)).getChildCount());
        // the replays tab: the room on air, then the two recordings
        RecyclerView replays = page.findViewById(R.id.viewpager1).findViewById(R.id.recyclerView);
        // The replays tab fills asynchronously, so the size of the BaseQuickAdapter's data list is
        // polled.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) replays.getAdapter()).getData().size() == 3);

        page.findViewById(R.id.cl_single_pic).performClick();
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing roomId or status extra fails these checks
        // instead of passing.
        assertEquals(1, room.getIntExtra("roomId", 0));
        assertEquals(2, room.getIntExtra("status", 0));
    }
}
