/*
 * Robolectric tests for CommunityDetailActivity and CommunityVideoActivity. Each test first signs
 * a user in through AppTestSupport and removes earlier records from Store, so every tapped action
 * has to create its own record. It then opens the screen with the post id passed as a String extra
 * "id". Views fill in asynchronously, so each check goes through AppTestSupport.waitFor, and taps
 * are checked against both the view text and the records in Store.
 */
package com.renrevel.community.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** An image post (comment, like, follow, red packet) and a video post, opened with extra "id". */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    @After
    public void close() {
        // Runs after every test and closes whatever AppTestSupport opened, so no screen from one
        // test is still running in the next.
        AppTestSupport.closeAll();
    }

    /**
     * True when Store holds a record of this kind whose postId and userId both match. The waitFor
     * conditions use it to confirm that a tap reached storage and did not only change the view.
     */
    private static boolean stored(String kind, long postId, long userId) {
        return Store.get().first(kind, o -> Json.num(o, "postId") == postId && Json.num(o, "userId") == userId) != null;
    }

    @Test
    public void imagePostShowsAndTakesALikeACommentAndAFollow() throws Exception {
        AppTestSupport.signIn(1);
        // Deletes user 1's like on post 2 and user 1's follow of user 2, so that the like and
        // follow taps below each have to add a new record.
        Store.get().remove("postLikes", o -> Json.num(o, "postId") == 2 && Json.num(o, "userId") == 1);
        Store.get().remove("follows", o -> Json.num(o, "userId") == 1 && Json.num(o, "targetId") == 2);
        CommunityDetailActivity activity = AppTestSupport.open(CommunityDetailActivity.class, new Intent().putExtra("id", "2"));
        final TextView title = activity.findViewById(R.id.tv_title);
        // The title is the signal that the post has loaded; the content and author checks that
        // follow depend on it.
        AppTestSupport.waitFor(() -> "精华试用".equals(title.getText().toString()));
        assertEquals("修护精华用了一周。", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("瓜瓜", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.ln_likeCount).performClick();
        final TextView likes = activity.findViewById(R.id.tv_likeCount);
        // Waits for both the stored like and the counter text, because either one can change
        // before the other.
        AppTestSupport.waitFor(() -> stored("postLikes", 2, 1) && "1".equals(likes.getText().toString()));

        EditText input = activity.findViewById(R.id.etContent);
        input.setText("好用吗");
        // The comment is submitted through the keyboard's send action rather than a button, so the
        // send IME action is simulated here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Matches on post and text only, not on the user.
        AppTestSupport.waitFor(() -> Store.get().first("postComments",
                o -> Json.num(o, "postId") == 2 && "好用吗".equals(Json.str(o, "comment"))) != null);
        final ListView comments = activity.findViewById(R.id.list_comments);
        // The list is checked separately because the stored record and the refreshed adapter can
        // arrive at different times.
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() > 0);

        final TextView follow = activity.findViewById(R.id.tv_guanzhu);
        follow.performClick();
        // Once the label shows the followed state, the following record is expected to be in Store
        // as well.
        AppTestSupport.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertNotNull(Store.get().first("follows", o -> Json.num(o, "userId") == 1 && Json.num(o, "targetId") == 2));
    }

    @Test
    public void aLikedRelatedPostStaysLikedWhenItsRowIsBoundAgain() throws Exception {
        AppTestSupport.signIn(1);
        // Removes user 1's like on post 1 before the related list is tapped, so the heart tap can
        // add a like.
        Store.get().remove("postLikes", o -> Json.num(o, "postId") == 1 && Json.num(o, "userId") == 1);
        CommunityDetailActivity activity = AppTestSupport.open(CommunityDetailActivity.class, new Intent().putExtra("id", "2"));
        final RecyclerView related = activity.findViewById(R.id.recylerview);
        AppTestSupport.waitFor(() -> related.getAdapter().getItemCount() > 0);
        final View row = AppTestSupport.rowOf(related, 0);
        // The expected count is derived from the row as it is shown now; for example, a row
        // showing "4" must show "5" after the tap.
        final String liked = String.valueOf(Integer.parseInt(AppTestSupport.text(row, R.id.tv_likeCount)) + 1);
        row.findViewById(R.id.iv_xin).performClick();
        AppTestSupport.waitFor(() -> liked.equals(AppTestSupport.text(row, R.id.tv_likeCount)));
        // Fetches row 0 a second time. The like must survive this, and the heart must no longer
        // have a click listener, so a post liked from the list cannot be liked again from the same
        // row.
        View again = AppTestSupport.rowOf(related, 0);
        assertEquals(liked, AppTestSupport.text(again, R.id.tv_likeCount));
        assertFalse(again.findViewById(R.id.iv_xin).hasOnClickListeners());
    }

    @Test
    public void redPacketIsGrabbedAfterPickingTheCode() throws Exception {
        AppTestSupport.signIn(2);
        // Removes every grab by user 2 so that grabbing this packet is allowed again.
        Store.get().remove("redPacketGrabs", o -> Json.num(o, "userId") == 2);
        // The balance is read before the grab; the final check compares against it.
        final long seedsBefore = Json.num(Store.get().user(2), "redPackageAmount");
        CommunityDetailActivity activity = AppTestSupport.open(CommunityDetailActivity.class, new Intent().putExtra("id", "1"));
        final View redPacket = activity.findViewById(R.id.iv_hongbao);
        AppTestSupport.waitFor(() -> redPacket.getVisibility() == View.VISIBLE);
        redPacket.performClick();
        // Tapping the red packet opens a code dialog; the test waits until it is showing.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // Reads the pending verify code that Store keeps for user 2, so the test knows which
        // characters to tap.
        JsonObject pending = Store.get().first("redPacketCodes", o -> Json.num(o, "userId") == 2);
        FrameLayout buttons = codeDialog.findViewById(R.id.flCodeBtns);
        // For each character of the code, in order, this taps the first button whose text equals
        // that character. Buttons whose text is opaque white are skipped.
        for (char c : Json.str(pending, "verifyCode").toCharArray()) {
            for (int i = 0; i < buttons.getChildCount(); i++) {
                TextView button = (TextView) buttons.getChildAt(i);
                if (button.getText().toString().equals(String.valueOf(c)) && button.getCurrentTextColor() != 0xFFFFFFFF) {
                    button.performClick();
                    break;
                }
            }
        }
        // A grab of post 1's packet by user 2 must be stored before the result dialog is read.
        AppTestSupport.waitFor(() -> stored("redPacketGrabs", 1, 2));
        // The result dialog replaces the code dialog, so the test waits until the latest dialog is
        // a different one.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != codeDialog);
        TextView amount = ShadowDialog.getLatestDialog().findViewById(R.id.tv_num);
        long granted = Long.parseLong(amount.getText().toString());
        // The balance must grow by exactly the amount shown. For example, 20 before plus 5 shown
        // must store 25.
        assertEquals(seedsBefore + granted, Json.num(Store.get().user(2), "redPackageAmount"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        AppTestSupport.signIn(1);
        CommunityDetailActivity activity = AppTestSupport.open(CommunityDetailActivity.class, new Intent().putExtra("id", "2"));
        final TextView title = activity.findViewById(R.id.tv_title);
        AppTestSupport.waitFor(() -> "精华试用".equals(title.getText().toString()));
        // Comments are counted before sending so the test can prove that nothing was added.
        int before = Store.get().list("postComments").size();
        EditText input = activity.findViewById(R.id.etContent);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Checked straight away, without waitFor: the empty-text refusal happens within the send
        // action itself.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.get().list("postComments").size());
    }

    @Test
    public void videoPostShowsAndTakesALike() throws Exception {
        AppTestSupport.signIn(1);
        // Removes user 1's like on post 3 so the praise tap has to create it.
        Store.get().remove("postLikes", o -> Json.num(o, "postId") == 3 && Json.num(o, "userId") == 1);
        CommunityVideoActivity activity = AppTestSupport.open(CommunityVideoActivity.class, new Intent().putExtra("id", "3"));
        final TextView title = activity.findViewById(R.id.tvTitle);
        AppTestSupport.waitFor(() -> "专柜试色".equals(title.getText().toString()));
        assertEquals("瓜瓜", ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString());
        // The share counter comes from the loaded post.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvShareNum)).getText().toString());

        activity.findViewById(R.id.ivPraise).performClick();
        final TextView praise = activity.findViewById(R.id.tvPraiseNum);
        // As on the image screen, both the stored like and the counter text are awaited.
        AppTestSupport.waitFor(() -> stored("postLikes", 3, 1) && "1".equals(praise.getText().toString()));

        // a second video screen on top loads its own post; this one keeps showing post 3
        CommunityVideoActivity other = AppTestSupport.open(CommunityVideoActivity.class, new Intent().putExtra("id", "1"));
        final TextView otherTitle = other.findViewById(R.id.tvTitle);
        // Waiting until the second screen has its own title ensures its load has finished. Without
        // this, the check on the first screen could pass before any overwrite had a chance to
        // happen.
        AppTestSupport.waitFor(() -> "今天的好物".equals(otherTitle.getText().toString()));
        assertEquals("专柜试色", title.getText().toString());
    }
}
