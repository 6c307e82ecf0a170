/*
 * Checks binding WeChat from the settings screen. For a fresh unbound user, the settings row
 * starts LinkWxActivity. WeChat is made available, the link button is tapped and a sign-in grant
 * is supplied. The test then expects a toast, a wxOpenid on the user record in Store, and a new
 * token whose saved secret matches Store's session. For user 2, opened with bindingFlag true, the
 * same row shows the linked status and leads to BindingWXServiceActivity instead.
 */
package com.renrevel.person.activity;

import android.content.Intent;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.*;
import static com.renrevel.login.activity.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Bind WeChat from the settings (LinkWxActivity when not bound, BindingWXServiceActivity when bound). */
@RunWith(RobolectricTestRunner.class)
public class LinkWxActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void bindsWeChatAndRenewsTheSession() throws Exception {
        final long me = newUser();
        signIn(me);
        // Saved before linking so the test can prove the token was replaced and not merely kept.
        String oldToken = prefs().getString("token", "");
        PersonSettingActivity settings = open(PersonSettingActivity.class, new Intent().putExtra("bindingFlag", false));
        settings.findViewById(R.id.bindingMobileTv).performClick();
        Intent toLink = nextStarted(settings);
        assertEquals(LinkWxActivity.class.getName(), toLink.getComponent().getClassName());

        installWeChat();
        final LinkWxActivity link = open(LinkWxActivity.class, toLink);
        link.findViewById(R.id.linkWxBtn).performClick();
        // System.nanoTime makes each run grant a code that differs from earlier runs.
        weChatGrantsSignIn("code-" + System.nanoTime());
        // The link screen finishing is the signal that the bind round trip has completed.
        waitFor(link::isFinishing);

        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Json.str(Store.get().user(me), "wxOpenid"));
        String token = prefs().getString("token", "");
        assertNotEquals(oldToken, token);
        // Token and secret must stay a pair: the secret in the preferences has to equal the one
        // Store holds for the new token.
        assertEquals(prefs().getString("secret", ""), Store.get().session(token).getSecret());
    }

    @Test
    public void aBoundAccountShowsItAndOpensTheInfoPage() throws Exception {
        signIn(2);
        final PersonSettingActivity settings = open(PersonSettingActivity.class, new Intent().putExtra("bindingFlag", true));
        final TextView status = settings.findViewById(R.id.isBindingTv);
        // The status text is awaited rather than read at once, because it may be filled in after
        // the screen opens.
        waitFor(() -> "已关联".equals(status.getText().toString()));
        settings.findViewById(R.id.bindingMobileTv).performClick();
        assertEquals(BindingWXServiceActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }
}
