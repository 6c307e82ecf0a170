/*
 * Covers the seeds features for a user made by CouponTestSupport, whose balance (the user's
 * redPackageAmount) is set to 40 before each test. Sign-in state comes from signIns records dated
 * today or yesterday. The income screens read seedLogs stamped with the current time, and codes
 * come from seedCodes. Each test opens its screen with an empty Intent and waits on shown text,
 * then checks the toast and the Store; every balance figure below starts from that 40.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import static com.renrevel.AppTestSupport.open;
import static com.renrevel.AppTestSupport.rowOf;
import static com.renrevel.AppTestSupport.text;
import static com.renrevel.AppTestSupport.waitFor;
import static com.renrevel.coupon.activity.CouponTestSupport.closeScreens;
import static com.renrevel.coupon.activity.CouponTestSupport.signedInUser;
import static com.renrevel.coupon.activity.CouponTestSupport.forgetTaps;
import static com.renrevel.coupon.activity.CouponTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily sign-in, the seeds (番瓜子) balance and its log, redeeming a seeds code. */
@RunWith(RobolectricTestRunner.class)
public class SeedsTest {

    /**
     * Set afresh in setUp for every test.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        userId = signedInUser();
        Store.get().user(userId).addProperty("redPackageAmount", 40);
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void signInCreditsTheDaysSeedsAndTheButtonTurnsOff() throws Exception {
        // A sign-in yesterday makes today's the second day in a row and leaves the button active.
        String yesterday = LocalDate.now().minusDays(1).toString();
        Store.get().add("signIns", Json.obj("userId", userId, "date", yesterday));
        SignGetMoneyActivity screen = open(SignGetMoneyActivity.class, new Intent());
        waitFor(() -> "1".equals(shown(screen, R.id.sign_day)));
        assertEquals("签到", shown(screen, R.id.sign_btn));
        // A balance of 40 is shown as 0.40 in money.
        assertEquals("当前番瓜子:价值 0.40元", shown(screen, R.id.guazi_value));

        screen.findViewById(R.id.sign_btn).performClick();
        // The day counter moving from 1 to 2 marks the sign-in reply as handled.
        waitFor(() -> "2".equals(shown(screen, R.id.sign_day)));
        assertEquals("今日已签到", shown(screen, R.id.sign_btn));
        assertFalse(screen.findViewById(R.id.sign_btn).isClickable());
        assertEquals("签到成功，获得10番瓜子", ShadowToast.getTextOfLatestToast());
        // 40 from setUp plus the 10 credited gives 50.
        assertEquals(50, Json.num(Store.get().user(userId), "redPackageAmount"));
    }

    @Test
    public void signedTodayAlreadyLeavesTheButtonOff() throws Exception {
        // A record for today means the button is disabled from the start.
        Store.get().add("signIns", Json.obj("userId", userId, "date", LocalDate.now().toString()));
        SignGetMoneyActivity screen = open(SignGetMoneyActivity.class, new Intent());
        waitFor(() -> "今日已签到".equals(shown(screen, R.id.sign_btn)));
        assertFalse(screen.findViewById(R.id.sign_btn).isClickable());
    }

    @Test
    public void theSeedsBalanceAndThisMonthsLog() throws Exception {
        // Stamping the logs with the current time keeps them in the month the detail screen shows
        // by default.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Store.get().add("seedLogs", Json.obj("userId", userId, "typeName", "签到", "changeAmount", 50, "surplus", 50, "logTime", now));
        // A spend of 10 after a gain of 50 leaves 40, matching the balance set in setUp.
        Store.get().add("seedLogs", Json.obj("userId", userId, "typeName", "订单抵扣", "changeAmount", -10, "surplus", 40, "logTime", now));
        MyIncomeActivity income = open(MyIncomeActivity.class, new Intent());
        waitFor(() -> "40".equals(shown(income, R.id.redPackageAmount)));
        // The history total counts gains only: 50, not 50 - 10.
        assertEquals("历史共计: 50", shown(income, R.id.accumulatedAmount));

        income.findViewById(R.id.guazi_detail_layout).performClick();
        // The detail screen is opened from the intent the income screen started.
        Intent next = shadowOf(income).getNextStartedActivity();
        IncomeDetailActivity detail = open(IncomeDetailActivity.class, next);
        RecyclerView list = detail.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("50", shown(detail, R.id.acquireAmount));
        // The spend is summed as a positive 10 though logged as -10.
        assertEquals("10", shown(detail, R.id.consumeAmount));
        // The month picker shows yyyy-MM and rows show yyyy-MM-dd, the first 7 and 10 characters
        // of the stamp.
        assertEquals(now.substring(0, 7), shown(detail, R.id.monthSelect));
        assertEquals(now.substring(0, 10), text(rowOf(list, 0), R.id.time));
    }

    @Test
    public void aSeedsCodeIsRedeemedOnce() throws Exception {
        // The code holds the user id, so each test's user has its own; it is worth 500 seeds.
        Store.get().add("seedCodes", Json.obj("code", "S" + userId, "amount", 500));
        GetVipSeedsDialogActivity dialog = open(GetVipSeedsDialogActivity.class, new Intent());
        dialog.findViewById(R.id.tv_commit).performClick();
        // Committing an empty field only shows a prompt and keeps the dialog open.
        assertEquals("请输入领取码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper ran
        // Clears the tap guard so the next commit, moments later, is not ignored.
        forgetTaps();

        ((EditText) dialog.findViewById(R.id.et_code)).setText("S" + userId);
        dialog.findViewById(R.id.tv_commit).performClick();
        // A valid code finishes the dialog.
        waitFor(dialog::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // 40 plus the code's 500 gives 540.
        assertEquals(540, Json.num(Store.get().user(userId), "redPackageAmount"));
        // Redeeming also writes a seed log of the code-redeem type.
        assertNotNull(Store.get().first("seedLogs", o -> Json.num(o, "userId") == userId && "领取码兑换".equals(Json.str(o, "typeName"))));

        GetVipSeedsDialogActivity again = open(GetVipSeedsDialogActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.et_code)).setText("S" + userId);
        // The tap guard is reset again, since the earlier commit was moments before.
        forgetTaps();
        again.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "领取码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // A used code leaves the dialog open.
        assertTrue(!again.isFinishing());
    }
}
