/*
 * Robolectric tests that feed values into AddLabelActivity and AddDiscountActivity. They then read
 * the latest toast through ShadowToast and check whether Store or the activity changed. Most
 * refusals are asserted right after setText or a tap, so they show up without waiting. The
 * per-person limit test first registers an AppTestSupport.Replies on EventBus and waits until a
 * config reply has been counted, so that the limit is known before it is tested.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevel.AppTestSupport;
import com.renrevel.R;
import com.renrevel.community.view.LabelsView;
import com.renrevel.product.entities.SystemConfigInfoResponse;
import com.renrevel.standin.Json;
import com.renrevel.standin.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checks the publish forms make: a label of at most 4 characters, a seed split within today's seeds and
 * within the share a person that the server's config allows.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFormRulesTest {

    @After
    public void close() {
        // Closes every screen this test opened.
        AppTestSupport.closeAll();
    }

    @Test
    public void aLabelLongerThanFourCharactersIsRefused() throws Exception {
        AppTestSupport.signIn(1);
        // The stored labels are counted first so the test can show the refused label was not
        // saved.
        int labelsBefore = Store.get().list("labels").size();
        // An empty ArrayList is passed under "Label" as a Serializable extra.
        AddLabelActivity activity = AppTestSupport.open(AddLabelActivity.class,
                new Intent().putExtra("Label", (Serializable) new ArrayList<>()));
        final LabelsView labels = activity.findViewById(R.id.labels);
        // The server's labels must have loaded before submitting, so the refusal comes from the
        // length check and not from an unfinished screen.
        AppTestSupport.waitFor(() -> labels.getChildCount() > 0);
        ((EditText) activity.findViewById(R.id.edtTxt_text)).setText("护肤好物多");
        // The text entered is five characters long, one more than the limit, so submitting must
        // fail.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("标签最大4个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(labelsBefore, Store.get().list("labels").size());
    }

    @Test
    public void theSeedSplitStaysWithinTodaysSeeds() throws Exception {
        AppTestSupport.signIn(2);
        // The seed balance of user 2 sets the upper bound for the send amount.
        final long seeds = Json.num(Store.get().user(2), "redPackageAmount");
        AddDiscountActivity activity = AppTestSupport.open(AddDiscountActivity.class, new Intent());
        final TextView total = activity.findViewById(R.id.et_all);
        // The total field must show the balance before any amount is typed.
        AppTestSupport.waitFor(() -> String.valueOf(seeds).equals(total.getText().toString()));

        EditText send = activity.findViewById(R.id.et_send);
        // Only setText is called here, with no tap, yet a toast is expected; the check runs as the
        // text changes.
        send.setText("0");
        assertEquals("输入第一位不能为0", ShadowToast.getTextOfLatestToast());
        // One more than the balance must be refused.
        send.setText(String.valueOf(seeds + 1));
        assertEquals("发放数量不能大于今日总量", ShadowToast.getTextOfLatestToast());
        // Sending exactly the balance leaves nothing; for example, 30 seeds sent out of 30 shows
        // zero remaining.
        send.setText(String.valueOf(seeds));
        assertEquals("0个", ((TextView) activity.findViewById(R.id.tv_remain_money)).getText().toString());
        // confirming without a number of people is refused, not a crash
        activity.findViewById(R.id.btn_service).performClick();
        // With an amount but no number of people, confirming gives this toast.
        assertEquals("请先填写发放数量和人数！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPersonsShareStaysWithinTheConfiguredLimit() throws Exception {
        AppTestSupport.signIn(2);
        final long seeds = Json.num(Store.get().user(2), "redPackageAmount");
        // Counts replies of type SystemConfigInfoResponse posted on the default EventBus.
        AppTestSupport.Replies config = new AppTestSupport.Replies(SystemConfigInfoResponse.class);
        EventBus.getDefault().register(config);
        AddDiscountActivity activity = AppTestSupport.open(AddDiscountActivity.class, new Intent());
        final TextView total = activity.findViewById(R.id.et_all);
        // Both conditions are needed: the config reply supplies the per-person limit, and the
        // total field shows that the balance has loaded.
        AppTestSupport.waitFor(() -> config.count > 0 && String.valueOf(seeds).equals(total.getText().toString()));

        // the stand-in's config allows 3 seeds a person
        ((EditText) activity.findViewById(R.id.et_send)).setText("10");
        EditText people = activity.findViewById(R.id.et_people);
        people.setText("2");
        activity.findViewById(R.id.btn_service).performClick();
        // Ten seeds over 2 people is 5 each, above the limit of 3, so the confirm is refused.
        assertEquals("每人可得数量不能大于3", ShadowToast.getTextOfLatestToast());
        // A refused confirm leaves the screen open.
        assertFalse(activity.isFinishing());
        people.setText("5");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper ran
        // Ten seeds over 5 people is 2 each, within the limit, so this tap is accepted.
        activity.findViewById(R.id.btn_service).performClick();
        // An accepted confirm finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
