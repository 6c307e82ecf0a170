/*
 * Opens the all-comments screen for a post id passed as a string extra, and checks one post's
 * single comment row and the empty text shown for a new post with no comments.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** All comments of a post, as the detail screen opens it (extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class AllCommendActivityTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    @Test
    public void showsThePostsComments() throws Exception {
        // Signs in user 1; both tests run as that user.
        AppTestSupport.signIn(1);
        final AllCommendActivity activity = AppTestSupport.open(AllCommendActivity.class, new Intent().putExtra("id", "1"));
        final ListView list = activity.findViewById(R.id.lvComment);
        // The adapter may still be null before the reply, so the wait checks for null first.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("看起来不错", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("瓜瓜", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPostWithoutCommentsShowsTheEmptyText() throws Exception {
        AppTestSupport.signIn(1);
        // The Store gives the new post its id; it is read back as a string because the screen
        // takes the id as a string extra.
        JsonObject post = Store.get().add("posts", Json.obj("userId", 1, "title", "还没有评论"));
        final AllCommendActivity activity = AppTestSupport.open(AllCommendActivity.class,
                new Intent().putExtra("id", Json.str(post, "id")));
        final TextView empty = activity.findViewById(R.id.no_data_layout);
        AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无评论", empty.getText().toString());
    }
}
