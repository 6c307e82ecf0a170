/*
 * Signs in a fresh user, opens the market picker and checks that all three markets start liked and
 * that tapping the second tile unlikes it. The go button then marks the user's interests as set,
 * follows markets 11 and 13 but not 12, and starts MainActivity. follow() looks up the user's
 * follow row for one market in the Store.
 */
package com.renrevel.login.activity;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renrevel.AppTestSupport.*;
import static com.renrevel.login.activity.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Pick favourite markets after the first login (opened by the login screens without extras). */
@RunWith(RobolectricTestRunner.class)
public class SelectLikeMarketActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void followsThePickedMarketsAndOpensTheHome() throws Exception {
        final long me = newUser();
        signIn(me);
        final SelectLikeMarketActivity screen = open(SelectLikeMarketActivity.class, new Intent());
        final RecyclerView grid = screen.findViewById(R.id.recyclerView);
        final Button go = screen.findViewById(R.id.btn_go);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("已喜欢3个 开始逛", go.getText().toString());

        // Measuring and laying out the grid at 1080 by 1920 makes it create view holders; without
        // this findViewHolderForAdapterPosition finds none.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The label counts the liked tiles, so one tap takes it from 3 to 2.
        assertEquals("已喜欢2个 开始逛", go.getText().toString());

        go.performClick();
        waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // interestStatus 1 on the user records that markets have been picked.
        assertEquals(1, Json.num(Store.get().user(me), "interestStatus"));
        // The unliked second tile is market 12, so only 11 and 13 get follow rows.
        assertNotNull(follow(me, 11));
        assertNull(follow(me, 12));
        assertNotNull(follow(me, 13));
    }

    private static com.google.gson.JsonObject follow(long me, long market) {
        return Store.get().first("follows", o -> Json.num(o, "userId") == me && Json.num(o, "targetId") == market);
    }
}
