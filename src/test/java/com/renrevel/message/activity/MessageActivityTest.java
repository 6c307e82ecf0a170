/*
 * Checks MessageActivity for a signed-in user. One message for the user is added beside those the
 * Store already holds, and the list must show three, newest first, with the picture shown only on
 * the last row. With an unknown token in the prefs, the screen instead starts FastLoginActivity
 * with from=session_expired and leaves the list empty. row() and title() bind a fresh view holder
 * for a position, so any row can be read without layout or scrolling.
 */
package com.renrevel.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.login.activity.FastLoginActivity;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renrevel.AppTestSupport.closeAll;
import static com.renrevel.AppTestSupport.open;
import static com.renrevel.login.activity.AccountTestSupport.prefs;
import static com.renrevel.AppTestSupport.start;
import static com.renrevel.mine.activity.MineTestSupport.signedInUser;
import static com.renrevel.mine.activity.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages, as the bell on the mine tab opens them (no extras). */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void messagesToEveryoneAndToTheUserNewestFirst() throws Exception {
        long userId = signedInUser();
        Store.get().add("messages", Json.obj("userId", userId, "title", "订单已发货", "content", "你的保湿面霜已发出。",
                "picture", "", "pushDate", "2024-01-05 08:00", "labelName", "系统"));
        MessageActivity messages = open(MessageActivity.class, new Intent());
        RecyclerView list = messages.findViewById(R.id.message_list);
        // Three rows: the message just added for this user plus two the Store already holds.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The added message comes first, ahead of the Store's two.
        assertEquals("订单已发货", title(list, 0));
        assertEquals("系统通知", title(list, 1));
        assertEquals("冬季护肤指南", title(list, 2));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.picture).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.picture).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void anExpiredLoginOpensTheQuickLoginInsteadOfTheList() throws Exception {
        start();
        // A token and secret the Store has no session for act as an expired login.
        prefs().edit().putString("token", "expired").putString("secret", "x").commit();
        MessageActivity messages = open(MessageActivity.class, new Intent());
        // The login screen is recorded on the application's shadow, not the activity's, so that is
        // where the test watches.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("session_expired", login.getStringExtra("from"));
        // The adapter is set but holds no rows, since the list was never loaded.
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.message_list)).getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int position) {
        // The view type is always 0, so every row is bound with the same layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }
}
