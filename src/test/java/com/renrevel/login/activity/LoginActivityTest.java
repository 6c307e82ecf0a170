/*
 * Runs the SMS-code login through LoginActivity and FastLoginActivity. Each test fills the number,
 * ticks the agreement and asks for a code, then reads the issued code through AccountPaths.smsCode
 * and submits it. Afterwards it checks that the token saved in the prefs maps to a Store session.
 * Other tests cover a fresh number, which creates an account and leads to LinkWxActivity; a
 * missing agreement or a short number, which sends nothing; and a wrong code, which logs nobody in
 * and creates no account. tearDown closes the screens after each test.
 */
package com.renrevel.login.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renrevel.R;
import com.renrevel.person.activity.LinkWxActivity;
import com.renrevel.standin.AccountPaths;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with phone number and SMS code (LoginActivity from Mine; FastLoginActivity on session expiry). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Both screens use the mobile_number and protocol_agree_cb ids; the code field differs (code
     * on LoginActivity, code_number on FastLoginActivity), so the caller fills it.
     */
    private void enterAndAgree(LoginBaseActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.mobile_number)).setText(mobile);
        ((CheckBox) screen.findViewById(R.id.protocol_agree_cb)).setChecked(true);
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        start();
        final LoginActivity login = open(LoginActivity.class, new Intent());
        enterAndAgree(login, "13800000002");
        login.findViewById(R.id.getCode).performClick();
        // The toast is polled because the code request answers after the click returns.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.code)).setText(AccountPaths.smsCode("13800000002"));
        login.findViewById(R.id.comment_btn).performClick();
        waitFor(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The token saved in the user prefs finds the session, which must belong to user 2 (the
        // account for 13800000002) and carry the same secret the screen saved.
        Store.Session session = Store.get().session(prefs().getString("token", ""));
        assertEquals(2, session.userId);
        assertEquals(prefs().getString("secret", ""), session.getSecret());
    }

    @Test
    public void anExpiredSessionLogsInAgainInTheDialogAndOffersWeChat() throws Exception {
        start();
        String mobile = newMobile();
        final FastLoginActivity dialog = open(FastLoginActivity.class,
                new Intent().putExtra("from", "session_expired"));
        enterAndAgree(dialog, mobile);
        dialog.findViewById(R.id.getCode).performClick();
        // A fresh number gives no known toast to wait on here, so the test polls until
        // AccountPaths holds a code for it.
        waitFor(() -> AccountPaths.smsCode(mobile) != null);
        ((EditText) dialog.findViewById(R.id.code_number)).setText(AccountPaths.smsCode(mobile));
        dialog.findViewById(R.id.comment_btn).performClick();
        waitFor(dialog::isFinishing);

        // The session behind the saved token must belong to a user whose mobile is the new number,
        // so the login created that account.
        long userId = Store.get().session(prefs().getString("token", "")).userId;
        assertEquals(mobile, Json.str(Store.get().user(userId), "mobile"));
        // a new account has no WeChat yet: the WeChat authorization screen follows
        assertEquals(LinkWxActivity.class.getName(), nextStarted(dialog).getComponent().getClassName());
    }

    @Test
    public void nothingIsSentWithoutTheAgreementOrWithAWrongNumber() throws Exception {
        start();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.mobile_number)).setText("13800000002");
        // Pressing login without ticking the agreement is refused before the number or code is
        // looked at.
        login.findViewById(R.id.comment_btn).performClick();
        assertEquals("请同意相关协议", ShadowToast.getTextOfLatestToast());

        // A seven-digit number is rejected as a phone number, and no code is recorded for it.
        enterAndAgree(login, "1380000");
        login.findViewById(R.id.getCode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(AccountPaths.smsCode("1380000"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        start();
        String mobile = newMobile();
        final LoginActivity login = open(LoginActivity.class, new Intent());
        enterAndAgree(login, mobile);
        login.findViewById(R.id.getCode).performClick();
        waitFor(() -> AccountPaths.smsCode(mobile) != null);
        // Picks a code that must differ from the issued one: if the issued code is 000000 the test
        // types 111111, otherwise 000000.
        String wrong = AccountPaths.smsCode(mobile).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.code)).setText(wrong);
        login.findViewById(R.id.comment_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A wrong code keeps the screen open, saves no token and creates no user for the new
        // number.
        assertFalse(login.isFinishing());
        assertTrue(prefs().getString("token", "").isEmpty());
        assertNull(Store.get().userByMobile(mobile));
    }
}
