/*
 * Opens the replay screen with a replay id and checks two outcomes. For id 1 the video plays and
 * the goods list fills to two rows. The first row shows its name and a price ending in 99.00, and
 * tapping it starts the product detail screen with id 1. For id 99 a toast reads 回放不存在 and the
 * list stays empty. Each test calls start() first, and tearDown closes the screens open() left
 * behind, so every test begins with none.
 */
package com.renrevel.live.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live replay with its goods. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackVideoActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void replayPlaysAndListsItsGoods() throws Exception {
        start();
        LivePlaybackVideoActivity replay = open(LivePlaybackVideoActivity.class,
                new Intent().putExtra("livePlaybackVideoId", 1L));
        RecyclerView goods = replay.findViewById(R.id.recyclerview);
        // The list is polled with waitFor rather than read at once, so the row and playback
        // assertions run only after both goods rows are in the adapter.
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertTrue(((PLVideoTextureView) replay.findViewById(R.id.plVideoView)).isPlaying());
        View first = rowOf(goods, 0);
        assertEquals("保湿面霜 50ml", text(first, R.id.tvCounterName));
        assertTrue(text(first, R.id.tvBuyPrice).endsWith("99.00"));

        first.findViewById(R.id.main_layout).performClick();
        // getNextStartedActivity takes the intent Robolectric recorded for this activity, so it
        // must be read after the click; it is null if the row started nothing.
        Intent product = shadowOf(replay).getNextStartedActivity();
        assertEquals(ProductdetailActivity2.class.getName(), product.getComponent().getClassName());
        assertEquals(1L, product.getLongExtra("id", 0));
    }

    @Test
    public void unknownReplayShowsTheServersMessage() throws Exception {
        start();
        LivePlaybackVideoActivity replay = open(LivePlaybackVideoActivity.class,
                new Intent().putExtra("livePlaybackVideoId", 99L));
        waitFor(() -> "回放不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The count is read straight from the adapter, so the adapter must already be set even
        // when the replay lookup failed.
        assertEquals(0, ((RecyclerView) replay.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
