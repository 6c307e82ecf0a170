/*
 * Robolectric tests of profile editing, each run against the shared Store. openProfile signs a new
 * user in, opens UpdateUserInfoActivity with that id and waits until the name has loaded. Each
 * test then taps a row and takes the intent it started. It opens the matching edit screen with
 * that intent, types, and confirms. Last it checks both the Store record and the profile screen,
 * which stays open the whole time. Every screen a test opens through open is closed again in
 * tearDown.
 */
package com.renrevel.community.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.*;
import static com.renrevel.login.activity.AccountTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile, as the settings' personal data row opens it (extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {

    /**
     * Runs after every test so the screens opened through open never carry over into the next
     * test.
     */
    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * The caller must pass the id of a user that exists in the Store, as newUser returns. The id
     * goes into the "id" extra as a string, built by concatenating with "".
     */
    private UpdateUserInfoActivity openProfile(long me) throws Exception {
        signIn(me);
        final UpdateUserInfoActivity info = open(UpdateUserInfoActivity.class, new Intent().putExtra("id", "" + me));
        final TextView name = info.findViewById(R.id.tvUserName);
        // Waits for "新用户", the name a new user starts with. Without this wait a tap could reach
        // the screen before its data has loaded.
        waitFor(() -> "新用户".equals(name.getText().toString()));
        return info;
    }

    @Test
    public void aNewNameIsSavedAndShown() throws Exception {
        final long me = newUser();
        UpdateUserInfoActivity info = openProfile(me);
        // Tapping the name row must start the name editor, and the started intent must carry the
        // current name as "userName".
        info.findViewById(R.id.llUserName).performClick();
        Intent toName = nextStarted(info);
        assertEquals("新用户", toName.getStringExtra("userName"));

        // Robolectric does not launch started activities, so the test opens the editor itself from
        // the captured intent.
        final UpdateUserNameActivity edit = open(UpdateUserNameActivity.class, toName);
        ((EditText) edit.findViewById(R.id.et_content)).setText("番瓜小店");
        edit.findViewById(R.id.btn_success).performClick();
        // The editor finishes only after the save. Afterwards both the Store and the still-open
        // profile must show the new name, so the profile refreshes without being reopened.
        waitFor(edit::isFinishing);
        assertEquals("番瓜小店", Json.str(Store.get().user(me), "name"));
        assertEquals("番瓜小店", ((TextView) info.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void aSignatureAndSexAreSavedAndShown() throws Exception {
        final long me = newUser();
        final UpdateUserInfoActivity info = openProfile(me);
        info.findViewById(R.id.llSignature).performClick();
        final UpdateUserSigatureActivity edit = open(UpdateUserSigatureActivity.class, nextStarted(info));
        ((EditText) edit.findViewById(R.id.et_content)).setText("只买好物");
        edit.findViewById(R.id.btn_success).performClick();
        waitFor(edit::isFinishing);
        assertEquals("只买好物", ((TextView) info.findViewById(R.id.tvSignature)).getText().toString());

        info.findViewById(R.id.llSex).performClick();
        // Picks the second item of the sex dialog. The test expects index 1 to show "女" and to be
        // stored as sex 2.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        final TextView sex = info.findViewById(R.id.tvSex);
        waitFor(() -> "女".equals(sex.getText().toString()));
        assertEquals(2, Json.num(Store.get().user(me), "sex"));
        // Checking the signature after the sex change proves that saving the sex did not overwrite
        // the earlier signature.
        assertEquals("只买好物", Json.str(Store.get().user(me), "signature"));
    }

    @Test
    public void twoPickedPicturesAreUploadedAndBecomeTheAvatarInTurn() throws Exception {
        final long me = newUser();
        UpdateUserInfoActivity info = openProfile(me);
        for (String name : new String[]{"avatar1.png", "avatar2.png"}) {
            // String.valueOf turns a missing avatar into "null", so the check that the avatar
            // changed cannot throw on the first pass.
            final String before = String.valueOf(Json.str(Store.get().user(me), "avatar"));
            info.findViewById(R.id.llUserHeader).performClick();
            pickPicture(info, name);
            // Waiting for the value to change makes the second pass prove that a second upload
            // replaces the first avatar.
            waitFor(() -> !before.equals(Json.str(Store.get().user(me), "avatar")));
            String avatar = Json.str(Store.get().user(me), "avatar");
            // Strips the fixed host prefix from the stored avatar to get the Store file key. The
            // uploaded bytes must equal the picked name's bytes.
            assertArrayEquals(name.getBytes(), Store.get().file(avatar.substring("http://images.example".length())).bytes);
        }
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        UpdateUserInfoActivity info = openProfile(newUser());
        info.findViewById(R.id.llUserName).performClick();
        UpdateUserNameActivity edit = open(UpdateUserNameActivity.class, nextStarted(info));
        ((EditText) edit.findViewById(R.id.et_content)).setText("");
        edit.findViewById(R.id.btn_success).performClick();
        // An empty name only raises a toast; the editor stays open and nothing is saved.
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void typingIntoANameOverTheLimitAddsNothing() throws Exception {
        signIn(newUser());
        // Starts the editor directly with a name of 10 characters (4 + 4 + 2). One appended
        // character is dropped, so 10 is the field's limit.
        UpdateUserNameActivity edit = open(UpdateUserNameActivity.class, new Intent().putExtra("userName", "番瓜小店番瓜小店番瓜"));
        EditText name = edit.findViewById(R.id.et_content);
        name.append("a");
        assertEquals("番瓜小店番瓜小店番瓜", name.getText().toString());
    }
}
