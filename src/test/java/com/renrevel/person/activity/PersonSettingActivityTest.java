/*
 * Covers the settings screen's own actions: log out, cancel the account, send feedback and clear
 * the cache. Each test signs a user in, opens PersonSettingActivity, taps a control and, for
 * actions behind a dialog, presses the latest AlertDialog's positive button through confirm.
 * Results are checked on the saved preferences, on Store's suggestions collection, or on the cache
 * file and its size label.
 */
package com.renrevel.person.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;

import static com.renrevel.AppTestSupport.*;
import static com.renrevel.login.activity.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen as Mine opens it (extra bindingFlag): log out, cancel, feedback, cache. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Signing in first gives the screen a session that the logout and cancel tests can see
     * cleared.
     */
    private PersonSettingActivity openSettings(long userId) throws Exception {
        signIn(userId);
        return open(PersonSettingActivity.class, new Intent().putExtra("bindingFlag", false));
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted to the main looper, so idling it lets the assertions see
        // the outcome of confirming.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        PersonSettingActivity settings = openSettings(newUser());
        settings.findViewById(R.id.logout_btn).performClick();
        confirm();
        assertTrue(settings.isFinishing());
        // Reading with a null default proves the keys were overwritten with empty strings and not
        // removed. Likewise userId reads 0, not the missing-key default of -1.
        assertEquals("", prefs().getString("token", null));
        assertEquals("", prefs().getString("secret", null));
        assertEquals(0, prefs().getLong("userId", -1));
    }

    @Test
    public void cancellingTheAccountLogsOutToo() throws Exception {
        PersonSettingActivity settings = openSettings(newUser());
        // Uses the same confirm step as logout; here only the token is checked.
        settings.findViewById(R.id.cancel_account_layou).performClick();
        confirm();
        assertTrue(settings.isFinishing());
        assertEquals("", prefs().getString("token", null));
    }

    @Test
    public void feedbackIsStoredAndTheFieldCleared() throws Exception {
        final long me = newUser();
        PersonSettingActivity settings = openSettings(me);
        final EditText feedback = settings.findViewById(R.id.feedback_edt);
        feedback.setText("希望多上新品");
        settings.findViewById(R.id.feedback_commit).performClick();
        // The toast is awaited because the submit is answered later. Only after the toast is the
        // field expected to be empty.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", feedback.getText().toString());
        // Requires exactly one matching row, so a duplicate submit would also fail the test.
        assertEquals(1, Store.get().count("suggestions", o -> Json.num(o, "userId") == me
                && "希望多上新品".equals(Json.str(o, "suggestion"))));
    }

    @Test
    public void feedbackWithEmojiIsRefused() throws Exception {
        final long me = newUser();
        PersonSettingActivity settings = openSettings(me);
        ((EditText) settings.findViewById(R.id.feedback_edt)).setText("很好\uD83D\uDE00");
        // The text ends in a surrogate pair. The toast is read without waiting, so the refusal
        // must happen on the tap itself.
        settings.findViewById(R.id.feedback_commit).performClick();
        assertEquals("无法上传表情，请重新编辑", ShadowToast.getTextOfLatestToast());
        // Zero rows for this user shows that nothing was stored.
        assertEquals(0, Store.get().count("suggestions", o -> Json.num(o, "userId") == me));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        signIn(newUser());
        // A 30 KB file in the app's cache dir gives the size label a non-zero amount to show.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[30 * 1024]);
        }
        // Opened with an empty intent, without the bindingFlag extra that openSettings adds.
        PersonSettingActivity settings = open(PersonSettingActivity.class, new Intent());
        TextView size = settings.findViewById(R.id.cach_tv);
        // Only 0.00M is ruled out here, so any non-zero rendering passes.
        assertNotEquals("0.00M", size.getText().toString());
        settings.findViewById(R.id.clear_cach).performClick();
        confirm();
        assertFalse(cached.exists());
        // After clearing, the label is expected as 0KB, a different form from the 0.00M it was
        // compared with before.
        assertEquals("0KB", size.getText().toString());
    }
}
