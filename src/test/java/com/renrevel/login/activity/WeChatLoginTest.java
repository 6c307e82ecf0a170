/*
 * Covers WeChat login from LoginActivity and FastLoginActivity. The main test marks WeChat as
 * installed, clicks the WeChat button and delivers a granted sign-in to WXEntryActivity. It then
 * follows the result chain: LoginActivity starts VerifyCodeActivity for a phone number, which
 * starts MobileloginActivity for the SMS code. Each result is fed back by hand so both earlier
 * screens finish. The other tests check that a device without WeChat gets a toast and that the
 * dialog sends nothing before the agreement is ticked.
 */
package com.renrevel.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renrevel.R;
import com.renrevel.standin.AccountPaths;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.renrevel.AppTestSupport.*;
import static com.renrevel.login.activity.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with WeChat; a new WeChat account binds a phone (VerifyCodeActivity, MobileloginActivity). */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        start();
        installWeChat();
        // Built through a controller so the finally block destroys it even when a step fails, and
        // so it can be paused and stopped while the next screens are open.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            bindPhoneAfterWeChat(loginScreen);
        } finally {
            loginScreen.destroy();
        }
    }

    private void bindPhoneAfterWeChat(ActivityController<LoginActivity> loginScreen) throws Exception {
        final LoginActivity login = loginScreen.get();
        ((CheckBox) login.findViewById(R.id.protocol_agree_cb)).setChecked(true);
        login.findViewById(R.id.wx_login).performClick();
        // the served SDK hands the request to WeChat
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getPackageName());

        // A code unique to this run, so the sign-in is answered as a WeChat account with no bound
        // phone and the flow asks for one.
        weChatGrantsSignIn("code-" + System.nanoTime());
        // peek waits without consuming; the following get then takes the same intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent toVerify = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(VerifyCodeActivity.class.getName(), toVerify.getComponent().getClassName());
        // The login screen goes to the background as it would when VerifyCodeActivity covers it.
        loginScreen.pause().stop();

        final String mobile = newMobile();
        final VerifyCodeActivity verify = open(VerifyCodeActivity.class, toVerify);
        ((EditText) verify.findViewById(R.id.mobile_edt)).setText(mobile);
        ((CheckBox) verify.findViewById(R.id.protocol_agree_cb)).setChecked(true);
        verify.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        Intent toCode = shadowOf(verify).getNextStartedActivityForResult().intent;

        final MobileloginActivity code = open(MobileloginActivity.class, toCode);
        LinearLayout boxes = code.findViewById(R.id.verificationCodeInput);
        String sms = AccountPaths.smsCode(mobile);
        // The code input is a row of single-character boxes, so each digit goes into its own box
        // in order; a six-digit code fills the first six boxes one digit each.
        for (int i = 0; i < sms.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(sms.substring(i, i + 1));
        }
        code.findViewById(R.id.commit_btn).performClick();
        waitFor(code::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());

        // the RESULT_OK chain closes the login screens
        shadowOf(verify).receiveResult(toCode, Activity.RESULT_OK, null);
        shadowOf(login).receiveResult(toVerify, shadowOf(verify).getResultCode(), null);
        assertTrue(verify.isFinishing());
        assertTrue(login.isFinishing());
        Store.Session session = Store.get().session(prefs().getString("token", ""));
        com.google.gson.JsonObject user = Store.get().user(session.userId);
        assertEquals(mobile, Json.str(user, "mobile"));
        // The account behind the new session must carry both the typed mobile and a WeChat openid,
        // so the phone was bound to the WeChat account.
        assertNotNull(Json.str(user, "wxOpenid"));
        assertEquals(prefs().getString("secret", ""), session.getSecret());
    }

    @Test
    public void withoutWeChatInstalledTheUserIsTold() throws Exception {
        start();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.protocol_agree_cb)).setChecked(true);
        login.findViewById(R.id.wx_login).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginDialogGoesToWeChatOnlyAfterTheAgreement() throws Exception {
        start();
        installWeChat();
        FastLoginActivity dialog = open(FastLoginActivity.class, new Intent().putExtra("from", "session_expired"));
        dialog.findViewById(R.id.weixin_login).performClick();
        assertEquals("请同意相关协议", ShadowToast.getTextOfLatestToast());
        // Nothing was started for a result, so no request reached WeChat.
        assertNull(shadowOf(dialog).getNextStartedActivityForResult());
    }
}
