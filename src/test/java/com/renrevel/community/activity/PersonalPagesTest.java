/*
 * Checks the personal pages against the Store's follows, postComments and postLikes rows: a
 * homepage and following from it, the follow and fan lists, and the lists of posts commented on
 * and liked. Tests seed or clear rows with follow, ensureFollow and Store.remove before opening a
 * screen. After each tap they check that the matching row appears or disappears. follow and
 * ensureFollow touch only rows with followType 0, while the counter test uses followType 1
 * directly.
 */
package com.renrevel.community.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A user's homepage and following from it, my follows and fans, posts I commented on and liked. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @After
    public void close() {
        AppTestSupport.closeAll();
    }

    /**
     * Returns the user-to-user follow from userId to targetId, or null if there is none.
     */
    private static JsonObject follow(long userId, long targetId) {
        return Store.get().first("follows", o -> Json.num(o, "userId") == userId && Json.num(o, "targetId") == targetId
                && Json.num(o, "followType") == 0);
    }

    private static void ensureFollow(long userId, long targetId) {
        // Adds the row only when it is missing, so tests that call this more than once never
        // create duplicates.
        if (follow(userId, targetId) == null) {
            Store.get().add("follows", Json.obj("userId", userId, "targetId", targetId, "followType", 0));
        }
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Unlike the null-returning helpers in the other files, this fails the test at once if the
        // fragment is absent.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void homepageShowsProfileCountsAndPosts() throws Exception {
        AppTestSupport.signIn(2);
        // User 2 follows user 1, so user 1's fan count is at least 1.
        ensureFollow(2, 1);
        PersonHomeActivity activity = AppTestSupport.open(PersonHomeActivity.class, new Intent().putExtra("id", "1"));
        final TextView name = activity.findViewById(R.id.tv_name);
        final RecyclerView posts = activity.findViewById(R.id.rvContentList);
        AppTestSupport.waitFor(() -> "小番".equals(name.getText().toString()) && posts.getAdapter().getItemCount() > 0);
        assertTrue(Integer.parseInt(((TextView) activity.findViewById(R.id.tv_fanCount)).getText().toString()) >= 1);
        // The last row is the one checked for the post title.
        View row = AppTestSupport.rowOf(posts, posts.getAdapter().getItemCount() - 1);
        assertEquals("今天的好物", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aSecondHomepageLeavesTheFirstShowingItsOwnPerson() throws Exception {
        AppTestSupport.signIn(2);
        PersonHomeActivity first = AppTestSupport.open(PersonHomeActivity.class, new Intent().putExtra("id", "1"));
        final TextView name = first.findViewById(R.id.tv_name);
        final RecyclerView posts = first.findViewById(R.id.rvContentList);
        AppTestSupport.waitFor(() -> "小番".equals(name.getText().toString()) && posts.getAdapter().getItemCount() > 0);
        // Opens a second homepage on top of the first while the first stays alive.
        PersonHomeActivity second = AppTestSupport.open(PersonHomeActivity.class, new Intent().putExtra("id", "2"));
        final TextView secondName = second.findViewById(R.id.tv_name);
        final RecyclerView secondPosts = second.findViewById(R.id.rvContentList);
        AppTestSupport.waitFor(() -> "瓜瓜".equals(secondName.getText().toString()) && secondPosts.getAdapter().getItemCount() > 0);
        // The first screen must still show its own person after the second has loaded, so the two
        // screens must not share the loaded profile.
        assertEquals("小番", name.getText().toString());
        View row = AppTestSupport.rowOf(posts, posts.getAdapter().getItemCount() - 1);
        assertEquals("今天的好物", AppTestSupport.text(row, R.id.tv_title));
    }

    @Test
    public void followFromTheHomepageIsStored() throws Exception {
        AppTestSupport.signIn(1);
        // Removes every follow from user 1 to user 2, of any type, so the tap starts from not
        // following.
        Store.get().remove("follows", o -> Json.num(o, "userId") == 1 && Json.num(o, "targetId") == 2);
        PersonHomeActivity activity = AppTestSupport.open(PersonHomeActivity.class, new Intent().putExtra("id", "2"));
        final TextView follow = activity.findViewById(R.id.tv_guanzhu);
        AppTestSupport.waitFor(() -> "瓜瓜".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        follow.performClick();
        // The button shows 已关注 once the follow succeeds, and the follow row must then exist.
        AppTestSupport.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertNotNull(follow(1, 2));
    }

    @Test
    public void myFollowsListsTheUserAndUnfollowRemovesIt() throws Exception {
        AppTestSupport.signIn(2);
        ensureFollow(2, 1);
        FocusActivity activity = AppTestSupport.open(FocusActivity.class, new Intent());
        FocusUserFragment users = fragment(activity, FocusUserFragment.class);
        final ListView list = users.getView().findViewById(R.id.lvUser);
        // With the seeded follow, exactly one user is expected in the list.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小番", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());

        row.findViewById(R.id.tvCancelFollow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unfollowing asks for confirmation, and only the positive button removes the row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> follow(2, 1) == null);
        // The row leaves the store first, then the list empties.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aFollowedCounterIsListedAndCanBeUnfollowed() throws Exception {
        AppTestSupport.signIn(2);
        // Clears all of user 2's counter follows, so counter 1 is the only one listed.
        Store.get().remove("follows", o -> Json.num(o, "userId") == 2 && Json.num(o, "followType") == 1);
        Store.get().add("follows", Json.obj("userId", 2, "targetId", 1, "followType", 1));
        FocusActivity activity = AppTestSupport.open(FocusActivity.class, new Intent());
        FocusCounterFragment counters = fragment(activity, FocusCounterFragment.class);
        final ListView list = counters.getView().findViewById(R.id.lvCounter);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("花漾专柜", ((TextView) row.findViewById(R.id.tvCounterName)).getText().toString());

        row.findViewById(R.id.tvCancelFollow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is gone once no counter follow is left for user 2.
        AppTestSupport.waitFor(() -> Store.get().first("follows",
                o -> Json.num(o, "userId") == 2 && Json.num(o, "followType") == 1) == null);
    }

    @Test
    public void myFansListsWhoFollowsMe() throws Exception {
        AppTestSupport.signIn(1);
        // User 2 follows user 1, so signed-in user 1 has user 2 as a fan.
        ensureFollow(2, 1);
        FansActivity activity = AppTestSupport.open(FansActivity.class, new Intent());
        FansUserFragment fans = fragment(activity, FansUserFragment.class);
        final ListView list = fans.getView().findViewById(R.id.lvUser);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("瓜瓜", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void postsICommentedOnAreListed() throws Exception {
        AppTestSupport.signIn(2);
        // Adds user 2's comment on post 2, so that post is listed first.
        Store.get().add("postComments", Json.obj("postId", 2, "userId", 2, "comment", "再来一瓶", "createDate", "2024-01-05 08:00"));
        MyCommentActivity activity = AppTestSupport.open(MyCommentActivity.class, new Intent());
        final RecyclerView list = activity.findViewById(R.id.rvContentList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View row = AppTestSupport.rowOf(list, 0);
        assertEquals("精华试用", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void postsILikeAreListedAndTheLikeCanBeTakenBack() throws Exception {
        AppTestSupport.signIn(1);
        // Clears user 1's likes and adds exactly one, so the list holds one post.
        Store.get().remove("postLikes", o -> Json.num(o, "userId") == 1);
        Store.get().add("postLikes", Json.obj("postId", 2, "userId", 1));
        MyPraiseActivity activity = AppTestSupport.open(MyPraiseActivity.class, new Intent());
        final RecyclerView list = activity.findViewById(R.id.rvContentList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.rowOf(list, 0);
        assertEquals("精华试用", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // Tapping iv_xin on the row removes the like from the store.
        row.findViewById(R.id.iv_xin).performClick();
        AppTestSupport.waitFor(() -> Store.get().first("postLikes", o -> Json.num(o, "userId") == 1) == null);
        assertNull(Store.get().first("postLikes", o -> Json.num(o, "userId") == 1 && Json.num(o, "postId") == 2));
    }
}
